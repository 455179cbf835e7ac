/*
 * Client proxy for the dynamite loader service, sending requests through InternalProxy under that
 * service's descriptor.
 */
package app.loader;

import android.os.IBinder;

import app.internal.InternalProxy;

public final class DynamiteLoaderProxy
        extends InternalProxy
        implements DynamiteLoaderInterface {
    public DynamiteLoaderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }
}
