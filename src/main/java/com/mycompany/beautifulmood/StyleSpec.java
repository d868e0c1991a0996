/*
 * Holds a weight and a color; the one-argument constructor sets weight 0 and color 0xD3D3D3.
 */
package com.mycompany.beautifulmood;

public class StyleSpec {
    double weight;
    int color;

    public StyleSpec(int ignored0, double weight, int color, int ignored3) {
        this.weight = weight;
        this.color = color;
    }

    public StyleSpec(int ignored0) {
        this.weight = 0;
        this.color = 0xD3D3D3;
    }
}
