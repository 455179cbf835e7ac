/*
 * Binder interface for passing an object between processes wrapped in a Binder. ObjectWrapperStub
 * is the local side and the base of ObjectWrapperImpl. Its asInterface returns null for a null
 * binder, the local object when the binder lives in this process, and otherwise an
 * ObjectWrapperProxy over the remote binder.
 */
package app.wrapper;

import android.os.IBinder;
import android.os.IInterface;

import app.internal.InternalProxy;
import app.internal.InternalStub;

public interface ObjectWrapper
extends IInterface {

    public static class ObjectWrapperStub
    extends InternalStub
    implements ObjectWrapper {
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (local instanceof ObjectWrapper) {
                return (ObjectWrapper)local;
            }
            return new ObjectWrapperProxy(binder);
        }

        public static final class ObjectWrapperProxy
        extends InternalProxy
        implements ObjectWrapper {
            public ObjectWrapperProxy(IBinder binder) {
                super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }

    }

}
