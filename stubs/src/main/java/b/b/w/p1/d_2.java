// Stand-in for the UI framework's Resources (obfuscated b.b.w.p1.d_2): the theme's images by name;
// headless they are blank 100x100 images, one per name.
package b.b.w.p1;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    private final Map<String, b.b.w.b0> images = new HashMap<>();

    public b.b.w.b0 o(String image) {
        // Unknown names still give an image, never null.
        return images.computeIfAbsent(image, k -> b.b.w.b0.j(100, 100, 0));
    }
}
