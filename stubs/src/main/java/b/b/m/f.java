// Stand-in for the framework's SimpleDateFormat (obfuscated b.b.m.f), on
// java.text.SimpleDateFormat.
package b.b.m;

import java.util.Date;

public class f {
    private final java.text.SimpleDateFormat format;

    public f(String pattern) {
        format = new java.text.SimpleDateFormat(pattern);
    }

    public String c(Date date) {
        return format.format(date);
    }
}
