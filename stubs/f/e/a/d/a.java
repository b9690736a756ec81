package f.e.a.d;

/**
 * Stand-in for File-Loader's one-file listener (f.e.a.d.a): b(request, response) when the file is
 * in, a(request, error) when the download failed. Called on the main thread.
 */
public interface a<T> {

    void a(f.e.a.g.a request, Throwable error);

    void b(f.e.a.g.a request, f.e.a.f.b<T> response);
}
