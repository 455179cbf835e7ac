package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.DriveId: the id of a file; in
 * the local store its resource id is the file's name in the store folder.
 */
public class DriveId implements Parcelable {
    public static final Parcelable.Creator<DriveId> CREATOR = new Parcelable.Creator<DriveId>() {
        @Override
        public DriveId createFromParcel(Parcel in) {
            return new DriveId(in.readString());
        }

        @Override
        public DriveId[] newArray(int size) {
            return new DriveId[size];
        }
    };
    private final String resourceId;

    DriveId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceId() {
        return resourceId;
    }

    /** The file this id names. */
    public DriveFile asDriveFile() {
        return new LocalDrive.FileImpl(this);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DriveId && resourceId.equals(((DriveId) obj).resourceId);
    }

    @Override
    public int hashCode() {
        return resourceId.hashCode();
    }

    @Override
    public String toString() {
        return "DriveId:" + resourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceId);
    }
}
