package f.e.a.d;

import java.io.File;

/**
 * Stand-in for File-Loader's several-files listener (f.e.a.d.b): b(file, progress, total) as each
 * file is in, progress being its 1-based position in the list; a(error, progress) when that file
 * failed. Called on the main thread.
 */
public abstract class b {

    public void a(Exception e, int progress) {
    }

    public abstract void b(File file, int progress, int total);
}
