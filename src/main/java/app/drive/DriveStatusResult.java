package app.drive;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Pairs a status with optional data; release closes the data when it is set.
 */
public final class DriveStatusResult implements Result, Releasable {
    public final Status status;
    public final CallbackSink data;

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

    public DriveStatusResult(Status status, CallbackSink data) {
        this.status = status;
        this.data = data;
    }
}
