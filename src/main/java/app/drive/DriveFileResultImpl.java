/*
 * An immutable Drive result whose getters return the constructor values. DriveFileOperation builds
 * one with a null file on failure, so callers check the status before using the file.
 */
package app.drive;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;

/**
 * Pairs a status with the created file, or null.
 */
public final class DriveFileResultImpl implements DriveFolder.DriveFileResult {

    public final Status status;
    public final DriveFile driveFile;
    
    public DriveFileResultImpl(Status status, DriveFile driveFile) {
        this.status = status;
        this.driveFile = driveFile;
    }

	@Override
	public final Status getStatus() {
        return this.status;
	}

	@Override
	public final DriveFile getDriveFile() {
        return this.driveFile;
	}

}
