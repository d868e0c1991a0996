package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Comparator;

public class SectionRow {

    // Sorts rows by ascending order value
    public static Comparator<SectionRow> byOrder = new Comparator<SectionRow>() {

        @Override
        public int compare(SectionRow option, SectionRow option1) {
            int order0 = option.order;
            int order1 = option1.order;
            int result = 0;
            // It compares instead of subtracting, so the Integer.MAX_VALUE default order cannot
            // overflow; orders 3 and 7 give -1 and put 3 first.
            if (order1 > order0) {
                result = -1;
            } else if (order1 == order0) {
                result = 0;
            } else {
                result = 1;
            }
            return result;
        }


    };
    // Sorts visible rows before hidden ones
    public static Comparator<SectionRow> byVisibility = new Comparator<SectionRow>() {
        @Override
        public int compare(SectionRow option, SectionRow option1) {
            int rank0 = option.visible ? 1 : 0;
            BoolUtil.require(rank0 != 0);
            int rank1 = option1.visible ? 1 : 0;
            BoolUtil.require(rank1 != 0);

            int pinnedRank;
            if (rank0 > rank1) {
                pinnedRank = -1;
            } else {
                boolean visible0 = option.visible;
                BoolUtil.require(visible0);
                boolean visible1 = option1.visible;
                BoolUtil.require(visible1);
                if (visible0 == visible1) {
                    pinnedRank = 0;
                } else {
                    pinnedRank = 1;
                }
            }

            return pinnedRank;
        }


    };
    /**
     * The name-and-id constructor replaces this with Integer.MAX_VALUE, so byOrder sorts such rows
     * after any row with a smaller order.
     */
    int order = -1;
    ArrayList<String> lines = new ArrayList<String>();
    ArrayList<TrackingEntry> items = new ArrayList<TrackingEntry>();
    /**
     * A value of 0 or below, including this default, makes appliesTo return true.
     */
    int groupId = -1;
    boolean complete = false;
    boolean dirty = false;
    /**
     * isPackPrompt tests for a value above 0, so this default means the row is not a pack prompt.
     */
    int startPos = -1;
    int matchIndex = -1;
    boolean matched = false;
    ArrayList<b.b.w.y0> widgets = new ArrayList<b.b.w.y0>();
    boolean expanded = false;
    String label;
    int rowId;
    boolean pinned;
    boolean visible;
    int minLines;

    public SectionRow(String topicName, int id) {
        label = topicName;
        rowId = id;
        pinned = true;
        visible = true;
        minLines = 1;
        order = Integer.MAX_VALUE;
    }

    public void fillLines() {
        for (int i = 0; i < minLines; i++) {
            lines.add("");
        }
    }

    /**
     * Lines "a", " " and "" count 1; with rowId 3 and two done items whose promptId is 3, the
     * result is 3. For rowId 0 or below, items never add to the count.
     */
    public int countFilled(ArrayList<ToDoItem> skillTypes) {
        int filledCount = 0;
        for (String line : lines) {
            if (!line.trim().equals("")) {
                filledCount++;
            }
        }
        for (ToDoItem skillType : skillTypes) {
            if (skillType.promptId == rowId) {
                if (skillType.done) {
                    if (rowId > 0) {
                        filledCount++;
                    }
                }
            }
        }

        return filledCount;
    }

    /**
     * Checks in order: the complete flag; for rowId -1, a non-blank label unless matchIndex is set
     * and matched is true; any non-blank line; any done item for a positive rowId.
     */
    public boolean hasContent(ArrayList<ToDoItem> skillTypes) {
        if (complete) {
            return true;
        }
        if (rowId == -1 && !label.trim().equals("")) {
            if (matchIndex == -1 || !matched) {
                return true;
            }
        }
        for (String line : lines) {
            if (!line.trim().equals("")) {
                return true;
            }
        }

        for (ToDoItem skillType : skillTypes) {
            if (skillType.promptId == rowId) {
                if (skillType.done) {
                    if (rowId > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean hasNonBlankLine() {
        for (String line : lines) {
            if (!line.trim().equals("")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike countFilled, done is not checked, so any item with this positive rowId counts as a
     * match.
     */
    public boolean hasMatch(ArrayList<ToDoItem> skillTypes) {
        for (ToDoItem skillType : skillTypes) {
            if (skillType.promptId == rowId) {
                if (rowId > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Reads columns 0 to 7 of data[row] through toString and Integer.parseInt, so a null cell or
     * non-numeric text throws. The label is unescaped, visible and pinned come from integer flags,
     * and the row ends with minLines blank lines.
     */
    public SectionRow(Object[][] data, int row) {
        rowId = Integer.parseInt(data[row][0].toString());
        label = MoodDatabase.unescapeJava(data[row][1].toString());
        visible = BoolUtil.isTrue(Integer.parseInt(data[row][2].toString()));
        pinned = BoolUtil.isTrue(Integer.parseInt(data[row][3].toString()));
        minLines = Integer.parseInt(data[row][4].toString());
        BoolUtil.isTrue(Integer.parseInt(data[row][5].toString()));
        order = Integer.parseInt(data[row][6].toString());
        groupId = Integer.parseInt(data[row][7].toString());
        fillLines();
    }

    /** A one-off prompt that belongs to a started prompt pack (its PromptPacksStartedID, kept in startPos). */
    public boolean isPackPrompt() {
        return startPos > 0;
    }

    /**
     * A prompt linked to an activity type (groupId) applies to an entry only when that activity
     * was tracked in it; a prompt without a link always applies.
     */
    public boolean appliesTo(ArrayList<TrackedItem> items) {
        // A groupId of 0 and the default -1 both count as having no link.
        if (groupId <= 0) {
            return true;
        }
        for (TrackedItem item : items) {
            if (item.activityTypeId == groupId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes this row a one-time prompt (saved to PromptsSingle with the entry): one answer line,
     * not a list, shown, and no saved PromptsSingle row yet.
     */
    public void markOneTime() {
        pinned = false;
        visible = true;
        minLines = 1;
        matchIndex = -1;
        // Clearing first leaves exactly one blank line, since fillLines only appends.
        lines.clear();
        fillLines();
    }
}
