package f.e.a.f;

/** Stand-in for File-Loader's load response (f.e.a.f.b): a() is the downloaded file. */
public class b<T> {

    private final T body;

    public b(T body) {
        this.body = body;
    }

    public T a() {
        return body;
    }
}
