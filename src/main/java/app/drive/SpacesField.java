/*
 * Reads a file's spaces from three boolean columns of a DataHolder row, mapping each true column
 * to one DriveSpace value; readValue simply forwards to readCollection.
 */
package app.drive;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.DriveSpace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import com.google.android.gms.drive.metadata.internal.CollectionFieldBase;

// Collection field: the Drive spaces a file is in
public final class SpacesField extends CollectionFieldBase {

    public SpacesField() {
        // The three column names listed here are the ones readCollection queries, so adding a
        // space means changing both places.
        super("spaces", Arrays.asList(new String[]{"inDriveSpace", "isAppData", "inGooglePhotosSpace"}), Collections.emptySet(), 7000000);
    }

    @Override
    public final Object readValue(DataHolder dataHolder, int row, int window) {
        return readCollection(dataHolder, row, window);
    }

    @Override
    public final Collection<DriveSpace> readCollection(DataHolder dataHolder, int row, int window) {
        // The order follows the checks: drive, app data, then photos. With no column true, the
        // result is an empty list, not null. Example: inDriveSpace and inGooglePhotosSpace true
        // gives [DRIVE, PHOTOS].
        List<DriveSpace> spaces = new ArrayList<>();

        if (dataHolder.getBoolean("inDriveSpace", row, window)) {
            spaces.add(DriveSpace.DRIVE);
        }

        if (dataHolder.getBoolean("isAppData", row, window)) {
            spaces.add(DriveSpace.APP_DATA_FOLDER);
        }

        if (dataHolder.getBoolean("inGooglePhotosSpace", row, window)) {
            spaces.add(DriveSpace.PHOTOS);
        }

        return spaces;
    }
}
