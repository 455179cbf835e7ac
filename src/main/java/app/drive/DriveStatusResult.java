package app.drive;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Pairs a status with optional contents; release closes the contents when it is set.
 */
public final class DriveStatusResult implements Result, Releasable {
    public final Status status;
    public final ContentsHolder contents;

    // Closes the contents only when they are set
    @Override
    public final void release() {
        if (this.contents != null) {
            this.contents.close();
        }

    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    public DriveStatusResult(Status status, ContentsHolder contents) {
        this.status = status;
        this.contents = contents;
    }
}
