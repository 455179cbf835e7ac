/*
 * Rebuilds a FileUploadPreferencesImpl from a parcel by reading field headers up to the object's
 * end. Field 2 is the network type, 3 the battery usage and 4 the roaming flag; any other id is
 * skipped. Missing fields keep 0, 0 and false, and a repeated id keeps its last value.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;

public final class FileUploadPreferencesImplCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readObjectHeader(parcel);
        int batteryUsagePreference = 0;
        int networkTypePreference = 0;
        boolean allowRoaming = false;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits of the header, the field id, for the switch.
            switch ((short) header) {
                case 2: {
                    networkTypePreference = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 3: {
                    batteryUsagePreference = ParcelUtils.readInt(parcel, header);
                    break;
                }
                case 4: {
                    allowRoaming = ParcelUtils.readBoolean(parcel, header);
                    break;
                }
                default: {
                    ParcelUtils.skipField(parcel, header);
                }
            }
        }

        ParcelUtils.checkFullyRead(parcel, end);
        // Arguments follow field-id order 2, 3, 4, not the order in which the locals were
        // declared.
        return new FileUploadPreferencesImpl(networkTypePreference, batteryUsagePreference, allowRoaming);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FileUploadPreferencesImpl[size];
    }
}
