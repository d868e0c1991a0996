// Stand-in for one of the framework's share services (obfuscated b.b.u.c_2): SMS.
package b.b.u;

public class c_2 extends e_2 {
    public c_2() {
        super("SMS");
    }
}
