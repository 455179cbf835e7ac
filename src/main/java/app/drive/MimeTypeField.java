package app.drive;

import app.vendor.gms.sdk.drive.metadata.FieldDefinition;
import app.vendor.gms.sdk.drive.metadata.internal.StringFieldBase;

public final class MimeTypeField extends StringFieldBase implements FieldDefinition<String> {
    /**
     * String field stored under the fixed name "mimeType".
     */
    public MimeTypeField() {
        super("mimeType", 4100000);
    }
}
