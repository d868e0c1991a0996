/*
 * Plain holder for one character and the column and row it sits at.
 */
package com.mycompany.beautifulmood;

public class GlyphPosition
{
    int column;
    int row;
    char glyph;
    
    public GlyphPosition(final int index, final int column, final int row, final char glyph) {
        this.column = column;
        this.row = row;
        this.glyph = glyph;
    }
}
