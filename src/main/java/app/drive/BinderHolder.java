/*
 * Wraps one IBinder so it can travel inside a safe parcel; CREATOR rebuilds the holder through
 * BinderParcelCreator.
 */
package app.drive;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import util.ParcelUtils;

/**
 * Holds one binder as field 2, the id BinderParcelCreator reads back.
 */
public final class BinderHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BinderHolder> CREATOR = new BinderParcelCreator();
    public final IBinder binder;

    public BinderHolder(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginHeader returns the header position, and endSizeHeader goes back to it to record the
        // size once the field is written, so the field must be written between the two calls.
        int header = ParcelUtils.beginHeader(parcel);
        ParcelUtils.writeIBinder(parcel, 2, this.binder, false);
        ParcelUtils.endSizeHeader(parcel, header);
    }
}
