package app.drive;

import android.os.IInterface;
import android.os.Parcel;

import app.vendor.gms.sdk.common.api.ApiClient;
import app.vendor.gms.sdk.common.api.ServiceApi;

/**
 * Sends a FlagsRequest carrying requestFlags and a result callback over transaction 4.
 */
public final class RemoteFlaggedRequest extends ServiceOperation {
    public final int requestFlags;

    public RemoteFlaggedRequest(ApiClient client) {
        super(client);
        // Set only here, so every call sends the same flags.
        this.requestFlags = 536870912;
    }

    @Override
    public final void doExecute(ServiceApi.ClientHandle client) {
        IInterface driveService = ((ClientConnection) client).getService();
        FlagsRequest flagsRequest = new FlagsRequest(this.requestFlags);
        ResultCallbackAdapter callback = new ResultCallbackAdapter(this);

        DriveServiceStub driveServiceStub = (DriveServiceProxy) driveService;
        Parcel parcelBaseRequest = driveServiceStub.createRequestParcel();
        // Request first, then callback; changing the order changes the parcel layout the service
        // receives.
        ParcelWriter.writeParcelable(parcelBaseRequest, flagsRequest);
        ParcelWriter.writeInterface(parcelBaseRequest, callback);
        driveServiceStub.transact(4, parcelBaseRequest);
    }
}
