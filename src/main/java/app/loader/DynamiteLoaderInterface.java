/*
 * Marker Binder interface implemented by DynamiteLoaderProxy for the dynamite loader.
 */
package app.loader;

import android.os.IInterface;

public interface DynamiteLoaderInterface
        extends IInterface {
}
