/*
 * Declares a metadata field searchable over AppVisibleCustomProperties values; AppVisibleFieldBase
 * supplies all of its behavior.
 */
package app.drive;

import com.google.android.gms.drive.metadata.internal.AppVisibleCustomProperties;

import com.google.android.gms.drive.metadata.SearchableMetadataField;

public final class AppVisibleCustomPropertiesField extends AppVisibleFieldBase implements
        SearchableMetadataField<AppVisibleCustomProperties> {
}
