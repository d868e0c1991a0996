// Stand-in for the framework's FileSystemStorage (obfuscated b.b.l.l): real file paths.
package b.b.l;

import host.Host;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class l {
    private static final l INSTANCE = new l();

    public static l e() {
        return INSTANCE;
    }

    /** The app's home folder, <data>/home/, with a trailing "/". */
    public String c() {
        File home = new File(Host.dataDir(), "home");
        home.mkdirs();
        return home.getAbsolutePath() + "/";
    }

    public InputStream l(String path) throws IOException {
        return new FileInputStream(path);
    }

    public OutputStream m(String path) throws IOException {
        return new FileOutputStream(path);
    }
}
