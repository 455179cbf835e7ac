package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.FileUploadPreferences;

import util.ParcelUtils;

/**
 * Field ids 2, 3 and 4 must match the cases in IntBoolParcelCreator.
 */
@Deprecated
public final class IntBoolParcel extends AbstractSafeParcelable implements FileUploadPreferences {
    public static final Parcelable.Creator<IntBoolParcel> CREATOR = new IntBoolParcelCreator(); // 创建器
    public int primaryValue;
    public int secondaryValue;
    public boolean flag;

    // 写序列化
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // 开始写部分
        int headerPosition = ParcelUtils.beginHeader(parcel);
        // Ids go out in ascending order; the reader accepts any order and skips unknown ids.
        ParcelUtils.writeInt(parcel, 2, this.primaryValue);
        ParcelUtils.writeInt(parcel, 3, this.secondaryValue);
        ParcelUtils.writeBoolean(parcel, 4, this.flag);
        // 结束写部分
        ParcelUtils.endSizeHeader(parcel, headerPosition);
    }

    public IntBoolParcel(int primaryValue, int secondaryValue, boolean flag) {
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.flag = flag;
    }
}
