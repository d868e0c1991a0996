// Stand-in for the framework's Storage (obfuscated b.b.l.x): files in <data>/storage.
package b.b.l;

import host.Host;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class x {
    private static final x INSTANCE = new x();

    public static x g() {
        return INSTANCE;
    }

    private File file(String name) {
        File dir = new File(Host.dataDir(), "storage");
        dir.mkdirs();
        return new File(dir, name);
    }

    public InputStream a(String name) throws IOException {
        return new FileInputStream(file(name));
    }

    public OutputStream b(String name) throws IOException {
        File f = file(name);
        f.getParentFile().mkdirs();
        return new FileOutputStream(f);
    }

    public void c(String name) {
        file(name).delete();
    }

    public boolean e(String name) {
        return file(name).isFile();
    }
}
