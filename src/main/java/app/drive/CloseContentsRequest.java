/*
 * Sends one call to the remote service. When executed against a connected client, it wraps itself
 * in a ServiceCallbackWrapper so the reply can reach this operation. It writes that callback as
 * the only argument of a fresh request parcel and transacts it with code 9.
 */
package app.drive;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.GmsClient;

public final class CloseContentsRequest extends ServiceOperationBase {
    public CloseContentsRequest(GoogleApiClient client) {
        super(client);
    }

    @Override
    public final void doExecute(Api.AnyClient client) throws RemoteException {
        IInterface driveService = ((GmsClient<?>) client).getService();
        ServiceCallbackWrapper callbackWrapper = new ServiceCallbackWrapper(this);
        // The service must be a DriveServiceProxy; any other type fails here with
        // ClassCastException before anything is sent.
        DriveProxyBase driveProxy = (DriveServiceProxy) driveService;
        Parcel parcel = driveProxy.createRequestParcel();
        ParcelWriter.writeInterface(parcel, callbackWrapper);
        driveProxy.transact(9, parcel);
    }
}
