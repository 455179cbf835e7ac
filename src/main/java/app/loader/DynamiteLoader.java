/*
 * Version policy that chooses between a local and a remote module. It reads the local version
 * first, then the remote one, passing true to versions.zza only when the local version is 0, and
 * sets zzit from the two.
 */
package app.loader;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteLoader
        implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.zzb zza(Context context, String moduleId, DynamiteModule.VersionPolicy.zza versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.zzb result = new DynamiteModule.VersionPolicy.zzb();
        result.zzir = versions.getLocalVersion(context, moduleId);
        if (result.zzir != 0) {
            result.zzis = versions.zza(context, moduleId, false);
        } else {
            result.zzis = versions.zza(context, moduleId, true);
        }
        // 0: neither is available, -1: use the local module, 1: use the newer remote module
        if (result.zzir == 0 && result.zzis == 0) {
            result.zzit = 0;
        } else if (result.zzir >= result.zzis) {
            result.zzit = -1;
        } else {
            result.zzit = 1;
        }
        return result;
    }
}
