/*
 * Keeps only a title and a MIME type, unlike the library's MetadataChangeSet, whose builder also
 * sets fields such as description and starred.
 */
package com.google.android.gms.drive;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.MetadataChangeSet: the title and
 * MIME type to set on a file (null = unchanged).
 */
public final class MetadataChangeSet {
    private final String title;
    private final String mimeType;

    MetadataChangeSet(String title, String mimeType) {
        this.title = title;
        this.mimeType = mimeType;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    public static class Builder {
        private String title;
        private String mimeType;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(title, mimeType);
        }
    }
}
