/*
 * Shows or hides the soft keyboard for an EditText through the application's InputMethodManager.
 */
package com.unicom.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void showKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Asks to show input for the field and then also toggles the keyboard with a forced show.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hiding uses the field's window token with no flags.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
