// Stand-in for the framework's database Row (obfuscated b.b.h.c_2): one row's values as text.
package b.b.h;

public class c_2 {
    private final String[] values;

    c_2(String[] values) {
        this.values = values;
    }

    /**
     * Declares no IOException, where the framework's row getters do.
     */
    public String c(int column) {
        return values[column];
    }
}
