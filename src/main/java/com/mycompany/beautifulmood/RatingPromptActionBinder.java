package com.mycompany.beautifulmood;

/**
 * Action listener that hands each event, with its prompt, to RatingPrompt.declineRating.
 */
final class RatingPromptActionBinder implements b.b.w.f1.b_2 {
    private final RatingPrompt owner;

    private RatingPromptActionBinder(RatingPrompt owner) {
        this.owner = owner;
    }

    public static b.b.w.f1.b_2 create(RatingPrompt owner) {
        return new RatingPromptActionBinder(owner);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        RatingPrompt.declineRating(owner, event);
    }
}
