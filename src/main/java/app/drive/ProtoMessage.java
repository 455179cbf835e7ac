/*
 * Base of the nano proto messages. Subclasses override getSerializedSize and writeTo; the static
 * toByteArray sizes a buffer with the first, fills it with the second and rejects any mismatch.
 * serializedSize caches the last size computed that way. Cloning goes through Object.clone, and
 * toString prints through ParcelUtils.appendProtoField.
 */
package app.drive;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import util.ParcelUtils;
import com.google.protobuf.nano.CodedOutputByteBufferNano;

/**
 * Abstract base class of proto messages.
 */
public abstract class ProtoMessage {

    /**
     * toByteArray sets this before writing; being volatile, a size stored by one thread is visible
     * to others.
     */
    public volatile int serializedSize;

    public static final byte[] toByteArray(ProtoMessage msg) {
        byte[] result = new byte[msg.serializedSize = msg.getSerializedSize()];
        int length = result.length;
        try {
            CodedOutputByteBufferNano writer = CodedOutputByteBufferNano.newInstance(result, 0, length);
            msg.writeTo(writer);
            // Writing fewer bytes than getSerializedSize reported leaves space and is rejected
            // here. Writing more fails inside writeTo with the buffer's out-of-space IOException,
            // which is caught below.
            if (writer.spaceLeft() != 0) {
                throw new IllegalStateException(String.format("Did not write as much data as expected, %s bytes remaining.",
                        Integer.valueOf(writer.spaceLeft())));
            }
            return result;
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
    }

    /**
     * Returns the same shallow clone as clone, typed as ProtoMessage; it throws
     * CloneNotSupportedException unless the runtime class implements Cloneable.
     */
    public ProtoMessage copy() throws CloneNotSupportedException {
        return (ProtoMessage) super.clone();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        try {
            StringBuffer text = new StringBuffer();
            // Only the text gathered in the last buffer is returned.
            ParcelUtils.appendProtoField(null, this, new StringBuffer(), text);
            return text.toString();
        } catch (IllegalAccessException | InvocationTargetException e) {
            return "Error printing proto: " + e.getMessage();
        }
    }

    public void writeTo(CodedOutputByteBufferNano writer) throws IOException {
    }

    /**
     * With a size of 0 and an empty writeTo, a bare ProtoMessage serializes to an empty array.
     */
    public int getSerializedSize() {
        return 0;
    }
}
