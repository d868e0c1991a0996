/*
 * Stores the activity and three containers, but build uses none of them. Each call returns a new
 * container named "PromoBanner" with no children.
 */
package com.mycompany.beautifulmood;

/**
 * The bottom banner of the month page outside the challenge window (other months, or after
 * promoEnd). The first commit does not say what it advertised, so it is an empty, named strip
 * placed where the challenge banner goes; the theme, header and calendar button stay untouched.
 */
public class PromoBanner {
    AppNavigator activity;
    b.b.w.q themeContainer;
    b.b.w.q headerPanel;
    b.b.w.q calendarBar;

    public PromoBanner(AppNavigator activity, b.b.w.q themeContainer, b.b.w.q headerPanel, b.b.w.q calendarBar) {
        this.activity = activity;
        this.themeContainer = themeContainer;
        this.headerPanel = headerPanel;
        this.calendarBar = calendarBar;
    }

    public b.b.w.q build() {
        b.b.w.q banner = new b.b.w.q(b.b.w.i1.b_2.s());
        banner.a5("PromoBanner");
        return banner;
    }
}
