package app.network;

import b.d.c.c0.o;
import b.d.c.c_2;
import b.d.c.j;
import b.d.c.x;

import g.a0;
import g.y;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Holds one shared JSON instance and one lazily built HTTP client for all network calls.
 */
public class ApiClient {
    public static y retrofit;
    public static j gson;

    // Lenient gson with default settings and no extra type adapters
    static {
        o excluder = o.h;
        x longPolicy = x.DEFAULT;
        c_2 namingPolicy = c_2.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        List factories = new ArrayList<>();
        List hierarchyFactories = new ArrayList<>();
        // Both factory lists are empty, so capacity is 0 + 0 + 3 = 3 and allFactories stays empty
        // after the reversals.
        int size = factories.size();
        int capacity = hierarchyFactories.size() + size + 3;
        List allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        // Reversal order is kept so that later-registered factories would take precedence if any
        // were added.
        Collections.reverse(allFactories);
        ArrayList reversedHierarchy = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchy);
        allFactories.addAll(reversedHierarchy);
        gson = new j(excluder, namingPolicy, instanceCreators, false, false, false, true, false, true, false,
                longPolicy, allFactories);
    }

    public static y getRetrofit() {
        // Double-checked lazy init; retrofit is not volatile, so the second check inside the lock
        // is what prevents a duplicate build.
        if (retrofit == null) {
            synchronized (ApiClient.class) {
                if (retrofit == null) {
                    y.b_2 builder = new y.b_2();
                    builder.a("http://api.example/");
                    j currentGson = ApiClient.gson;
                    // gson is set in the static block, so this check only fails if it was later
                    // nulled through the public field.
                    if (currentGson == null) {
                        throw new NullPointerException("gson == null");
                    }
                    g.b0.a.a_2 converterFactory = new g.b0.a.a_2(currentGson);
                    List<g.j.a_2> converterFactories = builder.d_4;
                    // Rejects a null factory with the given message before it is added to the
                    // list.
                    a0.a(converterFactory, "factory == null");
                    converterFactories.add(converterFactory);
                    retrofit = builder.a();
                }
            }
        }
        return retrofit;
    }
}
