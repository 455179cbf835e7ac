/*
 * Marker Binder interface implemented by DynamiteLoaderV2Proxy for the second loader.
 */
package app.loader;

import android.os.IInterface;

public interface DynamiteLoaderV2Interface
        extends IInterface {
}
