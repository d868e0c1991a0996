package com.mycompany.beautifulmood;

/**
 * The "+ Start Habit" action of the calendar day list: it opens the editor for a new habit.
 * owner is the calendar the list belongs to.
 */
public class CalendarCallback {
    AppNavigator app;
    CalendarForm owner;

    public CalendarCallback(AppNavigator app, CalendarForm owner) {
        this.app = app;
        this.owner = owner;
    }

    /** Makes the button open the new-habit editor over the current form. */
    public void attach(b.b.w.f button) {
        button.J6(evt -> openHabitEditor());
    }

    final void openHabitEditor() {
        HabitEditForm editForm = new HabitEditForm(app, null);
        editForm.calendar = owner;
        app.navigateTo(editForm.build(b.b.w.i.g()), "");
    }
}
