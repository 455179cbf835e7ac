/*
 * Handler bound to a given Looper, optionally routing messages to a Callback.
 */
package app.remote;

import android.os.Handler;
import android.os.Looper;

public class RemoteHandler extends Handler {

	public RemoteHandler(Looper looper) {
		super(looper);
	}

	public RemoteHandler(Looper looper, Callback callback) {
		super(looper, callback);
	}

}
