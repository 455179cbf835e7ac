package app.drive;

import com.google.android.gms.drive.Contents;

import java.io.IOException;

/**
 * The contents a Drive call returned, held until the result is released.
 */
public final class ContentsHolder {
    public final Contents contents;

    public ContentsHolder(Contents contents) {
        this.contents = contents;
    }

    /**
     * Closes the contents' file descriptor.
     */
    public final void close() {
        try {
            this.contents.getParcelFileDescriptor().close();
        } catch (IOException e) {
        }
    }
}
