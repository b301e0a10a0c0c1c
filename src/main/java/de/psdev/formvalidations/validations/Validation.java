package de.psdev.formvalidations.validations;

import android.content.Context;

/**
 * A rule that a field's text must pass.
 */
public interface Validation {

    boolean isValid(String text);

    String getErrorMessage(Context context);
}
