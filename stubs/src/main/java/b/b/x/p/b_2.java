// Stand-in for the framework's regular expression (obfuscated b.b.x.p.b_2), on java.util.regex.
package b.b.x.p;

import java.util.regex.Pattern;

public class b_2 {
    private final Pattern pattern;

    public b_2(String regex) {
        pattern = Pattern.compile(regex);
    }

    /** True when the pattern is found anywhere in text. */
    public boolean h(String text) {
        return pattern.matcher(text).find();
    }
}
