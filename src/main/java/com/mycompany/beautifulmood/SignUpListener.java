/*
 * Forwards a sign-up tap to the static ChallengeManager.onSignUpClicked, along with the manager,
 * PromptPackRecord and row panel that create captured. One instance is therefore tied to exactly
 * one record's row, and all three references go out unchanged with every event.
 */
package com.mycompany.beautifulmood;

/**
 * Ties one record and its row panel together at creation. Each action event passes both, with the
 * manager, to ChallengeManager.onSignUpClicked.
 */
final class SignUpListener implements b.b.w.f1.b_2 {
   private final ChallengeManager manager;
   private final PromptPackRecord record;
   private final b.b.w.q row;

   private SignUpListener(ChallengeManager manager, PromptPackRecord record, b.b.w.q row) {
      this.manager = manager;
      this.record = record;
      this.row = row;
   }

   public static b.b.w.f1.b_2 create(ChallengeManager manager, PromptPackRecord record, b.b.w.q row) {
      return new SignUpListener(manager, record, row);
   }

   @Override
   public void p(b.b.w.f1.a_2 actionEvent) {
      ChallengeManager.onSignUpClicked(this.manager, this.record, this.row, actionEvent);
   }
}
