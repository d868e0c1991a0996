// Stand-in for the framework's Property (obfuscated b.b.s.f): a named value.
package b.b.s;

public class f<T, K> {
    private final String name;
    private String label;
    private T value;

    public f(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public T b() {
        return value;
    }

    public void k(T value) {
        this.value = value;
    }

    public void j(String label) {
        this.label = label;
    }

    /** The value as text (the app concatenates properties into SQL). */
    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
