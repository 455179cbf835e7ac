/*
 * Handler bound to a given Looper, with an optional Callback for its messages.
 */
package app.internal;

import android.os.Handler;
import android.os.Looper;

public class InternalHandler extends Handler {

	public InternalHandler(Looper looper) {
		super(looper);
	}

	public InternalHandler(Looper looper, Callback callback) {
		super(looper, callback);
	}

}
