/*
 * Shows a validation failure as error text on the failing EditText and clears a field's error by
 * setting it to null.
 */
package de.psdev.formvalidations;

import javax.annotation.Nonnull;

public class EditTextErrorHandler implements FormErrorHandler {

	@Override
	public void handleError(@Nonnull final FieldValidationException e) {
		e.getTextView().setError(e.getMessage());
	}

	@Override
	public void resetError(@Nonnull final Field field) {
		field.getEditText().setError(null);
	}
}
