package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

import b.d.a.a.d.o.r;
import b.d.a.a.e.f0;

public final class DataHolderResult
        extends f0 {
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
    public final void a(Parcel parcel, int n) {
        int header = r.a(parcel);
        r.a(parcel, 2, this.dataHolder, n, false);
        r.a(parcel, 3, this.flag);
        r.l(parcel, header);
    }
}
