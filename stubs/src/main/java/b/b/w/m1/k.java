// Stand-in for the UI framework's Picker (obfuscated b.b.w.m1.k): a button holding a value of its
// type (1 date, 2 time as minutes of the day, else the text); no picker pops up.
package b.b.w.m1;

import java.util.Date;

public class k extends b.b.w.f {
    private int type = 1;
    private Date date = new Date();
    private int minutes;
    private b.b.m.f format;

    public void a8(int t) {
        type = t;
    }

    public Date I7() {
        return date;
    }

    public void U7(Date d) {
        date = d;
    }

    public void W7(b.b.m.f fmt) {
        format = fmt;
    }

    public int L7() {
        return minutes;
    }

    public void Z7(int m) {
        minutes = m;
    }

    public Object getValue() {
        // Any type but 1 and 2 gives the label text, so a date-and-time picker yields text here,
        // not the Date the real one returns.
        return type == 1 ? date : type == 2 ? (Object) minutes : d6();
    }

    // For the host launcher: "type" sets the value from text (yyyy-MM-dd, HH:mm or plain text).
    public void enter(String s) throws java.text.ParseException {
        if (type == 1) {
            date = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(s);
        } else if (type == 2) {
            String[] hm = s.split(":");
            minutes = Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim());
        } else {
            B6(s);
        }
    }

    @Override
    public String text() {
        if (type == 1) {
            return format != null ? format.c(date) : new java.text.SimpleDateFormat("yyyy-MM-dd").format(date);
        }
        return type == 2 ? String.format("%02d:%02d", minutes / 60, minutes % 60) : d6();
    }
}
