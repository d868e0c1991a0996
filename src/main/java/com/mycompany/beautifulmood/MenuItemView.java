/*
 * Carries two results of one build: the container and its size. Both are package-private,
 * non-final fields.
 */
package com.mycompany.beautifulmood;

/** A built menu item: its container and its size (width and height) in pixels. */
public class MenuItemView {
    b.b.w.q container;
    int size;

    public MenuItemView(b.b.w.q container, int size) {
        this.container = container;
        this.size = size;
    }
}
