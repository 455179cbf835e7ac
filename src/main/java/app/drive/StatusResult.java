package app.drive;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;

/**
 * Pairs a status with an optional response, the created file.
 */
public final class StatusResult implements DriveFolder.DriveFileResult {

    public final Status status;
    public final DriveFile response;
    
    public StatusResult(Status status, DriveFile response) {
        this.status = status;
        this.response = response;
    }

	@Override
	public final Status getStatus() {
        return this.status;
	}

	@Override
	public final DriveFile getDriveFile() {
        return this.response;
	}

}
