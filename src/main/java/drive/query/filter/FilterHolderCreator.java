/*
 * Rebuilds a FilterHolder from a parcel that may carry any of nine filter kinds, each under its
 * own field id: 1 ComparisonFilter, 2 MetadataFilter, 3 CompositeFilter, 4 NotFilter, 5
 * BundleSingleValueFilter, 6 AllFilter, 7 BundleComparisonFilter, 8 FieldNameFilter and 9
 * OwnedByMeFilter. Each field is read with the matching filter's CREATOR. All nine slots, present
 * or not, are passed to the FilterHolder constructor in id order.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

import com.google.android.gms.drive.query.internal.FilterHolder;

public final class FilterHolderCreator implements Parcelable.Creator<FilterHolder> {

    @Override
    public final FilterHolder createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        // Every slot starts null, and any slot whose id never appears in the parcel reaches
        // FilterHolder as null.
        ComparisonFilter comparisonFilter = null;
        MetadataFilter metadataFilter = null;
        CompositeFilter compositeFilter = null;
        NotFilter notFilter = null;
        BundleSingleValueFilter bundleSingleValueFilter = null;
        AllFilter allFilter = null;
        BundleComparisonFilter bundleComparisonFilter = null;
        FieldNameFilter fieldNameFilter = null;
        OwnedByMeFilter ownedByMeFilter = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The id is the header's low 16 bits; if the same id appears twice, the later value
            // overwrites the earlier one.
            switch (65535 & header) {
                case 1:
                    comparisonFilter = ParcelUtils.readParcelable(parcel, header, ComparisonFilter.CREATOR);
                    break;
                case 2:
                    metadataFilter = ParcelUtils.readParcelable(parcel, header, MetadataFilter.CREATOR);
                    break;
                case 3:
                    compositeFilter = ParcelUtils.readParcelable(parcel, header, CompositeFilter.CREATOR);
                    break;
                case 4:
                    notFilter = ParcelUtils.readParcelable(parcel, header, NotFilter.CREATOR);
                    break;
                case 5:
                    bundleSingleValueFilter = ParcelUtils.readParcelable(parcel, header, BundleSingleValueFilter.CREATOR);
                    break;
                case 6:
                    allFilter = ParcelUtils.readParcelable(parcel, header, AllFilter.CREATOR);
                    break;
                case 7:
                    bundleComparisonFilter = ParcelUtils.readParcelable(parcel, header, BundleComparisonFilter.CREATOR);
                    break;
                case 8:
                    fieldNameFilter = ParcelUtils.readParcelable(parcel, header, FieldNameFilter.CREATOR);
                    break;
                case 9:
                    ownedByMeFilter = ParcelUtils.readParcelable(parcel, header, OwnedByMeFilter.CREATOR);
                    break;
                default:
                    // Any id outside 1 to 9 is skipped using its header, so the fields after it
                    // are still read.
                    ParcelUtils.skipField(parcel, header);
                    break;
            }
        }
        ParcelUtils.checkFullyRead(parcel, end);
        // Argument order follows field ids 1 through 9, so adding a filter kind means extending
        // both the switch and this call.
        return new FilterHolder(comparisonFilter, metadataFilter, compositeFilter, notFilter, bundleSingleValueFilter, allFilter, bundleComparisonFilter, fieldNameFilter, ownedByMeFilter);
    }

    @Override
    public final FilterHolder[] newArray(int size) {
        return new FilterHolder[size];
    }
}
