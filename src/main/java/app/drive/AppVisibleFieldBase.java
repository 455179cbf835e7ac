/*
 * Pins the metadata field's name for every subclass; getName is final, so no subclass can report a
 * different name.
 */
package app.drive;

import com.google.android.gms.drive.metadata.MetadataField;
import com.google.android.gms.drive.metadata.internal.AppVisibleCustomProperties;

/**
 * The custom-properties metadata field, named "customProperties".
 */
public abstract class AppVisibleFieldBase implements MetadataField<AppVisibleCustomProperties> {

    @Override
    public final String getName() {
        return "customProperties";
    }
}
