package app.drive;

import com.google.android.gms.common.api.Status;

import b.d.a.a.d.m.e_2;
import b.d.a.a.d.m.h;

public abstract class StatusResultCallback extends ApiCallBase {

	public StatusResultCallback(e_2 client) {
		super(client);
	}

	/**
	 * Wraps the given status in a StatusResult with a null response.
	 */
	@Override
	public h a(Status status) {
		return new StatusResult(status, null);
	}

}
