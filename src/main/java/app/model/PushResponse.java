package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The backend's answer to registering or updating a device.
 */
public class PushResponse {

    /**
     * Annotations map each field to the JSON key named in the string, so renaming the Java field
     * does not change the wire name.
     */
    @SerializedName("push_id")
    @Expose
    public String pushId;

    @SerializedName("token")
    @Expose
    public String token;

    @SerializedName("status_code")
    @Expose
    public int statusCode;
}
