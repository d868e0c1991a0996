// Stand-in for the framework's Callback (obfuscated b.b.x.c_2): success and failure together.
package b.b.x;

public interface c_2 extends o, i {
}
