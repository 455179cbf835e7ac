package com.google.android.gms.drive.query;

import com.google.android.gms.drive.metadata.SearchableMetadataField;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.query.SearchableField: the
 * metadata fields that DriveBackupManager queries on.
 */
public class SearchableField {
    /**
     * Only TITLE and MIME_TYPE exist here, unlike the library's SearchableField, which also has
     * fields such as TRASHED, STARRED and PARENTS.
     */
    public static final SearchableMetadataField<String> TITLE = new Field<>("title");
    public static final SearchableMetadataField<String> MIME_TYPE = new Field<>("mimeType");

    static final class Field<T> implements SearchableMetadataField<T> {
        private final String name;

        Field(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
