// Stand-in for the framework's IntProperty (obfuscated b.b.s.b_2): an Integer property.
package b.b.s;

public class b_2<K> extends f<Integer, K> {
    public b_2(String name) {
        super(name);
    }

    public int l() {
        Integer v = b();
        return v == null ? 0 : v;
    }
}
