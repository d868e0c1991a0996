// Stand-in for the framework's L10NManager (obfuscated b.b.m.d_2): the JVM's default locale.
package b.b.m;

import java.text.NumberFormat;
import java.util.Locale;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 e() {
        return INSTANCE;
    }

    public String a(double amount) {
        return NumberFormat.getCurrencyInstance(Locale.getDefault()).format(amount);
    }

    /** The country code of the locale. */
    public String f() {
        return Locale.getDefault().getCountry();
    }
}
