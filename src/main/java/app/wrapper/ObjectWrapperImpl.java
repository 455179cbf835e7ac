/*
 * Holds an object inside a Binder so it can be passed as an ObjectWrapper. unwrap returns the
 * value directly for a local wrapper. Otherwise it reads, by reflection, the single non-synthetic
 * field declared by the binder's class, and throws IllegalArgumentException if there is not
 * exactly one such field or if it is already accessible.
 */
package app.wrapper;

import android.os.IBinder;

import java.lang.reflect.Field;

public final class ObjectWrapperImpl<T>
extends ObjectWrapper.ObjectWrapperStub {

    public final T value;

    public ObjectWrapperImpl(T value) {
        this.value = value;
    }

    public static <T> T unwrap(ObjectWrapper objectWrapper) {
        Field field;
        if (objectWrapper instanceof ObjectWrapperImpl) {
            return (T)((ObjectWrapperImpl)objectWrapper).value;
        }
        // A remote wrapper must hold the wrapped object in its only non-synthetic field
        IBinder binder = objectWrapper.asBinder();
        Field[] fields = binder.getClass().getDeclaredFields();
        int nonSyntheticCount = 0;
        int fieldCount = fields.length;
        int index = 0;
        Field lastField = null;
        // Counts the non-synthetic fields and keeps the last one in lastField, with a synthetic
        // entry carrying the previous field forward; for example, fields [value, synthetic] give a
        // count of 1 and lastField value.
        while (index < fieldCount) {
            field = fields[index];
            if (field.isSynthetic()) {
                field = lastField;
            } else {
                nonSyntheticCount = nonSyntheticCount + 1;
            }
            ++index;
            lastField = field;
        }
        if (nonSyntheticCount == 1) {
            field = lastField;
            // A field that is already accessible falls through to the not-private error below.
            if (!field.isAccessible()) {
                field.setAccessible(true);
                try {
                    return (T)field.get(binder);
                }
                catch (NullPointerException e) {
                    throw new IllegalArgumentException("Binder object is null.", e);
                }
                catch (IllegalAccessException e) {
                    throw new IllegalArgumentException("Could not access the field in remoteBinder.", e);
                }
            }
            throw new IllegalArgumentException("IObjectWrapper declared field not private!");
        }
        // The message reports all declared fields, synthetic ones included, not the non-synthetic
        // count.
        throw new IllegalArgumentException("Unexpected number of IObjectWrapper declared fields: " + fields.length);
    }
}
