/*
 * Pairs a status with a contents holder that may be null and hands both out through getters.
 * Release closes the contents only when they are present, so a failed result built with null
 * contents can still be released.
 */
package app.drive;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class DriveContentsResult implements Result, Releasable {
    public final Status status;
    public final ContentsHolder contents;

    @Override
    public final void release() {
        if (this.contents != null) {
            this.contents.close();
        }

    }

    public final ContentsHolder getContents() {
        return this.contents;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    public DriveContentsResult(Status status, ContentsHolder contents, boolean flag) {
        this.status = status;
        this.contents = contents;
    }
}
