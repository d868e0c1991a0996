package com.mycompany.beautifulmood;

/**
 * Sizes of a bar chart in pixels. chartHeight is the height of the tallest bar, reached by
 * maxValue; scale is pixels per unit of value; gridStep is the distance between the six axis
 * lines (five steps over the chart height).
 */
public class BarScale {
    double chartHeight;
    double scale;
    int barWidth;
    double gridStep;

    public BarScale(double chartHeight, int barWidth, double maxValue) {
        this.chartHeight = chartHeight;
        this.barWidth = barWidth;
        this.scale = maxValue > 0 ? chartHeight / maxValue : 0;
        this.gridStep = chartHeight / 5.0;
    }
}
