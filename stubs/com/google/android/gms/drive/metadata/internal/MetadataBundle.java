package com.google.android.gms.drive.metadata.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.metadata.MetadataField;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.metadata.internal.MetadataBundle:
 * metadata fields and their values. Parcelled as (field name, value) pairs; a field is found again
 * by its name among the fields ever put into a bundle in this process.
 */
public final class MetadataBundle implements Parcelable {
    private static final Map<String, MetadataField<?>> FIELDS = new HashMap<>();
    public static final Parcelable.Creator<MetadataBundle> CREATOR = new Parcelable.Creator<MetadataBundle>() {
        @Override
        public MetadataBundle createFromParcel(Parcel in) {
            MetadataBundle bundle = new MetadataBundle();
            for (int i = in.readInt(); i > 0; i--) {
                MetadataField<?> field;
                synchronized (FIELDS) {
                    field = FIELDS.get(in.readString());
                }
                Object value = in.readValue(MetadataBundle.class.getClassLoader());
                if (field != null) bundle.values.put(field, value);
            }
            return bundle;
        }

        @Override
        public MetadataBundle[] newArray(int size) {
            return new MetadataBundle[size];
        }
    };
    private final Map<MetadataField<?>, Object> values = new HashMap<>();

    /** A new empty bundle. */
    public static MetadataBundle create() {
        return new MetadataBundle();
    }

    /** Puts a value. */
    public <T> void put(MetadataField<T> field, T value) {
        synchronized (FIELDS) {
            FIELDS.put(field.getName(), field);
        }
        values.put(field, value);
    }

    /** Gets a value, or null. */
    @SuppressWarnings("unchecked")
    public <T> T get(MetadataField<T> field) {
        return (T) values.get(field);
    }

    /** The fields that hold a value. */
    public Set<MetadataField<?>> getFields() {
        return values.keySet();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(values.size());
        for (Map.Entry<MetadataField<?>, Object> entry : values.entrySet()) {
            dest.writeString(entry.getKey().getName());
            dest.writeValue(entry.getValue());
        }
    }
}
