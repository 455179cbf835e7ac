/*
 * Client proxy base shared by the loader and object-wrapper proxies: createRequestParcel writes
 * the interface token, and transactParcel sends the request, recycles it and hands back the reply,
 * which the caller must recycle.
 */
package app.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InternalProxy implements IInterface {

	public final String descriptor;
	public final IBinder binder;

	public InternalProxy(IBinder binder, String descriptor) {
		this.binder = binder;
		this.descriptor = descriptor;
	}

	public final Parcel transactParcel(int code, Parcel out) throws RemoteException {
		Parcel in = Parcel.obtain();
		try {
			this.binder.transact(code, out, in, 0);
			in.readException();
		} catch (RuntimeException e) {
			in.recycle();
			throw e;
		} finally {
			out.recycle();
		}
		return in;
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
