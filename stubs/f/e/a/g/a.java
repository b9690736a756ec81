package f.e.a.g;

/** Stand-in for File-Loader's load request (f.e.a.g.a): names the download a callback is about. */
public class a {
}
