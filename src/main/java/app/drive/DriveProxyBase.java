/*
 * Client side of a Binder interface: createRequestParcel starts a request with the interface
 * token, the caller writes the arguments, and transact sends the request and then rethrows any
 * exception the reply carries. transact recycles both parcels in every case, so the request can't
 * be reused and no reply data reaches the caller.
 */
package app.drive;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class DriveProxyBase
        implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public DriveProxyBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
    
    public final void transact(int code, Parcel parcel) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.binder.transact(code, parcel, reply, 0);
                reply.readException();
            }
            finally {
                parcel.recycle();
                reply.recycle();
            }
        } catch (Throwable throwable) {
            // Checked exceptions such as RemoteException pass through undeclared; sneakyThrow
            // throws on its own, so this outer throw is never reached.
            throw sneakyThrow(throwable);
        }
    }

    public final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    // Rethrows any exception, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
