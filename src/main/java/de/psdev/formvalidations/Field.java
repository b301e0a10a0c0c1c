package de.psdev.formvalidations;

import android.widget.EditText;

import de.psdev.formvalidations.validations.Validation;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * One EditText and the validations its text must pass, checked in the order they were added.
 */
public class Field {

    private final List<Validation> mValidations = new ArrayList<>();
    private final EditText mEditText;

    private Field(final EditText editText) {
        mEditText = editText;
    }

    public static Field using(final EditText editText) {
        return new Field(editText);
    }

    public Field validate(final Validation validation) {
        mValidations.add(validation);
        return this;
    }

    @Nonnull
    public EditText getEditText() {
        return mEditText;
    }

    /**
     * @throws FieldValidationException with the message of the first validation the text fails.
     */
    public boolean isValid() throws FieldValidationException {
        final String text = mEditText.getText().toString();
        for (Validation validation : mValidations) {
            if (!validation.isValid(text)) {
                throw new FieldValidationException(validation.getErrorMessage(mEditText.getContext()), mEditText);
            }
        }
        return true;
    }
}
