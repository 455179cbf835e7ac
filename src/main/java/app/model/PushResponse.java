package app.model;

import b.d.c.b0.a_2;
import b.d.c.b0.c_2;

/**
 * PushResponse - ответ сервера на регистрацию/обновление устройства
 */
public class PushResponse {

    /**
     * Annotations map each field to the JSON key named in the string, so renaming the Java field
     * does not change the wire name.
     */
    @c_2("push_id")
    @a_2
    public String pushId;

    @c_2("token")
    @a_2
    public String token;

    @c_2("status_code")
    @a_2
    public int statusCode;
}
