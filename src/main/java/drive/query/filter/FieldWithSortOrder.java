/*
 * Pairs a field name with a sort direction for parcelling: the name goes out as field 1 and the
 * direction as boolean field 2, and toString renders the pair in a fixed US locale.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Locale;

/**
 * Parcelable to hold a field ID name along with a sort order.
 */
public final class FieldWithSortOrder extends AbstractSafeParcelable {

    public static final Parcelable.Creator<FieldWithSortOrder> CREATOR = new FieldWithSortOrderCreator();
    public final boolean ascending;
    public final String fieldName;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelUtils.beginHeader(parcel);
        ParcelUtils.writeString(parcel, 1, this.fieldName, false);
        ParcelUtils.writeBoolean(parcel, 2, this.ascending);
        ParcelUtils.endSizeHeader(parcel, header);
    }

    public FieldWithSortOrder(String fieldName, boolean ascending) {
        this.fieldName = fieldName;
        this.ascending = ascending;
    }

    @Override
    public final String toString() {
        // ascending true prints ASC and false prints DESC, so a field named title sorted ascending
        // shows as FieldWithSortOrder[title ASC].
        return String.format(Locale.US, "FieldWithSortOrder[%s %s]", this.fieldName, this.ascending ? "ASC" : "DESC");
    }
}
