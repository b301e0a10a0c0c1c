/*
 * Checked exception that carries a validation message together with the non-null EditText that
 * failed, so handlers can mark or focus that field.
 */
package de.psdev.formvalidations;

import android.widget.EditText;

import javax.annotation.Nonnull;

public class FieldValidationException extends Exception {
    private final EditText mTextView;

    public FieldValidationException(final String detailMessage, @Nonnull final EditText textView) {
        super(detailMessage);
        mTextView = textView;
    }

    @Nonnull
    public EditText getTextView() {
        return mTextView;
    }
}
