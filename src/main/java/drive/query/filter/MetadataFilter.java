/*
 * Filter on whether a metadata field exists. It carries a MetadataBundle whose only field is the
 * one tested and parcels the bundle as field 1. Visiting gives just that field to
 * visitMetadataField, so any stored value goes unused.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;
import com.google.android.gms.drive.metadata.MetadataField;
import com.google.android.gms.drive.query.internal.FilterVisitor;

import com.google.android.gms.drive.metadata.internal.MetadataBundle;

/**
 * Represents a filter for metadata field existence.
 */
public final class MetadataFilter extends AbstractFilter {
    public static final Parcelable.Creator<MetadataFilter> CREATOR = new MetadataFilterCreator();
    public final MetadataBundle bundle;
    public final MetadataField<?> field;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelUtils.beginHeader(parcel);
        ParcelUtils.writeParcelable(parcel, 1, this.bundle, flags, false);
        ParcelUtils.endSizeHeader(parcel, header);
    }

    public MetadataFilter(MetadataBundle metadataBundle) {
        this.bundle = metadataBundle;
        // The field is recovered from the bundle, which is why the parcel needs only the bundle.
        this.field = ParcelUtils.getOnlyField(metadataBundle);
    }

    @Override
    public final <T> T accept(FilterVisitor<T> visitor) {
        return visitor.visitMetadataField(this.field);
    }
}
