/*
 * Filter that compares a single metadata field with the value stored for it in a MetadataBundle.
 * Only the bundle is parcelled, as field 1. The field is taken back out of the bundle, and accept
 * gives the field and its bundled value to visitBundleComparison.
 */
package drive.query.filter;

import android.os.Parcel;

import util.ParcelUtils;
import com.google.android.gms.drive.metadata.MetadataField;
import com.google.android.gms.drive.query.internal.FilterVisitor;

import com.google.android.gms.drive.metadata.internal.MetadataBundle;

/**
 * Represents a filter on a field and its value held in the metadata bundle.
 */
public final class BundleComparisonFilter<T> extends AbstractFilter {
    public static final BundleComparisonFilterCreator CREATOR = new BundleComparisonFilterCreator();
    public final MetadataBundle bundle;
    public final MetadataField<T> field;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = ParcelUtils.beginHeader(dest);
        ParcelUtils.writeParcelable(dest, 1, this.bundle, flags, false);
        ParcelUtils.endSizeHeader(dest, header);
    }

    public BundleComparisonFilter(MetadataBundle metadataBundle) {
        this.bundle = metadataBundle;
        // The field comes from the bundle rather than being passed in, which is why the parcel
        // needs only the bundle; the cast to MetadataField<T> is unchecked.
        this.field = (MetadataField<T>) ParcelUtils.getOnlyField(metadataBundle);
    }

    @Override
    public final <F> F accept(FilterVisitor<F> visitor) {
        return visitor.visitBundleComparison(this.field, this.bundle.get(this.field));
    }
}
