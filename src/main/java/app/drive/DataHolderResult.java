/*
 * Carries a DataHolder and a boolean across Binder as a safe-parcelable, writing them as fields 2
 * and 3 inside a size header. DataHolderResultCreator reads them back by the same ids, so both
 * classes must change together.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import util.ParcelUtils;

public final class DataHolderResult
        extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DataHolderResult> CREATOR = new DataHolderResultCreator();
    public final DataHolder dataHolder;
    public final boolean flag;

    public DataHolderResult(DataHolder dataHolder, boolean flag) {
        this.dataHolder = dataHolder;
        this.flag = flag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelUtils.beginHeader(parcel);
        ParcelUtils.writeParcelable(parcel, 2, this.dataHolder, flags, false);
        ParcelUtils.writeBoolean(parcel, 3, this.flag);
        ParcelUtils.endSizeHeader(parcel, header);
    }
}
