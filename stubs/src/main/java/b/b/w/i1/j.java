// Stand-in for the UI framework's Layout base (obfuscated b.b.w.i1.j): headless, layouts place
// nothing; a container only keeps the one it was given.
package b.b.w.i1;

public abstract class j {
}
