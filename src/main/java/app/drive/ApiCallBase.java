package app.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.drive.Drive;

/**
 * A Drive API call run on the Drive client; subclasses give doExecute and createFailedResult.
 */
public abstract class ApiCallBase<R extends Result> extends BaseImplementation.ApiMethodImpl<R, Api.AnyClient> {
    public ApiCallBase(GoogleApiClient client) {
        super(Drive.API, client);
    }
}
