package app.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends
    IdentifierStubBase implements AdvertisingIdInterface {

	/**
	 * Null gives null. A same-process binder returns its local object; any other binder is called
	 * through a proxy.
	 */
	public static AdvertisingIdInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (iInterface instanceof AdvertisingIdInterface) {
            return (AdvertisingIdInterface)iInterface;
        }
        return new AdvertisingIdProxy(iBinder);
    }
}
