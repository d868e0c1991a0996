// Stand-in for the framework's Database (obfuscated b.b.h.b_2): one SQLite file through
// sqlite-jdbc. SQL errors come out as IOException; values read back as text.
package b.b.h;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class b_2 implements Closeable {
    private final File file;
    private Connection conn;

    public b_2(File file) {
        this.file = file;
    }

    private Connection conn() throws SQLException {
        if (conn == null) {
            file.getAbsoluteFile().getParentFile().mkdirs();
            conn = DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath());
        }
        return conn;
    }

    public void b(String sql) throws IOException {
        try (Statement st = conn().createStatement()) {
            st.execute(sql);
        } catch (SQLException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public void b(String sql, Object[] params) throws IOException {
        c(sql, params);
    }

    public a_2 c(String sql) throws IOException {
        return c(sql, null);
    }

    public a_2 c(String sql, Object[] params) throws IOException {
        try (PreparedStatement st = conn().prepareStatement(sql)) {
            for (int i = 0; params != null && i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            List<String[]> rows = new ArrayList<>();
            String[] names = new String[0];
            if (st.execute()) {
                try (ResultSet rs = st.getResultSet()) {
                    ResultSetMetaData md = rs.getMetaData();
                    names = new String[md.getColumnCount()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = md.getColumnName(i + 1);
                    }
                    while (rs.next()) {
                        String[] row = new String[names.length];
                        for (int i = 0; i < row.length; i++) {
                            Object v = rs.getObject(i + 1);
                            row[i] = v instanceof byte[] bytes ? new String(bytes) : v == null ? null : v.toString();
                        }
                        rows.add(row);
                    }
                }
            }
            return new a_2(names, rows);
        } catch (SQLException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Never throws: a failing close is swallowed, while the framework's database close declares
     * IOException.
     */
    @Override
    public void close() {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException e) {
            // already closed
        }
        conn = null;
    }
}
