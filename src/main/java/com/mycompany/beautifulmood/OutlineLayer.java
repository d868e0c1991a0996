/*
 * A b.b.w.n component that paints one day. It fills the OutlineBounds polygon opaquely in
 * fillColor, then draws the same polygon's edge once for each StrokeStyle of every group after the
 * first. An empty or missing outline paints nothing.
 */
package com.mycompany.beautifulmood;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.util.ArrayList;

/**
 * One layer of the month page: a day's outline filled with one colour, with the strokes of the
 * day's other colours drawn over it. Layers are stacked over the theme image, so each draws only
 * its own day.
 */
public class OutlineLayer extends b.b.w.n {
    int fillColor;
    OutlineBounds bounds;
    ArrayList<DayHabit> groups;

    public OutlineLayer(int fillColor, OutlineBounds bounds, ArrayList<DayHabit> groups) {
        this.fillColor = fillColor;
        this.bounds = bounds;
        // A null list becomes an empty one, so colors and paint can loop without null checks.
        this.groups = groups == null ? new ArrayList<DayHabit>() : groups;
        a5("OutlineLayer");
    }

    /** The colours drawn on this day: the fill first, then every stroked colour. */
    public ArrayList<Integer> colors() {
        ArrayList<Integer> ret = new ArrayList<>();
        ret.add(fillColor);
        // Group 0 is skipped, and fillColor stands in its place at the head of the list. One group
        // therefore yields just [fillColor].
        for (int i = 1; i < groups.size(); i++) {
            ret.add(groups.get(i).id);
        }
        return ret;
    }

    /** Fills the outline and strokes the other colours along it. */
    public void paint(Graphics2D g) {
        // A null or pointless outline returns before any Graphics2D state is changed.
        if (bounds == null || bounds.isEmpty()) {
            return;
        }
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Polygon p = bounds.toPolygon();
        // Masking with 0xffffff drops any alpha bits, so the fill is always opaque. For example,
        // 0x80FF0000 fills as pure red.
        g.setColor(new Color(fillColor & 0xffffff));
        g.fillPolygon(p);
        for (int i = 1; i < groups.size(); i++) {
            for (StrokeStyle s : groups.get(i).outlines) {
                // The colour channels are taken from the packed RGB of s.color. Alpha comes
                // separately from s.alpha(), so strokes can be translucent over the fill.
                g.setColor(new Color((s.color >> 16) & 0xff, (s.color >> 8) & 0xff, s.color & 0xff, s.alpha()));
                // Widths below 1 are drawn as 1, so every stroke stays visible.
                g.setStroke(new BasicStroke(Math.max(1, s.width)));
                g.drawPolygon(p);
            }
        }
    }
}
