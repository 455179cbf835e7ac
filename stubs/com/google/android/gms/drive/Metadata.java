package com.google.android.gms.drive;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.Metadata: one query match.
 */
public class Metadata {
    private final DriveId driveId;

    Metadata(DriveId driveId) {
        this.driveId = driveId;
    }

    public DriveId getDriveId() {
        return driveId;
    }
}
