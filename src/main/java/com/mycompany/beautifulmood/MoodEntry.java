/*
 * Holds one named entry with an ActivityValue tag. It is built through constructor overloads that
 * fill different field subsets, and those taking a name unescape it with
 * MoodDatabase.unescapeJava. Static comparators order entries, and buildPage renders displayName
 * in a container.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Comparator;

public class MoodEntry {
    /**
     * Sorts by descending weight: with a.weight 5 and b.weight 3 it returns -1, putting a first.
     */
    public static Comparator<MoodEntry> byWeight = new Comparator<MoodEntry>() {
        @Override
        public int compare(MoodEntry a, MoodEntry b) {
            return b.weight < a.weight ? -1 : b.weight == a.weight ? 0 : 1;
        }
    };
    /**
     * Sorts by ascending rank: a.rank 1 against b.rank 2 returns -1.
     */
    public static Comparator<MoodEntry> byRank = new Comparator<MoodEntry>() {
        @Override
        public int compare(MoodEntry a, MoodEntry b) {
            return b.rank > a.rank ? -1 : b.rank == a.rank ? 0 : 1;
        }
    };
    /**
     * Compares upper-cased names, so "walk" and "WALK" are equal.
     */
    public static Comparator<MoodEntry> byName = new Comparator<MoodEntry>() {
        @Override
        public int compare(MoodEntry a, MoodEntry b) {
            if (a.name.toUpperCase().equals(b.name.toUpperCase())) {
                return 0;
            } else if (a.name == null) {
                return -1;
            } else if (b.name == null) {
                return 1;
            } else {
                return a.name.toUpperCase().compareTo(b.name.toUpperCase());
            }
        }
    };
    String name = "";
    int level;
    double weight;
    boolean hidden = false;
    boolean enabled = true;
    int sortOrder = 1;
    int rank = 1;
    String note = "";
    int position = -1;
    ActivityValue tag;
    int code;
    int length;
    int listIndex;
    double value;
    int count;

    public MoodEntry() {
        this.tag = new ActivityValue("null");
    }

    /**
     * Any rounded half of amount below 1 is raised to 1, so the index is never negative. There is
     * no upper bound, so the indexed list must be long enough.
     */
    public static int indexFor(double amount) {
        int i = (int) BoolUtil.round(amount / 2.0d, 1.0d);
        if (i < 1) {
            i = 1;
        }
        return i - 1;
    }

    public b.b.w.q buildPage(b.b.w.w themeManager, AppNavigator nav, int theme) {
        b.b.w.g0 line = nav.createEmptyContainer();
        line.K0().M0(theme);
        b.b.w.x.r0(line, '\ue3fa', nav.scaleForTablet(2));
        b.b.w.g0 header = nav.createPanel(displayName(), themeManager);
        b.b.w.q c = new b.b.w.q(b.b.w.i1.b_2.p());
        c.a6(line);
        c.a6(header);
        return c;
    }

    /**
     * A name of " Run " with tag value "5km" gives "Run: 5km"; without a tag value it gives just
     * "Run".
     */
    public String displayName() {
        String s = this.name.trim();
        return this.tag.hasValue() ? s + ": " + this.tag.value : s;
    }

    /**
     * Returns the color of the level chosen by indexFor, which the value constructor stores into
     * listIndex.
     */
    public int valueAt(ArrayList<ActivityType> levelList, double search) {
        return levelList.get(indexFor(search)).color;
    }

    public MoodEntry(String name, int code, double value, int count, ArrayList<ActivityType> levelList, ActivityValue tag) {
        this.name = MoodDatabase.unescapeJava(name);
        this.code = code;
        this.value = value;
        this.count = count;
        this.listIndex = valueAt(levelList, value);
        this.tag = tag;
    }

    /**
     * Fields differ from parameter names: weight goes to length, level to sortOrder, listIndex to
     * rank.
     */
    public MoodEntry(String name, int code, int weight, int level, int listIndex, boolean enabled, ActivityValue tag) {
        this.name = MoodDatabase.unescapeJava(name);
        this.code = code;
        this.length = weight;
        this.sortOrder = level;
        this.rank = listIndex;
        this.enabled = enabled;
        this.tag = tag;
    }

    /**
     * Here level goes to length, position to sortOrder, attempt to rank, and listIndex to
     * position.
     */
    public MoodEntry(String name, int code, int level, boolean hidden, int position, int attempt, boolean enabled, ActivityValue tag, int listIndex) {
        this.name = MoodDatabase.unescapeJava(name);
        this.code = code;
        this.length = level;
        this.hidden = hidden;
        this.sortOrder = position;
        this.rank = attempt;
        this.enabled = enabled;
        this.tag = tag;
        this.position = listIndex;
    }

    /**
     * Here level goes to length, position to listIndex, attempt to sortOrder, and listIndex to
     * rank.
     */
    public MoodEntry(String name, int code, int level, boolean hidden, int position, int attempt, int listIndex, boolean enabled, ActivityValue tag) {
        this.name = MoodDatabase.unescapeJava(name);
        this.code = code;
        this.length = level;
        this.hidden = hidden;
        this.listIndex = position;
        this.sortOrder = attempt;
        this.rank = listIndex;
        this.enabled = enabled;
        this.tag = tag;
    }

    /**
     * The name is copied as is, without unescaping again. Weight, level, note, value and count
     * keep their defaults, and the tag is a new ActivityValue built from source.code and
     * source.tag.
     */
    public MoodEntry(MoodEntry source) {
        this.name = source.name;
        this.code = source.code;
        this.length = source.length;
        this.hidden = source.hidden;
        this.listIndex = source.listIndex;
        this.sortOrder = source.sortOrder;
        this.rank = source.rank;
        this.enabled = source.enabled;
        this.position = source.position;
        this.tag = new ActivityValue(source.code, source.tag, false);
    }
}
