package app.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

/**
 * A Drive call whose result is a bare Status; a failure is reported as that status.
 */
public abstract class ServiceOperationBase extends ApiCallBase<Status> {
    public ServiceOperationBase(GoogleApiClient client) {
        super(client);
    }

    @Override
    public Status createFailedResult(Status status) {
        return status;
    }
}
