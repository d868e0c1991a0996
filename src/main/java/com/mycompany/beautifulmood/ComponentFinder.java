/*
 * Pre-order recursion: each node is checked before its children, and the children in index order.
 * When names repeat, the match that comes first in that order wins.
 */
package com.mycompany.beautifulmood;

/**
 * Finds a component by the name given to it with a5(String), searching a container tree depth
 * first.
 */
public class ComponentFinder {

    /**
     * The first component under root (root included) whose name equals name, or null.
     */
    public static b.b.w.n findByName(b.b.w.n root, String name) {
        if (root == null) {
            return null;
        }
        // name must not be null, because equals is called on it. A component whose p1() is null
        // never matches.
        if (name.equals(root.p1())) {
            return root;
        }
        if (root instanceof b.b.w.q) {
            b.b.w.q container = (b.b.w.q) root;
            for (int i = 0; i < container.Q6(); i++) {
                b.b.w.n found = findByName(container.O6(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
