// Stand-in for the framework's PropertyBusinessObject (obfuscated b.b.s.h).
package b.b.s;

public interface h {
    j a();
}
