package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

import com.google.android.gms.drive.query.internal.FilterHolder;

/**
 * Rebuilds a holder from fields 1 to 9, one per filter kind; the slot number identifies the filter
 * type.
 */
public final class FilterHolderCreator implements Parcelable.Creator<FilterHolder> {

    @Override
    public final FilterHolder createFromParcel(Parcel parcel) {
        // All nine slots start null, so only the filter kinds actually present in the parcel are
        // set.
        int validateObjectHeader = ParcelUtils.readObjectHeader(parcel);
        ComparisonFilter comparisonFilter = null;
        MetadataFilter metadataFilter = null;
        CompositeFilter compositeFilter = null;
        NotFilter notFilter = null;
        BundleSingleValueFilter bundleSingleValueFilter = null;
        AllFilter allFilter = null;
        BundleComparisonFilter bundleComparisonFilter = null;
        FieldNameFilter fieldNameFilter = null;
        OwnedByMeFilter ownedByMeFilter = null;
        // If a field number repeats, the later value overwrites the earlier one.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    comparisonFilter = ParcelUtils.readParcelable(parcel, readInt, ComparisonFilter.CREATOR);
                    break;
                case 2:
                    metadataFilter = ParcelUtils.readParcelable(parcel, readInt, MetadataFilter.CREATOR);
                    break;
                case 3:
                    compositeFilter = ParcelUtils.readParcelable(parcel, readInt, CompositeFilter.CREATOR);
                    break;
                case 4:
                    notFilter = ParcelUtils.readParcelable(parcel, readInt, NotFilter.CREATOR);
                    break;
                case 5:
                    bundleSingleValueFilter = ParcelUtils.readParcelable(parcel, readInt, BundleSingleValueFilter.CREATOR);
                    break;
                case 6:
                    allFilter = ParcelUtils.readParcelable(parcel, readInt, AllFilter.CREATOR);
                    break;
                case 7:
                    bundleComparisonFilter = ParcelUtils.readParcelable(parcel, readInt, BundleComparisonFilter.CREATOR);
                    break;
                case 8:
                    fieldNameFilter = ParcelUtils.readParcelable(parcel, readInt, FieldNameFilter.CREATOR);
                    break;
                case 9:
                    ownedByMeFilter = ParcelUtils.readParcelable(parcel, readInt, OwnedByMeFilter.CREATOR);
                    break;
                default:
                    // Unknown field numbers are skipped by their size, so a newer writer with
                    // extra slots can still be read.
                    ParcelUtils.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelUtils.checkFullyRead(parcel, validateObjectHeader);
        // Argument order must match the slot numbers 1 to 9 read above.
        return new FilterHolder(comparisonFilter, metadataFilter, compositeFilter, notFilter, bundleSingleValueFilter, allFilter, bundleComparisonFilter, fieldNameFilter, ownedByMeFilter);
    }

    @Override
    public final FilterHolder[] newArray(int size) {
        int i = size;
        return new FilterHolder[i];
    }
}
