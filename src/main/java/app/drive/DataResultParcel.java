package app.drive;

import com.google.android.gms.drive.Contents;

/**
 * Reply of the Drive service that carries opened contents.
 */
public final class DataResultParcel {
    public final Contents data;

    public DataResultParcel(Contents data) {
        this.data = data;
    }
}
