package app.drive;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * Turns service replies into DriveStatusResult for callback.
 */
public final class ResultCallbackAdapter extends NoOpResultCallback {
    public final BaseImplementation.ResultHolder<Result> callback;

    public ResultCallbackAdapter(BaseImplementation.ResultHolder<Result> callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(DataResultParcel parcel) {
        // Success wraps the returned data in a ContentsHolder, which release() later closes.
        DriveStatusResult result = new DriveStatusResult(Status.RESULT_SUCCESS, new ContentsHolder(parcel.data));
        this.callback.setResult(result);
    }

    @Override
    public final void onError(Status status) {
        // Error results carry no data, so release() on them does nothing.
        DriveStatusResult result = new DriveStatusResult(status, null);
        this.callback.setResult(result);
    }
}
