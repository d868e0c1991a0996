// Stand-in for the framework's purchase callback (obfuscated b.b.p.b_2).
package b.b.p;

public interface b_2 {
    /** The purchase of sku failed. */
    void b(String sku, String message);

    /** sku was bought. */
    void d(String sku);
}
