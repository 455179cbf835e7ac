/*
 * Holds either one extension value or a list of raw tagged byte entries, and turns the entries
 * back into wire bytes. computeSize adds up each entry's varint tag size and data length. writeTo
 * emits tag then data for each entry in list order. toByteArray sizes a buffer with the first and
 * fills it with the second, so both must see the same list. equals and hashCode fall back to that
 * serialized form, and clone deep-copies array and message values while sharing the entry objects.
 */
package app.drive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

// Holder of a proto extension value and its unknown fields
public final class ExtensionMessage implements Cloneable {
    /**
     * Starts empty rather than null; computeSize and writeTo iterate it directly, so they need it
     * non-null.
     */
    public List<UnknownFieldEntry> unknownFields = new ArrayList<>();
    /**
     * clone copies only a ProtoMessage, byte[], byte[][], boolean[], int[], long[], float[],
     * double[] or ProtoMessage[] here; for any other type, the copy's value stays null.
     */
    public Object extensionData;

    /**
     * Both computeSize and writeTo walk unknownFields, so the list must not change between sizing
     * and writing.
     */
    public final byte[] toByteArray() {
        byte[] serializedData = new byte[computeSize()];
        writeTo(CodedOutputByteBufferNano.newInstance(serializedData, 0, serializedData.length));
        return serializedData;
    }

    @Override
    public final Object clone() {
        // The copy starts with its own empty list, so addAll gives it a separate list holding the
        // same entry objects; the entries themselves are shared, not copied.
        ExtensionMessage copy = new ExtensionMessage();

        try {
            // A null source list is mirrored as null rather than left empty.
            if (this.unknownFields == null) {
                copy.unknownFields = null;
            } else {
                copy.unknownFields.addAll(this.unknownFields);
            }

            ProtoMessage[] sourceMessages;
            int index;
            byte[][] sourceBytes;
            if (this.extensionData != null) {
                if (this.extensionData instanceof ProtoMessage) {
                    // ProtoMessage.clone can throw CloneNotSupportedException, which the catch
                    // below turns into an AssertionError.
                    copy.extensionData = ((ProtoMessage) this.extensionData).clone();
                } else if (this.extensionData instanceof byte[]) {
                    copy.extensionData = ((byte[]) this.extensionData).clone();
                } else if (this.extensionData instanceof byte[][]) {
                    // Both the outer array and each inner array are copied, so the two messages
                    // share no byte storage; every inner array must be non-null, since it is
                    // cloned.
                    sourceBytes = (byte[][]) this.extensionData;
                    byte[][] copiedBytes = new byte[sourceBytes.length][];
                    copy.extensionData = copiedBytes;

                    for (index = 0; index < sourceBytes.length; ++index) {
                        copiedBytes[index] = sourceBytes[index].clone();
                    }
                } else if (this.extensionData instanceof boolean[]) {
                    copy.extensionData = ((boolean[]) this.extensionData).clone();
                } else if (this.extensionData instanceof int[]) {
                    copy.extensionData = ((int[]) this.extensionData).clone();
                } else if (this.extensionData instanceof long[]) {
                    copy.extensionData = ((long[]) this.extensionData).clone();
                } else if (this.extensionData instanceof float[]) {
                    copy.extensionData = ((float[]) this.extensionData).clone();
                } else if (this.extensionData instanceof double[]) {
                    copy.extensionData = ((double[]) this.extensionData).clone();
                } else if (this.extensionData instanceof ProtoMessage[]) {
                    // Each element is cloned on its own, so every element must be non-null and
                    // must support cloning.
                    sourceMessages = (ProtoMessage[]) this.extensionData;
                    ProtoMessage[] copiedMessages = new ProtoMessage[sourceMessages.length];
                    copy.extensionData = copiedMessages;

                    for (index = 0; index < sourceMessages.length; ++index) {
                        copiedMessages[index] = (ProtoMessage) sourceMessages[index].clone();
                    }
                }
            }

            return copy;
        } catch (CloneNotSupportedException e) {
            // Reached when a stored message does not support cloning; the checked exception is
            // rethrown as an unchecked error.
            throw new AssertionError(e);
        }
    }

    /**
     * Each entry is written as its varint tag followed directly by its data with no length prefix,
     * so the data must already hold everything that follows the tag on the wire. Any throwable is
     * rethrown unchanged through sneakyThrow, so an IOException can escape although none is
     * declared.
     */
    public final void writeTo(CodedOutputByteBufferNano writer) {
        try {
            if (this.extensionData != null) {
                throw new NoSuchMethodError();
            }

            Iterator<UnknownFieldEntry> iterator = this.unknownFields.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    return;
                }

                UnknownFieldEntry entry = iterator.next();

                writer.writeRawVarint32(entry.tag);
                byte[] data = entry.data;
                int length = data.length;
                // An overrun raises OutOfSpaceException with position and limit; the tag is
                // already written by then.
                writer.writeRawBytes(data, 0, length);
            }

        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this outer throw is never reached; it only lets the
            // catch block end in a throw statement.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Example: one entry with tag 8 and 3 data bytes gives 1 + 3 = 4, since a tag below 128 takes
     * one varint byte; a tag of 300 would take two, giving 5.
     */
    public final int computeSize() {
        if (this.extensionData != null) {
            throw new NoSuchMethodError();
        } else {
            int size = 0;

            for (Iterator<UnknownFieldEntry> iterator = this.unknownFields.iterator(); iterator.hasNext(); ) {
                UnknownFieldEntry entry = iterator.next();
                size += CodedOutputByteBufferNano.computeRawVarint32Size(entry.tag) + entry.data.length;
            }

            return size;
        }
    }

    /**
     * When both lists are non-null, list equality compares entries by tag and data through
     * UnknownFieldEntry.equals; otherwise the serialized bytes are compared.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ExtensionMessage)) {
            return false;
        } else {
            ExtensionMessage other = (ExtensionMessage) obj;
            if (this.extensionData != null && other.extensionData != null) {
                throw new NullPointerException();
            } else if (this.unknownFields != null && other.unknownFields != null) {
                return this.unknownFields.equals(other.unknownFields);
            } else {
                try {
                    return Arrays.equals(this.toByteArray(), other.toByteArray());
                } catch (Exception e) {
                    // toByteArray may throw IOException without declaring it
                    if (e instanceof IOException) {
                        throw new IllegalStateException(e);
                    }
                    throw e;
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        try {
            // The hash always comes from the serialized bytes, even when equals compared lists.
            // Equal lists serialize to equal bytes, so equal objects still get equal hashes.
            return 527 + Arrays.hashCode(this.toByteArray());
        } catch (Exception e) {
            if (e instanceof IOException) {
                throw new IllegalStateException(e);
            }
            throw e;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T has no effect at run time, so the original throwable is thrown as it is,
        // whether checked or not.
        throw (T) thrown;
    }
}
