// Stand-in for the framework's e-mail Message (obfuscated b.b.n.a_2): body, attachment, MIME type.
package b.b.n;

public class a_2 {
    public String body;
    public String attachment;
    public String mimeType;

    public a_2(String body) {
        this.body = body;
    }

    public void g(String attachment) {
        this.attachment = attachment;
    }

    public void h(String mimeType) {
        this.mimeType = mimeType;
    }
}
