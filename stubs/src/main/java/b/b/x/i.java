// Stand-in for the framework's FailureCallback (obfuscated b.b.x.i).
package b.b.x;

public interface i {
    void a(Object sender, Throwable error, int code, String message);
}
