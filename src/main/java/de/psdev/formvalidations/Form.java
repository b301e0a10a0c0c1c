package de.psdev.formvalidations;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Holds the fields to validate in the order they were added, plus an optional handler that
 * displays errors.
 */
public class Form {

    private final List<Field> mFields = new ArrayList<>();
    @Nullable
    private FormErrorHandler mHandler;

    /**
     * Constructs a new {@link de.psdev.formvalidations.Form}.
     *
     * @return a new {@link de.psdev.formvalidations.Form}.
     */
    public static Form create() {
        return new Form();
    }

    private Form() {
        // empty
    }

    /**
     * Adds a field that should be validated.
     *
     * @param field the field which should be validated.
     */
    public void addField(final Field field) {
        mFields.add(field);
    }

    /**
     * Returns this so calls can be chained after create(). A null handler is allowed: errors are
     * then not displayed, but focus and keyboard still move.
     */
    @SuppressWarnings("ConstantConditions")
    public Form errorHandler(final FormErrorHandler handler) {
        mHandler = handler;
        return this;
    }

    /**
     * Checks whether all fields are valid.
     *
     * @return whether all the fields are valid.
     */
    public boolean isValid() {
        // With no fields this stays true.
        boolean valid = true;
        try {
            // Old errors are cleared before checking, so a field that now passes loses its
            // previous message.
            resetErrors();
            for (Field field : mFields) {
                // A field returning false lets the loop continue. A field throwing ends the loop,
                // so fields after it are not checked.
                valid &= field.isValid();
            }
        } catch (FieldValidationException e) {
            valid = false;
            EditText editText = e.getTextView();
            // Focus is requested before the keyboard is shown, because the input method only opens
            // for a focused view.
            editText.requestFocus();
            editText.selectAll();
            FormUtils.showKeyboard(editText.getContext(), editText);
            showErrorMessage(e);
        }
        return valid;
    }

    public void resetErrors() {
        if (mHandler != null) {
            for (Field mField : mFields) {
                mHandler.resetError(mField);
            }
        }
    }

    protected void showErrorMessage(final FieldValidationException e) {
        if (mHandler != null) {
            mHandler.handleError(e);
        }
    }
}
