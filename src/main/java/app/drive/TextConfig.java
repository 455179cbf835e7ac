package app.drive;

import java.nio.Buffer;
import java.nio.BufferOverflowException;

public final class TextConfig
extends ExtendableMessage<TextConfig> {

    public int priority = 1;
    public String label = "";
    public long intervalMillis = -1L;
    public long timeoutMillis = -1L;
    /**
     * A limit of -1 leaves field 5 out of both computeSize and writeTo.
     */
    public int limit = -1;

    public TextConfig() {
        this.unknownFields = null;
    }

    @Override
    public final boolean equals(Object object) {
        boolean bl;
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
        // Null and empty unknown fields compare equal, and hashCode also treats them alike.
        if (this.unknownFields == null || this.unknownFields.isEmpty()) {
            bl = other.unknownFields == null || other.unknownFields.isEmpty();
            return bl;
        }
        return this.unknownFields.equals(other.unknownFields);
    }

    @Override
    public final int hashCode() {
        int labelHash = this.label == null ? 0 : this.label.hashCode();
        int result = ((TextConfig.class.getName().hashCode() + 527) * 31 + this.priority) * 31;
        result = (result + labelHash) * 31;
        result = (((result + (int)(this.intervalMillis ^ this.intervalMillis >>> 32)) * 31 + (int)(this.timeoutMillis ^ this.timeoutMillis >>> 32)) * 31 + this.limit) * 31;
        return result + (this.unknownFields != null && !this.unknownFields.isEmpty() ? this.unknownFields.hashCode() : 0);
    }

    @Override
    public final int computeSize() {
        int size = super.computeSize();
        size += ProtoWriter.computeIntSize(1, this.priority);
        // Field 2 costs its tag, a varint length and the UTF-8 bytes. For example, "abc" costs the
        // tag plus 1 length byte plus 3 data bytes.
        int total = ProtoWriter.utf8Length(this.label);
        total += ProtoWriter.varintSize(total);
        total = size + (ProtoWriter.tagSize(2) + total);
        total += ProtoWriter.computeLongSize(3, this.intervalMillis);
        total += ProtoWriter.computeLongSize(4, this.timeoutMillis);
        size = total;
        if (this.limit != -1) {
            size = total + ProtoWriter.computeIntSize(5, this.limit);
        }
        return size;
    }

    @Override
    public final void writeTo(ProtoWriter protoWriter) throws ProtoException {
        protoWriter.writeInt(1, this.priority);
        // Field 2 uses wire type 2, length-delimited, as protobuf strings are.
        protoWriter.writeTag(2, 2);
        try {
            // Each UTF-16 unit becomes at most 3 UTF-8 bytes. If length and 3*length need the same
            // varint size, the prefix size is fixed before encoding. For example, 40 chars gives
            // 40 and 120, both one byte. For 50 chars, 150 needs two bytes.
            int lengthSize = ProtoWriter.varintSize(this.label.length());
            if (lengthSize == ProtoWriter.varintSize(this.label.length() * 3)) {
                // The length prefix size is known up front: encode after a gap, then fill in the length
                int position = protoWriter.buffer.position();
                // Checked before moving the position, since Buffer.position past the limit throws
                // IllegalArgumentException rather than an overflow.
                if (protoWriter.buffer.remaining() < lengthSize) {
                    throw new ProtoException(position + lengthSize, protoWriter.buffer.limit());
                }
                ((Buffer) protoWriter.buffer).position(position + lengthSize);
                ProtoWriter.encodeUtf8(this.label, protoWriter.buffer);
                int end = protoWriter.buffer.position();
                ((Buffer) protoWriter.buffer).position(position);
                protoWriter.writeVarint(end - position - lengthSize);
                ((Buffer) protoWriter.buffer).position(end);
            } else {
                // Otherwise the exact UTF-8 length is measured first, which costs a second pass
                // over the label.
                protoWriter.writeVarint(ProtoWriter.utf8Length(this.label));
                ProtoWriter.encodeUtf8(this.label, protoWriter.buffer);
            }
        } catch (BufferOverflowException e) {
            ProtoException exception = new ProtoException(protoWriter.buffer.position(), protoWriter.buffer.limit());
            exception.initCause(e);
            throw exception;
        }
        protoWriter.writeLong(3, this.intervalMillis);
        protoWriter.writeLong(4, this.timeoutMillis);
        if (this.limit != -1) {
            protoWriter.writeInt(5, this.limit);
        }
        super.writeTo(protoWriter);
    }
}
