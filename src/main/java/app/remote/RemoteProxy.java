/*
 * Client proxy base for calls that return no data: createRequestParcel writes the interface token,
 * and transact sends the request, rethrows any exception from the reply and then recycles both
 * parcels, even on failure, so callers must not reuse the request.
 */
package app.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

	public final String descriptor;
	public final IBinder binder;

	public RemoteProxy(IBinder binder, String descriptor) {
		this.binder = binder;
		this.descriptor = descriptor;
	}

	public final void transact(int code, Parcel out) throws RemoteException {
		Parcel in = Parcel.obtain();
		try {
			this.binder.transact(code, out, in, 0);
			in.readException();
		} finally {
			out.recycle();
			in.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		return this.binder;
	}

	public final Parcel createRequestParcel() {
		Parcel result = Parcel.obtain();
		result.writeInterfaceToken(this.descriptor);
		return result;
	}
}
