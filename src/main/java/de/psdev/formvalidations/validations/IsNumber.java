package de.psdev.formvalidations.validations;

import android.content.Context;
import android.text.TextUtils;

import de.psdev.formvalidations.R;

/**
 * The text must hold digits only (an empty text passes; combine with NotEmpty).
 */
public class IsNumber implements Validation {

    public static IsNumber build() {
        return new IsNumber();
    }

    private IsNumber() {
    }

    @Override
    public boolean isValid(final String text) {
        return TextUtils.isDigitsOnly(text);
    }

    @Override
    public String getErrorMessage(final Context context) {
        return context.getString(R.string.formvalidations_numeric);
    }
}
