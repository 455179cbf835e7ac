/*
 * A searchable boolean metadata field whose name comes from the caller; BooleanFieldBase does the
 * rest.
 */
package app.drive;

import com.google.android.gms.drive.metadata.SearchableMetadataField;
import com.google.android.gms.drive.metadata.internal.BooleanFieldBase;

public final class BooleanStringField extends BooleanFieldBase implements SearchableMetadataField<Boolean> {

    public BooleanStringField(String name) {
        super(name, 4100000);
    }
}
