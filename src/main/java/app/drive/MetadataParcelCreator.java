/*
 * Rebuilds a MetadataParcel by scanning field headers until the end reported by the object header.
 * It decodes field 2 through MetadataBundle.CREATOR and skips everything else.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.metadata.internal.MetadataBundle;

import util.ParcelUtils;

public final class MetadataParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        // Stays null when field 2 is absent, which yields a MetadataParcel with a null bundle; a
        // repeated field 2 keeps the last one read.
        MetadataBundle bundle = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((header & 0xffff) != 2) {
                ParcelUtils.skipField(parcel, header);
            } else {
                bundle = ParcelUtils.readParcelable(parcel, header, MetadataBundle.CREATOR);
            }
        }


        ParcelUtils.checkFullyRead(parcel, end);
        return new MetadataParcel(bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MetadataParcel[size];
    }
}
