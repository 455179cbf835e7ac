/*
 * When executed against a connected client, it builds a FlagsRequest from the fixed mode and a
 * ResultCallbackAdapter that wraps this operation. It writes both into a fresh request parcel and
 * transacts it. Replies reach the caller through the adapter as a DriveStatusResult, and
 * ServiceOperation supplies the failed-result form.
 */
package app.drive;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.drive.DriveFile;

/**
 * Sends a FlagsRequest carrying the open mode and a result callback over transaction 4.
 */
public final class RemoteFlaggedRequest extends ServiceOperation {
    public final int mode;

    public RemoteFlaggedRequest(GoogleApiClient client) {
        super(client);
        // Set only here, so every call sends the same mode.
        this.mode = DriveFile.MODE_WRITE_ONLY;
    }

    @Override
    public final void doExecute(Api.AnyClient client) throws RemoteException {
        IInterface driveService = ((GmsClient<?>) client).getService();
        FlagsRequest flagsRequest = new FlagsRequest(this.mode);
        ResultCallbackAdapter callback = new ResultCallbackAdapter(this);

        DriveProxyBase driveProxy = (DriveServiceProxy) driveService;
        Parcel parcel = driveProxy.createRequestParcel();
        // Parcel data is read back in the order it was written, so the request must go before the
        // callback.
        ParcelWriter.writeParcelable(parcel, flagsRequest);
        ParcelWriter.writeInterface(parcel, callback);
        driveProxy.transact(4, parcel);
    }
}
