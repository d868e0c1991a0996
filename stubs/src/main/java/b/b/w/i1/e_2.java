// Stand-in for one of the UI framework's layouts (obfuscated b.b.w.i1.e_2), a border-style layout.
package b.b.w.i1;

public class e_2 extends j {
}
