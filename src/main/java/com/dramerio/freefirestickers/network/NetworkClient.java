/*
 * Supplies two HTTP paths. createRetrofit returns one shared Retrofit instance with Gson
 * conversion and a logging client. fetchUrl sends a blocking POST through a new OkHttpClient and
 * returns the body as text.
 */
package com.dramerio.freefirestickers.network;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkClient {
    private static Retrofit retrofit = null;

    public static Retrofit createRetrofit() {

        // Creating the logging interceptor
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // set the log level
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // add logging as last interceptor
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        clientBuilder.addInterceptor(logging);

        OkHttpClient client = clientBuilder.build();

        // The first call builds and stores the instance; later calls return the stored one
        // unchanged.
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // The relative paths in StickerApi resolve against this URL, and Retrofit requires it
            // to end with a slash.
            builder.baseUrl("https://stickers.appcontent.example/");
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(client);
            retrofit = builder.build();
        }
        return retrofit;
    }


    /**
     * Blocks the calling thread, so it must run off the main thread, as the load tasks do in
     * doInBackground; any exception yields "" instead of a body.
     */
    public static String fetchUrl(String url, RequestBody postParams) {

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.readTimeout(50000L, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(60000L, TimeUnit.MILLISECONDS);

        OkHttpClient client = clientBuilder.build();

        // Create request for remote resource.
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(postParams);
        Request request = builder.build();

        try {
            return client.newCall(request).execute().body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
