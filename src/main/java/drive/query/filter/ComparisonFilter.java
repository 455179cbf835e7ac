/*
 * Filter that compares one metadata field with a value using an Operator. Both constructors end up
 * with a bundle holding the value and a field read back from that bundle. writeToParcel sends the
 * operator as field 1 and the bundle as field 2, and ComparisonFilterCreator reads them back
 * through the bundle-taking constructor. accept passes the operator, the field and the bundled
 * value to visitComparison.
 */
package drive.query.filter;

import android.os.Parcel;

import util.ParcelUtils;
import com.google.android.gms.drive.metadata.SearchableMetadataField;
import com.google.android.gms.drive.metadata.MetadataField;
import com.google.android.gms.drive.query.internal.FilterVisitor;

import com.google.android.gms.drive.metadata.internal.MetadataBundle;

/**
 * Represents a filter for comparison by value, used to filter metadata fields.
 */
public final class ComparisonFilter<T> extends AbstractFilter {
    public static final ComparisonFilterCreator CREATOR = new ComparisonFilterCreator();
    public final Operator operator;
    public final MetadataBundle bundle;
    public final MetadataField<T> field;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelUtils.beginHeader(parcel);
        ParcelUtils.writeParcelable(parcel, 1, this.operator, flags, false);
        ParcelUtils.writeParcelable(parcel, 2, this.bundle, flags, false);
        ParcelUtils.endSizeHeader(parcel, header);
    }

    public ComparisonFilter(Operator operator, SearchableMetadataField<T> field, T value) {
        // A fresh bundle receives exactly one field and value, so getOnlyField below can find
        // a single field.
        MetadataBundle newBundle = MetadataBundle.create();
        newBundle.put(field, value);
        this.operator = operator;
        this.bundle = newBundle;
        // Reading the field back from the bundle keeps this constructor consistent with the one
        // below, where only the bundle is available.
        this.field = (MetadataField<T>) ParcelUtils.getOnlyField(this.bundle);
    }

    /**
     * ComparisonFilterCreator rebuilds through this constructor; operator and bundle are null if
     * their fields were absent from the parcel.
     */
    public ComparisonFilter(Operator operator, MetadataBundle metadataBundle) {
        this.operator = operator;
        this.bundle = metadataBundle;
        this.field = (MetadataField<T>) ParcelUtils.getOnlyField(metadataBundle);
    }

    @Override
    public final <F> F accept(FilterVisitor<F> visitor) {
        return visitor.visitComparison(this.operator, this.field, this.bundle.get(this.field));
    }
}
