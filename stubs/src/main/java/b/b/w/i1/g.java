// Stand-in for the UI framework's GridLayout (obfuscated b.b.w.i1.g): rows and columns.
package b.b.w.i1;

public class g extends j {
    public g(int cols) {
    }

    public g(int rows, int cols) {
    }
}
