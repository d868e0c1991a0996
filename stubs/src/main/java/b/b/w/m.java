// Stand-in for the UI framework's Command (obfuscated b.b.w.m): a named action; p(event) runs it
// (the app overrides p for back commands).
package b.b.w;

import b.b.w.f1.a_2;
import b.b.w.f1.b_2;

public class m implements b_2 {
    private final String name;

    public m(String name) {
        this.name = name;
    }

    @Override
    public void p(a_2 e) {
    }

    public String name() {
        return name;
    }
}
