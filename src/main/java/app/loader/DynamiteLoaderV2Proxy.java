/*
 * Client proxy for the second dynamite loader service, using InternalProxy with its own descriptor
 * token.
 */
package app.loader;

import android.os.IBinder;

import app.internal.InternalProxy;

public final class DynamiteLoaderV2Proxy
        extends InternalProxy
        implements DynamiteLoaderV2Interface {
    public DynamiteLoaderV2Proxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }
}
