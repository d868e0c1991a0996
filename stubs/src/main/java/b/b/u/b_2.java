// Stand-in for one of the framework's share services (obfuscated b.b.u.b_2): Facebook.
package b.b.u;

public class b_2 extends e_2 {
    public b_2() {
        super("Facebook");
    }
}
