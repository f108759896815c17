// Replacement for BoomMenu's button-place setting: how many buttons the menu opens, matching the
// bmb_buttonPlaceEnum attribute values 1..5.
package com.nightonke.boommenu.BoomButtons;

public enum ButtonPlaceEnum {
    PLACE_1(1), PLACE_2(2), PLACE_3(3), PLACE_4(4), PLACE_5(5);

    private final int buttonNumber;

    ButtonPlaceEnum(int buttonNumber) {
        this.buttonNumber = buttonNumber;
    }

    public int buttonNumber() {
        return buttonNumber;
    }

    /** Looks up the constant for an attribute value; values outside 1..5 give PLACE_1. */
    public static ButtonPlaceEnum fromValue(int value) {
        for (ButtonPlaceEnum place : values()) {
            if (place.buttonNumber == value) {
                return place;
            }
        }
        return PLACE_1;
    }
}
