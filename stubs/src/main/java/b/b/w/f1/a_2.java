// Stand-in for the UI framework's ActionEvent (obfuscated b.b.w.f1.a_2): its source, and k(), the
// error when the event reports an error on the event thread.
package b.b.w.f1;

public class a_2 {
    private final Object source;

    public a_2(Object source) {
        this.source = source;
    }

    // Consume: no other listener stands after the one that consumes, so nothing to do headless.
    public void a() {
    }

    public Object e() {
        return source;
    }

    public Throwable k() {
        return source instanceof Throwable t ? t : null;
    }
}
