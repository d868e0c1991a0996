// Stand-in for the UI framework's TableLayout (obfuscated b.b.w.n1.d_2) and its cell constraint
// (a_2); headless nothing is laid out.
package b.b.w.n1;

public class d_2 extends b.b.w.i1.j {
    public d_2(int rows, int cols) {
    }

    public a_2 p() {
        return new a_2();
    }

    public static class a_2 {
        /**
         * The percentage is dropped.
         */
        public a_2 y(int widthPercent) {
            return this;
        }
    }
}
