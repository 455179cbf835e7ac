/*
 * Service-side Binder base whose asBinder returns itself, for stubs such as AdvertisingIdStub.
 */
package app.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class IdentifierStubBase  extends Binder implements IInterface {

	@Override
	public IBinder asBinder() {
		return this;
	}
}
