/*
 * Rebuilds a ComparisonFilter from a parcel using the ids ComparisonFilter.writeToParcel writes: 1
 * for the Operator and 2 for the MetadataBundle.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

import com.google.android.gms.drive.metadata.internal.MetadataBundle;

public final class ComparisonFilterCreator implements Parcelable.Creator<ComparisonFilter> {

    @Override
    public final ComparisonFilter createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        MetadataBundle metadataBundle = null;
        Operator operator = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header select the field; an id seen twice keeps the last
            // value read.
            switch (65535 & header) {
                case 1:
                    operator = ParcelUtils.readParcelable(parcel, header, Operator.CREATOR);
                    break;
                case 2:
                    metadataBundle = ParcelUtils.readParcelable(parcel, header, MetadataBundle.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped using their header, so later fields are still
                    // reached.
                    ParcelUtils.skipField(parcel, header);
                    break;
            }
        }
        ParcelUtils.checkFullyRead(parcel, end);
        // Goes through the bundle-taking constructor, which takes the compared field from the
        // bundle.
        return new ComparisonFilter(operator, metadataBundle);
    }

    @Override
    public final ComparisonFilter[] newArray(int size) {
        return new ComparisonFilter[size];
    }
}
