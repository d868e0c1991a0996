/*
 * Holds one activity group's id, display name and rank for the group editor; the fields are
 * package-visible and are changed in place.
 */
package com.mycompany.beautifulmood;

/**
 * One row of ActivityGroups as the group editor handles it: its id, its shown name and its
 * OrderNum (rank).
 */
public class GroupItem {
    int groupId;
    String name;
    int rank;

    public GroupItem(int groupId, String name, int rank) {
        this.groupId = groupId;
        this.name = name;
        this.rank = rank;
    }
}
