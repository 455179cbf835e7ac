/*
 * Carries a drive id, metadata, contents and six scalar values across processes as a safe parcel.
 * The constructor stores all nine values, and writeToParcel writes each one under its own field
 * id, 2 through 10. CREATOR hands reading back to CreateFileRequestCreator, so the ids used here
 * must stay in step with that reader.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.Contents;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import util.ParcelUtils;

// Request parcel carrying the id, metadata and contents of a file
public final class CreateFileRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CreateFileRequest> CREATOR = new CreateFileRequestCreator();

    public final DriveId driveId;
    public final MetadataBundle metadata;
    public final Contents contents;
    public final boolean primaryFlag;
    public final String label;
    public final int priority;
    public final int limit;
    public final boolean secondaryFlag;
    public final boolean tertiaryFlag;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is handed to endSizeHeader after the last field, so every
        // field write must sit between the two calls.
        int headerPosition = ParcelUtils.beginHeader(parcel);
        // The creators in this package match fields by id rather than position. Reordering these
        // writes keeps the format, but changing an id does not.
        ParcelUtils.writeParcelable(parcel, 2, this.driveId, flags, false);
        ParcelUtils.writeParcelable(parcel, 3, this.metadata, flags, false);
        ParcelUtils.writeParcelable(parcel, 4, this.contents, flags, false);
        ParcelUtils.writeBoolean(parcel, 5, this.primaryFlag);
        ParcelUtils.writeString(parcel, 6, this.label, false);
        ParcelUtils.writeInt(parcel, 7, this.priority);
        ParcelUtils.writeInt(parcel, 8, this.limit);
        ParcelUtils.writeBoolean(parcel, 9, this.secondaryFlag);
        ParcelUtils.writeBoolean(parcel, 10, this.tertiaryFlag);
        ParcelUtils.endSizeHeader(parcel, headerPosition);
    }

    /**
     * Stores the arguments as given, with no checks; null objects and labels go to writeToParcel
     * unchanged.
     */
    public CreateFileRequest(DriveId driveId, MetadataBundle metadata, Contents contents,
                             boolean primaryFlag, String label, int priority, int limit, boolean secondaryFlag, boolean tertiaryFlag) {
        this.driveId = driveId;
        this.metadata = metadata;
        this.contents = contents;
        this.primaryFlag = primaryFlag;
        this.label = label;
        this.priority = priority;
        this.limit = limit;
        this.secondaryFlag = secondaryFlag;
        this.tertiaryFlag = tertiaryFlag;
    }
}
