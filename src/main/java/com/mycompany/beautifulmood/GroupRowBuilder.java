/*
 * Stacks a gray header showing the group's name above the given content panel, returning a new
 * section for each call. The header's top padding is app.gap and its side padding is app.padding.
 */
package com.mycompany.beautifulmood;

/**
 * Builds one group section of the activity lists: the group's name as a header over the group's
 * activity rows.
 */
public class GroupRowBuilder {
    AppNavigator app;

    public GroupRowBuilder(AppNavigator app) {
        this.app = app;
    }

    public b.b.w.q buildRow(ActivityGroup group, b.b.w.q content) {
        b.b.w.q row = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.w.g0 header = app.createPanel(group.groupName, Fonts.labelFont(app.scale));
        header.K0().M0(Constants.colorGray);
        header.K0().h1(app.gap, 0, app.padding, app.padding);
        row.a6(header);
        row.a6(content);
        return row;
    }
}
