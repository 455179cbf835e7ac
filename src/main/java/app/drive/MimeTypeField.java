/*
 * A searchable string metadata field fixed to the name "mimeType", built on StringFieldBase.
 */
package app.drive;

import com.google.android.gms.drive.metadata.SearchableMetadataField;
import com.google.android.gms.drive.metadata.internal.StringFieldBase;

public final class MimeTypeField extends StringFieldBase implements SearchableMetadataField<String> {
    public MimeTypeField() {
        super("mimeType", 4100000);
    }
}
