package app.drive;

import com.google.android.gms.common.api.Status;

import app.vendor.gms.sdk.drive.DriveContents;
import app.vendor.gms.sdk.drive.DriveResults;

public final class DriveContentsResult implements DriveResults.ContentsResult {
    public final Status status;
    public final DriveContents contents;

    @Override
    public final void release() {
        // contents may be null; release then does nothing and getContents returns null.
        if (this.contents != null) {
            this.contents.close();
        }

    }

    public final DriveContents getContents() {
        return this.contents;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    public DriveContentsResult(Status status, DriveContents contents, boolean flag) {
        this.status = status;
        this.contents = contents;
    }
}
