/*
 * Supplies DynamiteLoader's version lookups by forwarding to DynamiteModule's static methods:
 * getLocalVersion for the local version, and zza with the boolean passed through unchanged.
 */
package app.loader;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionReader
implements DynamiteModule.VersionPolicy.zza {

    @Override
    public final int getLocalVersion(Context context, String moduleId) {
        return DynamiteModule.getLocalVersion(context, moduleId);
    }

    @Override
    public final int zza(Context context, String moduleId, boolean forceStaging) {
        return DynamiteModule.zza(context, moduleId, forceStaging);
    }
}
