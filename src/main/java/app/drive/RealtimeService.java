package app.drive;

import android.os.IInterface;

/**
 * Marker binder interface for the realtime service; declares no methods.
 */
public interface RealtimeService extends IInterface {
}
