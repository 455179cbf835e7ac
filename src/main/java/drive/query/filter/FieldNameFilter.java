/*
 * Filter that names a single field: the name is parcelled as string field 1 and handed to
 * visitFieldName when visited.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;
import com.google.android.gms.drive.query.internal.FilterVisitor;

/**
 * Represents a filter by field name.
 */
public final class FieldNameFilter extends AbstractFilter {
    public static final Parcelable.Creator<FieldNameFilter> CREATOR = new FieldNameFilterCreator();
    public final String fieldName;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelUtils.beginHeader(parcel);
        // Id 1 here must match the id FieldNameFilterCreator looks for when reading.
        ParcelUtils.writeString(parcel, 1, this.fieldName, false);
        ParcelUtils.endSizeHeader(parcel, header);
    }

    public FieldNameFilter(String fieldName) {
        // The name is stored as given, with no check for null or empty.
        this.fieldName = fieldName;
    }

    @Override
    public final <T> T accept(FilterVisitor<T> visitor) {
        return visitor.visitFieldName(this.fieldName);
    }
}
