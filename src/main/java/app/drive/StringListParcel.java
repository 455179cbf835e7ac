/*
 * Carries a list of strings as field 2 of a safe parcel, written between beginHeader and
 * endSizeHeader; StringListParcelCreator handles reading it back.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import util.ParcelUtils;

public final class StringListParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StringListParcel> CREATOR = new StringListParcelCreator();

    /**
     * Holds the caller's list by reference, so changes made to it before writing show up in the
     * parcel.
     */
    public final List<String> values;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelUtils.beginHeader(parcel);
        ParcelUtils.writeStringList(parcel, 2, this.values, false);
        ParcelUtils.endSizeHeader(parcel, headerPosition);
    }

    public StringListParcel(List<String> values) {
        this.values = values;
    }
}
