// Stand-in for the UI framework's Style (obfuscated b.b.w.k1.g): colours, font, alignment, padding,
// margin, transparency, border and background image, kept in fields; nothing is drawn.
package b.b.w.k1;

import b.b.w.b0;
import b.b.w.w;

/**
 * Unlike the framework's Style, none of these setters notifies style listeners or asks a component
 * to repaint; each one only stores its value.
 */
public class g {
    private int fg;
    private int bg = 0xffffff;
    private w font;
    private int align;
    private double[] padding = new double[4];
    private int[] margin = new int[4];
    private int transparency;
    private byte opacity = -1;
    private byte bgType;
    private a_2 border;
    private b0 bgImage;

    public g() {
    }

    public g(int fg, int bg, w font, byte transparency) {
        this.fg = fg;
        this.bg = bg;
        this.font = font;
        this.transparency = transparency & 0xff;
    }

    public void M0(int c) {
        fg = c;
    }

    public int fgColor() {
        return fg;
    }

    public int bgColor() {
        return bg;
    }

    public void y0(int c) {
        bg = c;
    }

    public void O0(w f) {
        font = f;
    }

    public void h0(int a) {
        align = a;
    }

    public void h1(double top, double bottom, double left, double right) {
        padding = new double[] {top, bottom, left, right};
    }

    public void g1(int side, int v) {
        padding[side] = v;
    }

    public void T0(int top, int bottom, int left, int right) {
        margin = new int[] {top, bottom, left, right};
    }

    public void S0(int side, int v) {
        margin[side] = v;
    }

    public void c1(int t) {
        transparency = t;
    }

    public void E0(int t) {
        transparency = t;
    }

    public void r1(byte t) {
        transparency = t & 0xff;
    }

    public void b1(byte o) {
        opacity = o;
    }

    public void w0(byte type) {
        bgType = type;
    }

    public void G0(a_2 b) {
        border = b;
    }

    public void A0(b0 img) {
        bgImage = img;
    }

    public void B0(b0 img, boolean scaled) {
        bgImage = img;
    }

    public int W() {
        return (int) padding[0];
    }

    public int y() {
        return (int) padding[2];
    }
}
