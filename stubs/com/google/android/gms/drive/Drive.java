package com.google.android.gms.drive;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.Drive (the Google Drive Android
 * API is not served by any registry). API is a real play-services-base Api whose client is
 * LocalDrive.Client, a local store that needs no Play services; DriveApi works on that store.
 */
public final class Drive {
    static final Api.ClientKey<LocalDrive.Client> CLIENT_KEY = new Api.ClientKey<>();
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Drive.API",
            new Api.AbstractClientBuilder<LocalDrive.Client, Api.ApiOptions.NoOptions>() {
                @Override
                public LocalDrive.Client buildClient(Context context, Looper looper, ClientSettings settings,
                                                     Api.ApiOptions.NoOptions options,
                                                     GoogleApiClient.ConnectionCallbacks callbacks,
                                                     GoogleApiClient.OnConnectionFailedListener listener) {
                    return new LocalDrive.Client(context, looper, callbacks);
                }
            }, CLIENT_KEY);
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final DriveApi DriveApi = new LocalDrive.DriveApiImpl();

    private Drive() {
    }
}
