/*
 * Declares three string and three numeric properties indexed in a b.b.s.j named "PricingItem". a
 * returns the index, and each instance starts empty and holds one plan.
 */
package com.mycompany.beautifulmood;

/**
 * One row of the pricingDetails answer: the plan type (YIS intro yearly, YR yearly, YS sale yearly,
 * MR monthly), its price text and amount, whether prices are in USD (usdFlag 1), and the end times
 * of the intro and sale offers. The JSON names are the field names.
 */
public class PricingItem implements b.b.s.h {
    public final b.b.s.f<String, PricingItem> type = new b.b.s.f<String, PricingItem>("type");
    public final b.b.s.f<String, PricingItem> priceText = new b.b.s.f<String, PricingItem>("priceText");
    public final b.b.s.f<String, PricingItem> amountText = new b.b.s.f<String, PricingItem>("amountText");
    /**
     * The three numeric properties use b.b.s.b_2, while the text fields use b.b.s.f with String.
     */
    public final b.b.s.b_2<PricingItem> usdFlag = new b.b.s.b_2<PricingItem>("usdFlag");
    public final b.b.s.b_2<PricingItem> introEnd = new b.b.s.b_2<PricingItem>("introEnd");
    public final b.b.s.b_2<PricingItem> saleEnd = new b.b.s.b_2<PricingItem>("saleEnd");
    /**
     * The six properties are indexed in this order. A property declared above but missing from
     * this list is left out of the index.
     */
    private final b.b.s.j index = new b.b.s.j(this, "PricingItem", type, priceText, amountText, usdFlag, introEnd, saleEnd);

    public PricingItem() {
    }

    @Override
    public b.b.s.j a() {
        return index;
    }
}
