/*
 * Rebuilds a BundleSingleValueFilter from a parcel: field 1 is read as its MetadataBundle and
 * handed to the constructor, which takes the collection field from it.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

import com.google.android.gms.drive.metadata.internal.MetadataBundle;

public final class BundleSingleValueFilterCreator implements Parcelable.Creator<BundleSingleValueFilter> {

    @Override
    public final BundleSingleValueFilter createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        MetadataBundle metadataBundle = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Masking with 65535 keeps the field id from the header; anything but id 1 is skipped,
            // so unknown fields do not stop reading.
            if ((65535 & header) != 1) {
                ParcelUtils.skipField(parcel, header);
            } else {
                metadataBundle = ParcelUtils.readParcelable(parcel, header, MetadataBundle.CREATOR);
            }
        }
        ParcelUtils.checkFullyRead(parcel, end);
        return new BundleSingleValueFilter(metadataBundle);
    }

    @Override
    public final BundleSingleValueFilter[] newArray(int size) {
        return new BundleSingleValueFilter[size];
    }
}
