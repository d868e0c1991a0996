/*
 * Describes the fields of the record named HabitPBO as one typed property per field, all gathered
 * into the schema object that a() returns. Java runs the field initializers in declaration order,
 * so every property exists before schema is built from them. The instance block comes after that
 * and passes properties their own names through j.
 */
package com.mycompany.beautifulmood;

/**
 * This class represents the HabitPBO class
 *
 */
public class HabitSchema implements b.b.s.h {

    /**
     * This is the only property declared as f with a String value type; the others are b_2 over
     * BujoDefinition.
     */
    public final b.b.s.f<String, BujoDefinition> selectedString = new b.b.s.f<>("selectedString");
    public final b.b.s.b_2<BujoDefinition> remoteHabitID = new b.b.s.b_2<>("remoteHabitID");
    public final b.b.s.b_2<BujoDefinition> startEpoch = new b.b.s.b_2<>("startEpoch");
    public final b.b.s.b_2<BujoDefinition> endEpoch = new b.b.s.b_2<>("endEpoch");
    public final b.b.s.b_2<BujoDefinition> reminderTime = new b.b.s.b_2<>("reminderTime");
    public final b.b.s.b_2<BujoDefinition> everyXWeeks = new b.b.s.b_2<>("everyXWeeks");
    public final b.b.s.b_2<BujoDefinition> everyXDaysWeeksMonthsYears = new b.b.s.b_2<>("everyXDaysWeeksMonthsYears");
    public final b.b.s.b_2<BujoDefinition> daysWeeksMonthsYearsType = new b.b.s.b_2<>("daysWeeksMonthsYearsType");
    public final b.b.s.b_2<BujoDefinition> remoteUserID = new b.b.s.b_2<>("remoteUserID");
    public final b.b.s.b_2<BujoDefinition> hasReminder = new b.b.s.b_2<>("hasReminder");
    public final b.b.s.b_2<BujoDefinition> isByWeekday = new b.b.s.b_2<>("isByWeekday");
    public final b.b.s.b_2<BujoDefinition> isEnabled = new b.b.s.b_2<>("isEnabled");
    public final b.b.s.b_2<BujoDefinition> sunday = new b.b.s.b_2<>("sunday");
    public final b.b.s.b_2<BujoDefinition> monday = new b.b.s.b_2<>("monday");
    public final b.b.s.b_2<BujoDefinition> tuesday = new b.b.s.b_2<>("tuesday");
    public final b.b.s.b_2<BujoDefinition> wednesday = new b.b.s.b_2<>("wednesday");
    public final b.b.s.b_2<BujoDefinition> thursday = new b.b.s.b_2<>("thursday");
    public final b.b.s.b_2<BujoDefinition> friday = new b.b.s.b_2<>("friday");
    public final b.b.s.b_2<BujoDefinition> saturday = new b.b.s.b_2<>("saturday");
    /**
     * HabitSchema.this passes the instance still under construction, and the properties reach the
     * schema in the order listed here.
     */
    public final b.b.s.j schema = new b.b.s.j(HabitSchema.this, "HabitPBO", selectedString, remoteHabitID, startEpoch, endEpoch, reminderTime, everyXWeeks, everyXDaysWeeksMonthsYears, daysWeeksMonthsYearsType, remoteUserID, hasReminder, isByWeekday, isEnabled, sunday, monday, tuesday, wednesday, thursday, friday, saturday);

    {
        // Runs after all field initializers above, schema included, because it follows them in the
        // class body.
        selectedString.j("selectedString");
        remoteHabitID.j("remoteHabitID");
        startEpoch.j("startEpoch");
        endEpoch.j("endEpoch");
        reminderTime.j("reminderTime");
        everyXWeeks.j("everyXWeeks");
        everyXDaysWeeksMonthsYears.j("everyXDaysWeeksMonthsYears");
        daysWeeksMonthsYearsType.j("daysWeeksMonthsYearsType");
        hasReminder.j("hasReminder");
        isByWeekday.j("isByWeekday");
        isEnabled.j("isEnabled");
        sunday.j("sunday");
        monday.j("monday");
        tuesday.j("tuesday");
        wednesday.j("wednesday");
        thursday.j("thursday");
        friday.j("friday");
        saturday.j("saturday");
    }

    /**
     * Returns the same schema object on each call; it is built once per instance.
     */
    @Override
    public b.b.s.j a() {
        return this.schema;
    }
}
