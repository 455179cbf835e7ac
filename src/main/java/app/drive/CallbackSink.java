package app.drive;

import com.google.android.gms.drive.Contents;

import java.io.IOException;

/**
 * The contents a Drive call returned, held until the result is released.
 */
public final class CallbackSink {
    public final Contents data;

    public CallbackSink(Contents data) {
        this.data = data;
    }

    /**
     * Closes the contents' file descriptor.
     */
    public final void close() {
        try {
            this.data.getParcelFileDescriptor().close();
        } catch (IOException e) {
            e.getMessage();
        }
    }
}
