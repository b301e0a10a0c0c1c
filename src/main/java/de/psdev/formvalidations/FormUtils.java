/*
 * Static helpers that show or hide the soft keyboard for a text view through the input method
 * service, doing nothing if that service is unavailable.
 */
package de.psdev.formvalidations;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class FormUtils {
    private FormUtils() {
    }

    public static void showKeyboard(Context context, TextView editText) {
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr != null) {
            mgr.showSoftInput(editText, 0);
        }
    }

    public static void hideKeyboard(Context context, TextView editText) {
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr != null) {
            // Hiding goes by the view's window token, so it needs a view that is attached to a
            // window.
            mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
