/*
 * Turns a Binder for the advertising-id service into the interface: a null binder gives null, an
 * object in the same process is returned as it is, and a remote one is wrapped in
 * AdvertisingIdProxy.
 */
package app.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends
    IdentifierStubBase implements AdvertisingIdInterface {

	public static AdvertisingIdInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (local instanceof AdvertisingIdInterface) {
            return (AdvertisingIdInterface)local;
        }
        return new AdvertisingIdProxy(binder);
    }
}
