/*
 * Tap listener used on answer fields when the next arrow is enabled. Its b method schedules a
 * DeferredActionTask with the field, its arrow panel and the prompt. showArrow moves the arrow to
 * that panel, replaces the previous panel and sets a 200 ms debounce for hiding the arrow.
 */
package com.mycompany.beautifulmood;

import java.util.Date;

class PromptTapHandler implements b.b.w.f1.f
{
  final JournalRepository owner;
  final b.b.w.y0 widget;
  final b.b.w.q panel;
  final SectionRow item;
  
  PromptTapHandler(JournalRepository owner, b.b.w.y0 widget, b.b.w.q panel, SectionRow item)
  {
    this.owner = owner;
    this.widget = widget;
    this.panel = panel;
    this.item = item;
  }

  // Moves the next arrow to the panel beside the focused field
  void showArrow(b.b.w.y0 field, b.b.w.q arrowPanel, SectionRow prompt) {
	  this.owner.debounceUntil = new Date().getTime() + 200L;
	  JournalRepository repository = this.owner;
	  repository.context.overlay = field;
	  b.b.w.q previous = repository.activePanel;
	  if (previous != null) {
		  previous.u7();
	  }
	  this.owner.showNextArrow(arrowPanel, prompt, field);
	  this.owner.activePanel = arrowPanel;
  }

  @Override
  public void b(final b.b.w.n component) {
	  b.b.w.i.c(DeferredActionTask.create(this, widget, panel, item));
  }
  
  @Override
  public void a(b.b.w.n component) {}
}
