package app.loader;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Supplies local and remote module versions by delegating directly to DynamiteModule.
 */
public final class DynamiteVersionReader
implements DynamiteModule.b_2.a_2 {

    @Override
    public final int a(Context context, String string) {
        return DynamiteModule.a(context, string);
    }

    @Override
    public final int a(Context context, String string, boolean bl) {
        return DynamiteModule.a(context, string, bl);
    }
}
