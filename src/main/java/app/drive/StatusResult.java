package app.drive;

import com.google.android.gms.common.api.Status;

import b.d.a.a.e.e_2;
import b.d.a.a.e.f_2;

/**
 * Pairs a status with an optional response; l() exposes only the status.
 */
public final class StatusResult implements f_2.a_2 {

    public final Status status;
    public final e_2 response;
    
    public StatusResult(Status status, e_2 response) {
        this.status = status;
        this.response = response;
    }

	@Override
	public final Status l() {
        return this.status;
	}

}
