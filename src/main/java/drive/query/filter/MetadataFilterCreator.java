/*
 * Rebuilds a MetadataFilter from a parcel by reading field 1 as its MetadataBundle; the
 * constructor then takes the tested field from that bundle.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

import com.google.android.gms.drive.metadata.internal.MetadataBundle;

public final class MetadataFilterCreator implements Parcelable.Creator<MetadataFilter> {

    @Override
    public final MetadataFilter createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        MetadataBundle metadataBundle = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only id 1, found in the header's low 16 bits, is read; other fields are skipped.
            if ((65535 & header) != 1) {
                ParcelUtils.skipField(parcel, header);
            } else {
                metadataBundle = ParcelUtils.readParcelable(parcel, header, MetadataBundle.CREATOR);
            }
        }
        ParcelUtils.checkFullyRead(parcel, end);
        // A parcel without field 1 passes a null bundle here.
        return new MetadataFilter(metadataBundle);
    }

    @Override
    public final MetadataFilter[] newArray(int size) {
        return new MetadataFilter[size];
    }
}
