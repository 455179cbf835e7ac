/*
 * Decodes a CreateFileRequest from a safe parcel. It reads the object header to learn where the
 * fields stop, then loops over tagged fields and stores each one by its id in a local. Finally it
 * checks that reading ended exactly at that position before building the request. Fields absent
 * from the parcel keep their defaults: null, false or 0.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.Contents;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

import util.ParcelUtils;

/**
 * Rebuilds a CreateFileRequest from field ids 2 to 10, as CreateFileRequest writes them; other ids
 * are skipped.
 */
public final class CreateFileRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        DriveId driveId = null;
        MetadataBundle metadata = null;
        Contents contents = null;
        boolean primaryFlag = false;
        String label = null;
        int priority = 0;
        int limit = 0;
        boolean secondaryFlag = false;
        boolean tertiaryFlag = false;

        // A repeated id overwrites the earlier value, so the last one wins.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The short cast keeps the low 16 bits, the field id, while the full header is still
            // passed to each read call.
            switch ((short) header) {
                case 2:
                    driveId = ParcelUtils.readParcelable(parcel, header, DriveId.CREATOR);
                    break;
                case 3:
                    metadata = ParcelUtils.readParcelable(parcel, header, MetadataBundle.CREATOR);
                    break;
                case 4:
                    contents = ParcelUtils.readParcelable(parcel, header, Contents.CREATOR);
                    break;
                case 5:
                    primaryFlag = ParcelUtils.readBoolean(parcel, header);
                    break;
                case 6:
                    label = ParcelUtils.readString(parcel, header);
                    break;
                case 7:
                    priority = ParcelUtils.readInt(parcel, header);
                    break;
                case 8:
                    limit = ParcelUtils.readInt(parcel, header);
                    break;
                case 9:
                    secondaryFlag = ParcelUtils.readBoolean(parcel, header);
                    break;
                case 10:
                    tertiaryFlag = ParcelUtils.readBoolean(parcel, header);
                    break;
                // Unknown ids are skipped rather than rejected, so a parcel with extra fields
                // still decodes.
                default:
                    ParcelUtils.skipField(parcel, header);
            }
        }

        ParcelUtils.checkFullyRead(parcel, end);
        // The order must match the constructor's parameters; the three booleans and two ints share
        // types, so swapping any two of them would still compile.
        return new CreateFileRequest(driveId, metadata, contents, primaryFlag, label, priority, limit, secondaryFlag, tertiaryFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CreateFileRequest[size];
    }
}
