// Stand-in for the framework's database Cursor (obfuscated b.b.h.a_2): rows read at query time.
package b.b.h;

import java.io.Closeable;
import java.util.List;

public class a_2 implements Closeable {
    private final String[] names;
    private final List<String[]> rows;
    private int pos = -1;

    a_2(String[] names, List<String[]> rows) {
        this.names = names;
        this.rows = rows;
    }

    public boolean next() {
        if (pos < rows.size()) {
            pos++;
        }
        return pos < rows.size();
    }

    public int a() {
        return names.length;
    }

    public String b(int column) {
        return names[column];
    }

    public c_2 d() {
        return new c_2(rows.get(pos));
    }

    /**
     * Does nothing here, since all rows were copied into a list when the query ran; a database
     * cursor normally frees its statement on close.
     */
    @Override
    public void close() {
    }
}
