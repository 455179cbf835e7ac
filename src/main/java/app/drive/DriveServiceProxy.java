/*
 * Wraps the given binder with the Drive service's interface name, through DriveProxyBase.
 */
package app.drive;

import android.os.IBinder;

public final class DriveServiceProxy
extends DriveProxyBase
implements DriveServiceInterface {
    public DriveServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.drive.internal.IDriveService");
    }
}
