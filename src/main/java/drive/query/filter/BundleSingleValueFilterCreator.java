package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

import com.google.android.gms.drive.metadata.internal.MetadataBundle;

/**
 * Reads field 1 as the bundle and skips any other field.
 */
public final class BundleSingleValueFilterCreator implements Parcelable.Creator<BundleSingleValueFilter> {

    @Override
    public final BundleSingleValueFilter createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelUtils.readObjectHeader(parcel);
        MetadataBundle metadataBundle = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            if ((65535 & readInt) != 1) {
                ParcelUtils.skipField(parcel, readInt);
            } else {
                metadataBundle = ParcelUtils.readParcelable(parcel, readInt, MetadataBundle.CREATOR);
            }
        }
        ParcelUtils.checkFullyRead(parcel, validateObjectHeader);
        // A missing field 1 passes a null bundle to the constructor.
        return new BundleSingleValueFilter(metadataBundle);
    }

    @Override
    public final BundleSingleValueFilter[] newArray(int size) {
        int i = size;
        return new BundleSingleValueFilter[i];
    }
}
