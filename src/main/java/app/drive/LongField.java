/*
 * A sortable metadata field holding Long values, named by the caller; LongFieldBase supplies all
 * of its behavior.
 */
package app.drive;

import com.google.android.gms.drive.metadata.SortableMetadataField;
import com.google.android.gms.drive.metadata.internal.LongFieldBase;

public final class LongField extends LongFieldBase implements SortableMetadataField<Long> {

    public LongField(String name) {
        super(name);
    }
}
