package app.drive;

import com.google.android.gms.drive.metadata.SearchableMetadataField;
import com.google.android.gms.drive.metadata.internal.BooleanFieldBase;

// A boolean metadata field, mapped to Boolean values
public final class BooleanField extends BooleanFieldBase implements SearchableMetadataField<Boolean> {

    /**
     * Boolean field under the given name; the second super argument is fixed.
     */
    public BooleanField(String name) {
        super(name, 4100000);
    }
}
