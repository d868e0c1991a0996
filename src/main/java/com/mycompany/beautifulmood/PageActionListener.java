/*
 * Binds a ColorSwatchPanelBuilder and a b.b.w.y, and passes both with every event p receives to
 * ColorSwatchPanelBuilder.handleFormAction; the private constructor leaves create as the only
 * factory.
 */
package com.mycompany.beautifulmood;

final class PageActionListener implements b.b.w.f1.b_2 {

    private final ColorSwatchPanelBuilder builder;
    private final b.b.w.y form;

    private PageActionListener(final ColorSwatchPanelBuilder builder, final b.b.w.y form) {
        super();
        this.builder = builder;
        this.form = form;
    }

    public static b.b.w.f1.b_2 create(final ColorSwatchPanelBuilder builder, final b.b.w.y form) {
        return new PageActionListener(builder, form);
    }

    @Override
    public void p(final b.b.w.f1.a_2 evt) {
        ColorSwatchPanelBuilder.handleFormAction(this.builder, this.form, evt);
    }
}
