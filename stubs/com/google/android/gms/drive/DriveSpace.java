package com.google.android.gms.drive;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.DriveSpace: the spaces a Drive
 * file can be in.
 */
public final class DriveSpace {
    public static final DriveSpace DRIVE = new DriveSpace("DRIVE");
    public static final DriveSpace APP_DATA_FOLDER = new DriveSpace("APP_DATA_FOLDER");
    public static final DriveSpace PHOTOS = new DriveSpace("PHOTOS");
    private final String name;

    private DriveSpace(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
