package app.loader;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteLoader
        implements DynamiteModule.b_2 {
    @Override
    public final DynamiteModule.b_2.b_3 a(Context context, String moduleId, DynamiteModule.b_2.a_2 versions) {
        DynamiteModule.b_2.b_3 result = new DynamiteModule.b_2.b_3();
        result.a = versions.a(context, moduleId);
        // The boolean passed to the remote lookup depends only on whether a local version was
        // found.
        if (result.a != 0) {
            result.b = versions.a(context, moduleId, false);
        } else {
            result.b = versions.a(context, moduleId, true);
        }
        // 0: neither is available, -1: use the local module, 1: use the newer remote module
        if (result.a == 0 && result.b == 0) {
            result.c = 0;
        } else if (result.a >= result.b) {
            result.c = -1;
        } else {
            result.c = 1;
        }
        return result;
    }
}
