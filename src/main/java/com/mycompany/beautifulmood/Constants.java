/*
 * Shared colour values that the UI code reads directly as static fields. For example,
 * ColorSwatchPanelBuilder reads colorSlot12 when it styles the swatch icons.
 */
package com.mycompany.beautifulmood;

public class Constants {
    /**
     * No initializer, so the value is 0 until some code assigns it. colorText below works the same
     * way.
     */
    public static int colorBlack;
    /**
     * None of these fields is final, so any class can reassign them at runtime, and every later
     * reader sees the new value.
     */
    public static int colorWhite = 16777215;
    public static int colorSlot2 = 2906994;
    public static int colorSlot3 = 16777215;
    public static int colorSlot4 = 4823740;
    public static int colorSlot5 = 6316128;
    /**
     * Equal values in separate fields, such as colorSlot5 and colorSlot6, are independent:
     * assigning one leaves the other unchanged.
     */
    public static int colorSlot6 = 6316128;
    public static int colorText;
    public static int colorGray = 8421504;
    public static int colorRed = 16711680;
    public static int colorDarkRed = 8323072;
    public static int colorSlot11 = 13882323;
    public static int colorSlot12 = 11119017;
    public static int colorSlot13 = 11119017;
    public static int colorSlot14 = 4210752;
    public static int colorSlot15 = 4210752;
    public static int colorSlot16 = 15790320;
    public static int colorSlot17 = 14737632;
    public static int colorSlot18 = 13882323;
    public static int colorSlot19 = 16119285;

    // Colours the callers use that the list above lacks.
    public static int colorSlot0 = 0;
    public static int colorSlot1 = 16777215;
    public static int colorSlot7 = 10526880;
    public static int colorFrWeekend = 15263976;
    public static int colorHighlight = 16766720;
    public static int colorShadedFrame = 12632256;
    public static int accentColor = 2906994;
    public static int dialogBackground = 16777215;
    public static int dimColor = 0;
    public static int emptyDayColor = 16777215;
    public static int lightColor = 16119285;
    public static int overlayColor = 0;
    public static int FIELD_COLOR = 15790320;
    public static int ARROW_COLOR = 6316128;
    public static int ARROW_BACKGROUND = 14737632;
    public static int DELETE_COLOR = 16711680;
    public static int TITLE_COLOR = 4210752;
    public static int ACTIVITY_COLOR = 4823740;
}
