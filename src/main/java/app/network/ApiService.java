package app.network;

import app.model.Placeholder;
import app.model.PushResponse;

import g.b_2;
import g.c0.k;
import g.c0.l;
import g.c0.p;

/**
 * Every parameter is sent as a named field; the path strings are relative to the client base URL
 * except the leading-slash one, which resolves from the host root.
 */
public interface ApiService {

    @l("api/devices/")
    b_2<PushResponse> updateDevice(@p("push_id") String id, @p("device_id") String device_id, @p("token") String token);

    @k("api/devices/")
    b_2<PushResponse> registerDevice(@p("push_id") String id, @p("device_id") String device_id);

    /**
     * Leading slash makes this path ignore any path part of the base URL.
     */
    @k("/api/donors/intl")
    b_2<Placeholder> getIntlDonor(@p("email") String email);
}
