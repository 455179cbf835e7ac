/*
 * Service-side Binder base: the constructor registers this object under its descriptor, and
 * onTransact enforces the interface token on user codes before calling dispatchTransaction.
 * Subclasses must override dispatchTransaction, since this base throws a NullPointerException for
 * any call that reaches it.
 */
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {

	public RemoteStub(String descriptor) {
		this.attachInterface(this, descriptor);
	}

	@Override
	public boolean onTransact(int code, Parcel in, Parcel reply, int flags)
			throws RemoteException {

		boolean handled;
		
		// Codes above the user call range are left to Binder itself
		if (code <= 0xFFFFFF) {
            // Throws SecurityException if the request's token does not match.
            in.enforceInterface(this.getInterfaceDescriptor());
            handled = false; // continue
        } else {
        	handled = super.onTransact(code, in, reply, flags);
        }
        
        if (handled) {
        	return true;
        }
        
		return dispatchTransaction(code, in, reply, flags);
	}

	public boolean dispatchTransaction(int code, Parcel in, Parcel reply, int flags) {
		throw null;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

}
