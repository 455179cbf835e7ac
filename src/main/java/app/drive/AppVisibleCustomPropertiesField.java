package app.drive;

import com.google.android.gms.drive.metadata.internal.AppVisibleCustomProperties;

import app.vendor.gms.sdk.drive.metadata.FieldDefinition;

/**
 * Field definition typed to AppVisibleCustomProperties; declares no members itself.
 */
public final class AppVisibleCustomPropertiesField extends AppVisibleFieldBase implements
        FieldDefinition<AppVisibleCustomProperties> {
}
