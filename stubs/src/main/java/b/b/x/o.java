// Stand-in for the framework's SuccessCallback (obfuscated b.b.x.o).
package b.b.x;

public interface o {
    void b(Object result);
}
