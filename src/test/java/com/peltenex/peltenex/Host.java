package com.peltenex.peltenex;

import app.network.ApiClient;
import backend.LocalBackend;

import com.google.firebase.provider.FirebaseInitProvider;
import com.peltenex.peltenex.searchs.SearchSuggestionProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.IOException;

/** The host's part around the app: what Android does before the launcher activity starts. */
public final class Host {
    private Host() {}

    /** The local stand-in for the app's backend, shared by every run in this JVM. */
    public static LocalBackend backend;

    /**
     * Creates the manifest's content providers, which Robolectric does not create by itself, and
     * points the app's backend at the local stand-in.
     */
    public static void start() throws IOException {
        if (backend == null) backend = new LocalBackend();
        ApiClient.baseUrl = backend.url();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.peltenex.peltenex.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.peltenex.peltenex.com.squareup.picasso");
        Robolectric.setupContentProvider(SearchSuggestionProvider.class, SearchSuggestionProvider.AUTHORITY);
    }
}
