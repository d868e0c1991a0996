// Stand-in for the framework's REST Response (obfuscated b.b.l.a0.c_2): status code and data.
package b.b.l.a0;

public class c_2<T> {
    private final int code;
    private final T data;

    c_2(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int a() {
        return code;
    }

    public T b() {
        return data;
    }
}
