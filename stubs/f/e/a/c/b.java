package f.e.a.c;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for File-Loader's several-files download (f.e.a.c.b): a(directory, type) where the
 * files go, c(listener) who hears of them, b(urls) downloads them one after another on a
 * background thread, reporting each by its 1-based position in urls.
 */
public class b {

    private final Context context;
    private String directoryName;
    private int directoryType;
    private f.e.a.d.b listener;

    public b(Context context) {
        this.context = context.getApplicationContext();
    }

    public void a(String directoryName, int directoryType) {
        this.directoryName = directoryName;
        this.directoryType = directoryType;
    }

    public void c(f.e.a.d.b listener) {
        this.listener = listener;
    }

    public void b(String[] urls) {
        new Thread(() -> {
            for (int i = 0; i < urls.length; i++) {
                int progress = i + 1;
                try {
                    File file = a.load(context, urls[i], directoryName, directoryType, true);
                    a.onMainThread(() -> listener.b(file, progress, urls.length));
                } catch (Exception e) {
                    a.onMainThread(() -> listener.a(e, progress));
                }
            }
        }).start();
    }
}
