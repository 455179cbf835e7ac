/*
 * A binder interface that adds no members beyond IInterface.
 */
package app.drive;

import android.os.IInterface;

public interface DriveServiceInterface extends IInterface {
}
