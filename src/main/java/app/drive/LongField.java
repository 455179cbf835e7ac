package app.drive;

import app.vendor.gms.sdk.drive.metadata.TypedFieldDefinition;
import app.vendor.gms.sdk.drive.metadata.internal.LongFieldBase;

public final class LongField extends LongFieldBase implements TypedFieldDefinition<Long> {

    /**
     * Long field under the given name; unlike BooleanField, no second argument is passed.
     */
    public LongField(String name) {
        super(name);
    }
}
