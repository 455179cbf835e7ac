package app.drive;

import com.google.android.gms.common.api.Status;

import app.vendor.gms.sdk.common.api.ReleasableResult;
import app.vendor.gms.sdk.drive.DriveResults;
import app.vendor.gms.sdk.drive.ResultData;

/**
 * Pairs a status with optional data; when set, data must be a CallbackSink because release casts
 * it.
 */
public final class DriveStatusResult implements DriveResults.ResultHolder, ReleasableResult {
    public final Status status;
    public final ResultData data;

    // 数据不为空时释放
    @Override
    public final void release() {
        if (this.data != null) {
            ((CallbackSink) this.data).close();
        }

    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    public DriveStatusResult(Status status, ResultData data) {
        this.status = status;
        this.data = data;
    }
}
