/*
 * Marker Binder interface shared by the advertising-id stub and its proxy.
 */
package app.identifier;

import android.os.IInterface;

public interface AdvertisingIdInterface  extends IInterface {

}
