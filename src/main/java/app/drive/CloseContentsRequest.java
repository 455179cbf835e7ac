package app.drive;

import android.os.IInterface;
import android.os.Parcel;

import app.vendor.gms.sdk.common.api.ApiClient;
import app.vendor.gms.sdk.common.api.ServiceApi;

/**
 * Sends only a callback, with no request body, over transaction 9.
 */
public final class CloseContentsRequest extends ServiceOperationBase {
    public CloseContentsRequest(ApiClient client) {
        super(client);
    }

    @Override
    public final void doExecute(ServiceApi.ClientHandle client) {
        IInterface driveService = ((ClientConnection) client).getService();
        // The wrapper passes the service's reply back to this request.
        ServiceCallbackWrapper callbackWrapper = new ServiceCallbackWrapper(this);
        DriveServiceStub driveServiceStub = (DriveServiceProxy) driveService;
        Parcel parcelBaseRequest = driveServiceStub.createRequestParcel();
        ParcelWriter.writeInterface(parcelBaseRequest, callbackWrapper);
        driveServiceStub.transact(9, parcelBaseRequest); // 使用远程连接事务
    }
}
