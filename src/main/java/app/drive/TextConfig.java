/*
 * Nano protobuf message with five fields: priority (1), label (2), intervalMillis (3),
 * timeoutMillis (4) and limit (5). computeSerializedSize and writeTo must cover the same fields
 * under the same conditions so that the size matches the bytes written, and mergeFrom reads back
 * each tag that writeTo emits. equals and hashCode compare every field plus any unknown fields
 * kept while parsing.
 */
package app.drive;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class TextConfig
extends ExtendableMessageNano<TextConfig> {

    /**
     * Every field except limit is written even at its default, so a reader always sees priority,
     * label and both times.
     */
    public int priority = 1;
    public String label = "";
    public long intervalMillis = -1L;
    public long timeoutMillis = -1L;
    /**
     * limit is the only optional field: at -1 it is left out of both the size and the output.
     */
    public int limit = -1;

    public TextConfig() {
        this.unknownFieldData = null;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof TextConfig)) {
            return false;
        }
        TextConfig other = (TextConfig)object;
        if (this.priority != other.priority) {
            return false;
        }
        if (this.label == null) {
            if (other.label != null) {
                return false;
            }
        } else if (!this.label.equals(other.label)) {
            return false;
        }
        if (this.intervalMillis != other.intervalMillis) {
            return false;
        }
        if (this.timeoutMillis != other.timeoutMillis) {
            return false;
        }
        if (this.limit != other.limit) {
            return false;
        }
        // No unknown fields and an empty store count as equal, matching hashCode, which adds 0 in
        // both cases.
        if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        }
        return this.unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        int labelHash = this.label == null ? 0 : this.label.hashCode();
        int result = ((TextConfig.class.getName().hashCode() + 527) * 31 + this.priority) * 31;
        result = (result + labelHash) * 31;
        // Each long is folded to int by XOR of its two halves; for the default -1L the halves
        // cancel, so it adds 0.
        result = (((result + (int)(this.intervalMillis ^ this.intervalMillis >>> 32)) * 31 + (int)(this.timeoutMillis ^ this.timeoutMillis >>> 32)) * 31 + this.limit) * 31;
        return result + (this.unknownFieldData != null && !this.unknownFieldData.isEmpty() ? this.unknownFieldData.hashCode() : 0);
    }

    @Override
    public final int computeSerializedSize() {
        // The base size counts the unknown fields that super.writeTo appends.
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.priority);
        int total = CodedOutputByteBufferNano.computeStringSizeNoTag(this.label);
        // The label costs its tag plus a length prefix and its UTF-8 bytes, matching the writeTag
        // and writeStringNoTag pair in writeTo.
        total = size + (CodedOutputByteBufferNano.computeTagSize(2) + total);
        total += CodedOutputByteBufferNano.computeInt64Size(3, this.intervalMillis);
        total += CodedOutputByteBufferNano.computeInt64Size(4, this.timeoutMillis);
        size = total;
        if (this.limit != -1) {
            size = total + CodedOutputByteBufferNano.computeInt32Size(5, this.limit);
        }
        return size;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano protoWriter) throws IOException {
        protoWriter.writeInt32(1, this.priority);
        // Field 2 with wire type 2, length-delimited, forms tag 2 << 3 | 2 = 18, the value
        // mergeFrom matches.
        protoWriter.writeTag(2, 2);
        // writeStringNoTag writes the UTF-8 length, then the bytes; an overrun raises
        // OutOfSpaceException with position and limit.
        protoWriter.writeStringNoTag(this.label);
        protoWriter.writeInt64(3, this.intervalMillis);
        protoWriter.writeInt64(4, this.timeoutMillis);
        if (this.limit != -1) {
            protoWriter.writeInt32(5, this.limit);
        }
        super.writeTo(protoWriter);
    }

    /**
     * Reads the fields writeTo emits; any other tag is kept as an unknown field.
     */
    @Override
    public final TextConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input is exhausted.
                case 0:
                    return this;
                // Tags are field << 3 | wire type: 8 is field 1 as a varint, and 24, 32 and 40 are
                // fields 3 to 5.
                case 8:
                    this.priority = input.readInt32();
                    break;
                case 18:
                    this.label = input.readString();
                    break;
                case 24:
                    this.intervalMillis = input.readInt64();
                    break;
                case 32:
                    this.timeoutMillis = input.readInt64();
                    break;
                case 40:
                    this.limit = input.readInt32();
                    break;
                default:
                    // A false return from storeUnknownField stops parsing and keeps what was read
                    // so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
