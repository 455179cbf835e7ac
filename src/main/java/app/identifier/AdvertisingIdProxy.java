/*
 * Client proxy that sends requests to the advertising-id service under its descriptor, through
 * IdentifierProxyBase.
 */
package app.identifier;

import android.os.IBinder;

public final class  AdvertisingIdProxy extends IdentifierProxyBase implements  AdvertisingIdInterface{
	
	public AdvertisingIdProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

}
