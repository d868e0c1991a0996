/*
 * Adapts RatingPrompt.sendSuggestions to the b.b.w.f1.b_2 listener type. create captures the
 * prompt, and every event is forwarded with it to that static method.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards a tap on "Write" to RatingPrompt.sendSuggestions.
 */
final class SuggestionsListener implements b.b.w.f1.b_2 {
    private final RatingPrompt prompt;
    private SuggestionsListener(RatingPrompt prompt) {
        this.prompt = prompt;
    }

    public static b.b.w.f1.b_2 create(RatingPrompt prompt) {
        return new SuggestionsListener(prompt);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        RatingPrompt.sendSuggestions(prompt, event);
    }
}
