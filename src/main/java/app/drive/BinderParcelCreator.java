/*
 * Rebuilds a BinderHolder from a parcel. It takes the end position from the object header and
 * walks field headers up to it, keeping the binder from field 2 and skipping every other id. It
 * then passes the same end to checkFullyRead.
 */
package app.drive;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

public final class BinderParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        // Stays null when field 2 is absent; if field 2 appears twice, the later one overwrites
        // the earlier.
        IBinder binder = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits are the field id
            if ((header & 0xffff) != 2) {
                ParcelUtils.skipField(parcel, header);
            } else {
                binder = ParcelUtils.readIBinder(parcel, header);
            }
        }

        ParcelUtils.checkFullyRead(parcel, end);
        return new BinderHolder(binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BinderHolder[size];
    }
}
