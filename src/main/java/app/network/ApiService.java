/*
 * Retrofit interface for the device and donor endpoints. Each method sends form-encoded fields and
 * returns a Call for the caller to run.
 */
package app.network;

import app.model.DonorResponse;
import app.model.PushResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface ApiService {

    @FormUrlEncoded
    @PUT("api/devices/")
    Call<PushResponse> updateDevice(@Field("push_id") String pushId, @Field("device_id") String deviceId, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/devices/")
    Call<PushResponse> registerDevice(@Field("push_id") String pushId, @Field("device_id") String deviceId);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @FormUrlEncoded
    @POST("/api/donors/intl")
    Call<DonorResponse> getIntlDonor(@Field("email") String email);
}
