/*
 * Base for service calls whose failure result is a DriveStatusResult carrying the status and no
 * contents, so release on that result does nothing.
 */
package app.drive;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

public abstract class ServiceOperation extends ApiCallBase {
    public ServiceOperation(GoogleApiClient client) {
        super(client);
    }

    @Override
    public Result createFailedResult(Status status) {
        return new DriveStatusResult(status, null);
    }
}
