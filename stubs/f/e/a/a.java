package f.e.a;

import android.content.Context;

/**
 * Stand-in for the File-Loader library (com.krishna.fileloader), which the code calls as f.e.a.*:
 * n(context) starts a one-file download, j(context) a download of several files.
 */
public class a {

    private a() {
    }

    public static f.e.a.c.a n(Context context) {
        return new f.e.a.c.a(context);
    }

    public static f.e.a.c.b j(Context context) {
        return new f.e.a.c.b(context);
    }
}
