package app.drive;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

public abstract class DriveFileOperation extends ApiCallBase {

	public DriveFileOperation(GoogleApiClient client) {
		super(client);
	}

	/**
	 * Wraps the given status in a DriveFileResultImpl with no file.
	 */
	@Override
	public Result createFailedResult(Status status) {
		return new DriveFileResultImpl(status, null);
	}

}
