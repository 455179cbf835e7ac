package app.drive;

public final class TimingConfig
extends ExtendableMessage<TimingConfig> {

    /**
     * Defaults are priority 1 and -1 for each time value. The -1 values are still written, since
     * writeTo always emits fields 1 to 4.
     */
    public int priority = 1;
    public long intervalMillis = -1L;
    public long maxDelayMillis = -1L;
    public long timeoutMillis = -1L;

    public TimingConfig() {
        this.unknownFields = null;
    }

    @Override
    public final boolean equals(Object object) {
        boolean bl = true;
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
        // Null and empty unknown fields count as equal, matching hashCode, which uses 0 for both.
        if (this.unknownFields == null || this.unknownFields.isEmpty()) {
            if (other.unknownFields != null && !other.unknownFields.isEmpty()) {
                bl = false;
            }
            return bl;
        }
        return this.unknownFields.equals(other.unknownFields);
    }

    @Override
    public final int hashCode() {
        // Each long folds as (int)(v ^ v >>> 32). For -1 this gives 0, because the high and low
        // words are both all ones.
        int result = ((TimingConfig.class.getName().hashCode() + 527) * 31 + this.priority) * 31;
        result = ((result + (int)(this.intervalMillis ^ this.intervalMillis >>> 32)) * 31 + (int)(this.maxDelayMillis ^ this.maxDelayMillis >>> 32)) * 31 + (int)(this.timeoutMillis ^ this.timeoutMillis >>> 32);
        return result * 31 + (this.unknownFields != null && !this.unknownFields.isEmpty() ? this.unknownFields.hashCode() : 0);
    }

    @Override
	public final int computeSize() {
        int size = super.computeSize();
        size += ProtoWriter.computeIntSize(1, this.priority);
        size += ProtoWriter.computeLongSize(2, this.intervalMillis);
        size += ProtoWriter.computeLongSize(3, this.maxDelayMillis);
        // Must cover exactly the fields writeTo emits, so the computed size and the encoding
        // agree.
        return ProtoWriter.computeLongSize(4, this.timeoutMillis) + size;
    }

    @Override
	public final void writeTo(ProtoWriter protoWriter) throws ProtoException {
        protoWriter.writeInt(1, this.priority);
        protoWriter.writeLong(2, this.intervalMillis);
        protoWriter.writeLong(3, this.maxDelayMillis);
        protoWriter.writeLong(4, this.timeoutMillis);
        // Extension fields are written after fields 1 to 4.
        super.writeTo(protoWriter);
    }
}
