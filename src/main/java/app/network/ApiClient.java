package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one shared JSON instance and one lazily built HTTP client for all network calls.
 */
public class ApiClient {
    public static Retrofit retrofit;
    public static Gson gson;
    /**
     * Backend base URL; the system property "app.api.baseUrl" (read once) points runs and tests at a
     * local stand-in server.
     */
    public static String baseUrl = System.getProperty("app.api.baseUrl", "http://api.example/");

    // Lenient gson with default settings and no extra type adapters
    static {
        gson = new GsonBuilder().setLenient().create();
    }

    public static Retrofit getRetrofit() {
        // Double-checked lazy init; retrofit is not volatile, so the second check inside the lock
        // is what prevents a duplicate build.
        if (retrofit == null) {
            synchronized (ApiClient.class) {
                if (retrofit == null) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.baseUrl(baseUrl);
                    builder.addConverterFactory(GsonConverterFactory.create(gson));
                    retrofit = builder.build();
                }
            }
        }
        return retrofit;
    }
}
