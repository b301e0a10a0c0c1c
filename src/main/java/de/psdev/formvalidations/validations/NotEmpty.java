/*
 * Rejects null or zero-length text via TextUtils.isEmpty, while whitespace-only text such as " "
 * passes. Instances come only from build(), because the constructor is private.
 */
package de.psdev.formvalidations.validations;

import android.content.Context;
import android.text.TextUtils;

import de.psdev.formvalidations.R;

/**
 * The text must not be empty.
 */
public class NotEmpty implements Validation {

    public static NotEmpty build() {
        return new NotEmpty();
    }

    private NotEmpty() {
    }

    @Override
    public boolean isValid(final String text) {
        return !TextUtils.isEmpty(text);
    }

    @Override
    public String getErrorMessage(final Context context) {
        return context.getString(R.string.formvalidations_empty);
    }
}
