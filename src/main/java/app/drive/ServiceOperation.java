package app.drive;

import com.google.android.gms.common.api.Status;

import app.vendor.gms.sdk.common.api.ApiClient;
import app.vendor.gms.sdk.common.api.ApiResult;

public abstract class ServiceOperation extends ApiCallBase {
    public ServiceOperation(ApiClient client) {
        super(client);
    }

    @Override
    public ApiResult createFailedResult(Status status) {
        return new DriveStatusResult(status, null);
    }
}
