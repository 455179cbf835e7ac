package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.FileUploadPreferences;

import util.ParcelUtils;

/**
 * Field ids 2, 3 and 4 must match the cases in FileUploadPreferencesImplCreator.
 */
@Deprecated
public final class FileUploadPreferencesImpl extends AbstractSafeParcelable implements FileUploadPreferences {
    public static final Parcelable.Creator<FileUploadPreferencesImpl> CREATOR = new FileUploadPreferencesImplCreator();
    public int networkTypePreference;
    public int batteryUsagePreference;
    public boolean allowRoaming;

    // Writes the fields as a safe parcel
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Begins the object header
        int headerPosition = ParcelUtils.beginHeader(parcel);
        // Ids go out in ascending order; the reader accepts any order and skips unknown ids.
        ParcelUtils.writeInt(parcel, 2, this.networkTypePreference);
        ParcelUtils.writeInt(parcel, 3, this.batteryUsagePreference);
        ParcelUtils.writeBoolean(parcel, 4, this.allowRoaming);
        // Ends the object, writing its size into the header
        ParcelUtils.endSizeHeader(parcel, headerPosition);
    }

    public FileUploadPreferencesImpl(int networkTypePreference, int batteryUsagePreference, boolean allowRoaming) {
        this.networkTypePreference = networkTypePreference;
        this.batteryUsagePreference = batteryUsagePreference;
        this.allowRoaming = allowRoaming;
    }
}
