/*
 * Service-side Binder base: the constructor registers this object under its descriptor, and
 * onTransact checks the interface token on user codes before handing them to dispatchTransaction.
 * Subclasses override dispatchTransaction; this base returns false, so every user call reports
 * unhandled.
 */
package app.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InternalStub extends Binder implements IInterface {

	public InternalStub(String descriptor) {
		this.attachInterface(this, descriptor);
	}

	@Override
	public boolean onTransact(int code, Parcel in, Parcel reply, int flags)
			throws RemoteException {

		boolean handled;
		
		// Codes above the user call range are left to Binder itself
		if (code <= 0xFFFFFF) {
            // Throws SecurityException if the request's token differs from this descriptor.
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
		return false;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
