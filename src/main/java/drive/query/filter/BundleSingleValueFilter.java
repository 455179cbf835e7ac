package drive.query.filter;

import android.os.Parcel;

import util.ParcelUtils;
import com.google.android.gms.drive.metadata.SearchableCollectionMetadataField;
import com.google.android.gms.drive.query.internal.FilterVisitor;

import com.google.android.gms.drive.metadata.internal.MetadataBundle;

/**
 * Represents a comparison with the first value of a collection field
 * in the metadata bundle.
 */
public final class BundleSingleValueFilter<T> extends AbstractFilter {
    /**
     * Parcel layout: field 1 holds the bundle.
     */
    public static final BundleSingleValueFilterCreator CREATOR = new BundleSingleValueFilterCreator();
    public final MetadataBundle bundle;
    public final SearchableCollectionMetadataField<T> field;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = ParcelUtils.beginHeader(dest);
        ParcelUtils.writeParcelable(dest, 1, this.bundle, flags, false);
        ParcelUtils.endSizeHeader(dest, header);
    }

    public BundleSingleValueFilter(MetadataBundle metadataBundle) {
        this.bundle = metadataBundle;
        // The bundle's only field must be a SearchableCollectionMetadataField, or this cast fails.
        this.field = (SearchableCollectionMetadataField) ParcelUtils.getOnlyField(metadataBundle);
    }

    @Override
    public final <F> F accept(FilterVisitor<F> visitor) {
        // Only the first element of the collection is used; an empty collection makes next() throw
        // NoSuchElementException.
        return visitor.visitBundleSingleValue(this.field, this.bundle.get(this.field).iterator().next());
    }
}
