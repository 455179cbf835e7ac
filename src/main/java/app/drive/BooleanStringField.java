package app.drive;

import app.vendor.gms.sdk.drive.metadata.FieldDefinition;
import app.vendor.gms.sdk.drive.metadata.internal.BooleanFieldBase;

public final class BooleanStringField extends BooleanFieldBase implements FieldDefinition<Boolean> {

    /**
     * Boolean field under the given name, with the same fixed second argument as BooleanField.
     */
    public BooleanStringField(String name) {
        super(name, 4100000);
    }
}
