package app.drive;

import com.google.android.gms.common.api.Status;

import app.internal.InternalStub;

/**
 * Binder side of the Drive service callbacks: one method per reply the service sends.
 */
public abstract class ResultCallbackBase extends InternalStub {
    public ResultCallbackBase() {
        super("com.google.android.gms.drive.internal.IDriveServiceCallbacks");
    }

    public abstract void onResult(DataResultParcel response);

    public abstract void onResult(ItemResultParcel response);

    public abstract void onResult(ChangesResultParcel response);

    public abstract void onResult(StatusResultParcel response);

    public abstract void onComplete();

    public void onError(Status status) {
    }
}
