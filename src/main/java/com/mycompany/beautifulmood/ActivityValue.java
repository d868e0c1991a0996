package com.mycompany.beautifulmood;

/**
 * The value attached to an activity: whether the activity takes a value, the value entered
 * ("null" when none), and how the value is pre-filled (valueType 0 = none, 1 = a fixed amount
 * held in defaultText, 2 = the previous value).
 */
public class ActivityValue {
    int typeId;
    String value = "null";
    boolean allowsValue;
    int valueType;
    String defaultText = "null";
    String amount = "null";
    boolean noneSelected;
    boolean previousSelected;
    boolean amountSelected;
    boolean fresh;

    /** A bare value, e.g. one read back from ActivitiesTracked. */
    public ActivityValue(String value) {
        this.value = value == null ? "null" : value;
        updateSelection();
    }

    public ActivityValue(int typeId, String value, boolean allowsValue, int valueType, String defaultText, boolean fresh) {
        this.typeId = typeId;
        this.value = value == null ? "null" : value;
        this.allowsValue = allowsValue;
        this.valueType = valueType;
        this.defaultText = defaultText == null ? "null" : defaultText;
        this.fresh = fresh;
        updateSelection();
    }

    public ActivityValue(int typeId, String value, boolean allowsValue, int valueType, double defaultAmount, boolean fresh) {
        this(typeId, value, allowsValue, valueType, BoolUtil.formatNumber(defaultAmount), fresh);
    }

    /** A copy of source's settings for another activity entry. */
    public ActivityValue(int typeId, ActivityValue source, boolean fresh) {
        this(typeId, source.value, source.allowsValue, source.valueType, source.defaultText, fresh);
    }

    /** Sets the three selection flags (and the amount) from valueType. */
    public void updateSelection() {
        noneSelected = valueType == 0;
        amountSelected = valueType == 1;
        previousSelected = valueType == 2;
        amount = defaultText;
    }

    public boolean hasDefaultAmount() {
        amount = defaultText;
        if (valueType != 1 || defaultText == null) {
            return false;
        }
        try {
            Double.parseDouble(defaultText);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** ValueDefault as SQL: the amount when one is set, else NULL. */
    public String defaultValue() {
        return hasDefaultAmount() ? defaultText : "NULL";
    }

    public boolean hasValue() {
        return value != null && !value.equalsIgnoreCase("null") && value.trim().length() > 0;
    }

    /** ActivityValue as SQL: the quoted value, or NULL when there is none. */
    public String toSqlValue() {
        return hasValue() ? "'" + TextUtil.escapeSqlQuotes(value) + "'" : "NULL";
    }
}
