/*
 * Holds one raw tag and its bytes, with value equality on both, so lists of entries compare by
 * content.
 */
package app.drive;

import java.util.Arrays;

public final class UnknownFieldEntry {

    public int tag;
    public byte[] data;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof UnknownFieldEntry)) {
            return false;
        } else {
            UnknownFieldEntry other = (UnknownFieldEntry) obj;
            // Arrays.equals compares contents element by element and treats two null arrays as
            // equal.
            return this.tag != other.tag ? false : Arrays.equals(this.data, other.data);
        }
    }

    @Override
    public final int hashCode() {
        // Example: tag 8 with a null data array, whose Arrays.hashCode is 0, gives 31 * (31 * 17 +
        // 8) + 0 = 16585.
        int hash = 17;
        hash = 31 * hash + this.tag;
        hash = 31 * hash + Arrays.hashCode(this.data);
        return hash;
    }
}
