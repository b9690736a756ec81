package f.e.a.c;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for File-Loader's one-file request (f.e.a.c.a): e(url, forceLoadFromNetwork) names the
 * file, c(directory, type) where it goes, a(listener) downloads it on a background thread.
 */
public class a {

    /** The one directory type the callers use: a directory under the app's files dir. */
    static final int DIR_INTERNAL = 3;

    private final Context context;
    private String url;
    private boolean forceLoadFromNetwork;
    private String directoryName;
    private int directoryType;

    public a(Context context) {
        this.context = context.getApplicationContext();
    }

    public void e(String url, boolean forceLoadFromNetwork) {
        this.url = url;
        this.forceLoadFromNetwork = forceLoadFromNetwork;
    }

    public void c(String directoryName, int directoryType) {
        this.directoryName = directoryName;
        this.directoryType = directoryType;
    }

    /** Without forceLoadFromNetwork, a file already downloaded is handed back as it is. */
    public void a(f.e.a.d.a<File> listener) {
        f.e.a.g.a request = new f.e.a.g.a();
        new Thread(() -> {
            try {
                File file = load(context, url, directoryName, directoryType, forceLoadFromNetwork);
                onMainThread(() -> listener.b(request, new f.e.a.f.b<>(file)));
            } catch (Exception e) {
                onMainThread(() -> listener.a(request, e));
            }
        }).start();
    }

    static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static File load(Context context, String url, String directoryName, int directoryType,
                     boolean forceLoadFromNetwork) throws IOException {
        if (directoryType != DIR_INTERNAL) {
            throw new IllegalArgumentException("unknown directory type " + directoryType);
        }
        File directory = new File(context.getFilesDir(), directoryName);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        File file = new File(directory, Uri.parse(url).getLastPathSegment());
        if (!forceLoadFromNetwork && file.length() > 0) {
            return file;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                file.delete();
                throw e;
            }
        } finally {
            connection.disconnect();
        }
        return file;
    }
}
