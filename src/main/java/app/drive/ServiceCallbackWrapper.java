package app.drive;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * Service callback for calls that return only a Status: success or the service's error.
 */
public final class ServiceCallbackWrapper extends NoOpResultCallback {
    public final BaseImplementation.ResultHolder<Status> callback;

    public ServiceCallbackWrapper(BaseImplementation.ResultHolder<Status> callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete() {
        this.callback.setResult(Status.RESULT_SUCCESS);
    }

    @Override
    public final void onError(Status status) {
        this.callback.setResult(status);
    }
}
