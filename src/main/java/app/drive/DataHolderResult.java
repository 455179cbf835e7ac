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

    public DataHolderResult(DataHolder dataHolder, boolean bl) {
        this.dataHolder = dataHolder;
        this.flag = bl;
    }

    /**
     * Field ids 2 and 3 must stay in step with the cases read back in DataHolderResultCreator.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        int header = ParcelUtils.beginHeader(parcel);
        ParcelUtils.writeParcelable(parcel, 2, this.dataHolder, n, false);
        ParcelUtils.writeBoolean(parcel, 3, this.flag);
        ParcelUtils.endSizeHeader(parcel, header);
    }
}
