package de.psdev.formvalidations;

import javax.annotation.Nonnull;

/**
 * Shows and clears the error of a field; the Form calls it while validating.
 */
public interface FormErrorHandler {

    void handleError(@Nonnull FieldValidationException e);

    void resetError(@Nonnull Field field);
}
