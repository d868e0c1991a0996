/*
 * Pairs a b.b.w.q with an int height in two mutable, package-visible fields.
 */
package com.mycompany.beautifulmood;

public class ComponentWithHeight {

    b.b.w.q component;
    int height;

    public ComponentWithHeight(b.b.w.q ctr, int h) {
        component = ctr;
        height = h;
    }
}
