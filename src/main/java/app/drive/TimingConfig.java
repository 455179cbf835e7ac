/*
 * Nano protobuf message with priority (field 1) and three millisecond values: intervalMillis (2),
 * maxDelayMillis (3) and timeoutMillis (4). All four are always written, defaults included, so
 * computeSerializedSize and writeTo make the same four calls in the same order. mergeFrom reads
 * them back and keeps other tags as unknown fields, and equals and hashCode cover the four fields
 * and the unknown fields.
 */
package app.drive;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class TimingConfig
extends ExtendableMessageNano<TimingConfig> {

    public int priority = 1;
    /**
     * The three times default to -1, and that value is still written, since no field here is
     * optional.
     */
    public long intervalMillis = -1L;
    public long maxDelayMillis = -1L;
    public long timeoutMillis = -1L;

    public TimingConfig() {
        this.unknownFieldData = null;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof TimingConfig)) {
            return false;
        }
        TimingConfig other = (TimingConfig)object;
        if (this.priority != other.priority) {
            return false;
        }
        if (this.intervalMillis != other.intervalMillis) {
            return false;
        }
        if (this.maxDelayMillis != other.maxDelayMillis) {
            return false;
        }
        if (this.timeoutMillis != other.timeoutMillis) {
            return false;
        }
        // An absent and an empty unknown-field store compare equal; hashCode adds 0 for both.
        if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        }
        return this.unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        int result = ((TimingConfig.class.getName().hashCode() + 527) * 31 + this.priority) * 31;
        // Each long is folded by XOR of its halves; 5000L has a zero high half, so it adds 5000
        // before the next multiply by 31.
        result = ((result + (int)(this.intervalMillis ^ this.intervalMillis >>> 32)) * 31 + (int)(this.maxDelayMillis ^ this.maxDelayMillis >>> 32)) * 31 + (int)(this.timeoutMillis ^ this.timeoutMillis >>> 32);
        return result * 31 + (this.unknownFieldData != null && !this.unknownFieldData.isEmpty() ? this.unknownFieldData.hashCode() : 0);
    }

    @Override
	public final int computeSerializedSize() {
        // The base size counts the unknown fields that super.writeTo appends after the four known
        // ones.
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.priority);
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.intervalMillis);
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.maxDelayMillis);
        return CodedOutputByteBufferNano.computeInt64Size(4, this.timeoutMillis) + size;
    }

    @Override
	public final void writeTo(CodedOutputByteBufferNano protoWriter) throws IOException {
        protoWriter.writeInt32(1, this.priority);
        protoWriter.writeInt64(2, this.intervalMillis);
        protoWriter.writeInt64(3, this.maxDelayMillis);
        protoWriter.writeInt64(4, this.timeoutMillis);
        super.writeTo(protoWriter);
    }

    /**
     * Reads the fields writeTo emits; any other tag is kept as an unknown field.
     */
    @Override
    public final TimingConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.priority = input.readInt32();
                    break;
                // Tags are field << 3 | wire type 0, giving 8, 16, 24 and 32; unlike in
                // TextConfig, 24 here is maxDelayMillis.
                case 16:
                    this.intervalMillis = input.readInt64();
                    break;
                case 24:
                    this.maxDelayMillis = input.readInt64();
                    break;
                case 32:
                    this.timeoutMillis = input.readInt64();
                    break;
                default:
                    // A false return from storeUnknownField ends parsing with the fields read so
                    // far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
