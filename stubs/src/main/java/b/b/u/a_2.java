// Stand-in for one of the framework's share services (obfuscated b.b.u.a_2): E-mail.
package b.b.u;

public class a_2 extends e_2 {
    public a_2() {
        super("E-mail");
    }
}
