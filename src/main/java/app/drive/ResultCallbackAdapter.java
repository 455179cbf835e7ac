package app.drive;

import com.google.android.gms.common.api.Status;

import app.vendor.gms.sdk.common.api.internal.ResultCallback;
import app.vendor.gms.sdk.common.api.internal.ResultSetter;
import app.vendor.gms.sdk.drive.DriveResults;

/**
 * Turns service replies into DriveStatusResult; callback must also be a ResultSetter or the cast
 * fails.
 */
public final class ResultCallbackAdapter extends NoOpResultCallback {
    public final ResultCallback<DriveResults.ResultHolder> callback;

    public ResultCallbackAdapter(ResultCallback<DriveResults.ResultHolder> callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(DataResultParcel parcel) {
        ResultCallback<DriveResults.ResultHolder> currentCallback = this.callback;
        // Success wraps the returned data in a CallbackSink, which release() later closes.
        DriveStatusResult result = new DriveStatusResult(Status.f, new CallbackSink(parcel.data));
        ((ResultSetter) currentCallback).setResult((Object) result);
    }

    @Override
    public final void onError(Status status) {
        ResultCallback<DriveResults.ResultHolder> currentCallback = this.callback;
        // Error results carry no data, so release() on them does nothing.
        DriveStatusResult result = new DriveStatusResult(status, null);
        ((ResultSetter) currentCallback).setResult((Object) result);
    }
}
