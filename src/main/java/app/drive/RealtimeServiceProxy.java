/*
 * Binds DriveProxyBase to the realtime service descriptor, so its requests carry that token.
 */
package app.drive;

import android.os.IBinder;

public final class RealtimeServiceProxy
extends DriveProxyBase
implements RealtimeService {
    public RealtimeServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.drive.realtime.internal.IRealtimeService");
    }
}
