/*
 * Binds a RatingPrompt and its b.b.w.u0 rating widget so the Ok tap reaches the static
 * submitRating, which can read the widget.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards a tap on "Ok" in the rating dialog, with the rating widget, to RatingPrompt.submitRating.
 */
final class RatingResultListener implements b.b.w.f1.b_2 {
    private final RatingPrompt prompt;
    private final b.b.w.u0 rating;
    private RatingResultListener(RatingPrompt prompt, b.b.w.u0 rating) {
        this.prompt = prompt;
        this.rating = rating;
    }

    public static b.b.w.f1.b_2 create(RatingPrompt prompt, b.b.w.u0 rating) {
        return new RatingResultListener(prompt, rating);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        RatingPrompt.submitRating(prompt, rating, event);
    }
}
