package com.dramerio.freefirestickers.network;

import i.a0;
import i.c0;
import i.d0;

import java.util.concurrent.TimeUnit;

import l.u;

public class NetworkClient {
    private static u retrofit = null;

    /**
     * Returns one shared instance: a client is built on every call, but only the first call's
     * client is kept.
     */
    public static u createRetrofit() {

        // Creating the logging interceptor
        i.j0.a logging = new i.j0.a();
        // set the log level
        logging.d(i.j0.a.a_2.BODY);

        // add logging as last interceptor
        a0.a httpClient = new a0.a();
        httpClient.d(60, TimeUnit.SECONDS);
        httpClient.H(60, TimeUnit.SECONDS);
        httpClient.I(60, TimeUnit.SECONDS);
        httpClient.a(logging);

        a0 client = httpClient.b();

        if (retrofit == null) {
            u.b builder = new u.b();
            builder.b("https://stickers.appcontent.example/");
            builder.a(l.z.a.a.f());
            builder.f(client);
            retrofit = builder.d();
        }
        return retrofit;
    }


    /**
     * Sends postParams to url with a fresh client and returns the response body as a string.
     */
    public static String fetchUrl(String url, d0 postParams) {

        a0.a b = new a0.a();
        // These timeouts are in milliseconds: 50000 is 50 s and 60000 is 60 s.
        b.H(50000L, TimeUnit.MILLISECONDS);
        b.I(60000L, TimeUnit.MILLISECONDS);

        a0 client = b.b();

        // Create request for remote resource.
        c0.a builder = new c0.a();
        builder.i(url);
        builder.f(postParams);
        c0 request = builder.a();

        try {
            return client.b(request).d().a().u();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
