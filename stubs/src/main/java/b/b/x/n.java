// Stand-in for the framework's StringUtil (obfuscated b.b.x.n).
package b.b.x;

import java.util.ArrayList;
import java.util.List;

public class n {
    /** Splits text at each separator, leaving out empty pieces. */
    public static List<String> c(String text, char separator) {
        List<String> out = new ArrayList<>();
        for (String piece : text.split(java.util.regex.Pattern.quote(String.valueOf(separator)))) {
            if (!piece.isEmpty()) {
                out.add(piece);
            }
        }
        return out;
    }
}
