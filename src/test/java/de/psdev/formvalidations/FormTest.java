/*
 * Checks a Form with one EditText validated by NotEmpty and then IsNumber, with errors reported
 * through EditTextErrorHandler. isValid is false, and an error is set on the field, while the text
 * is empty or holds a non-digit; a numeric text passes and clears the error.
 */
package de.psdev.formvalidations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import de.psdev.formvalidations.validations.IsNumber;
import de.psdev.formvalidations.validations.NotEmpty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mobile field of the quiz login (LoginFragment): required, digits only, message on the field. */
@RunWith(RobolectricTestRunner.class)
public class FormTest {

    @Test
    public void mobileMustBeGivenAndNumeric() {
        EditText mobile = new EditText(RuntimeEnvironment.getApplication());
        Form form = Form.create();
        form.addField(Field.using(mobile).validate(NotEmpty.build()).validate(IsNumber.build()));
        form.errorHandler(new EditTextErrorHandler());

        // Empty text fails NotEmpty first, so its message is shown rather than the digits one.
        assertFalse(form.isValid());
        assertEquals("This field is required", mobile.getError().toString());

        mobile.setText("98x");
        assertFalse(form.isValid());
        assertEquals("Only digits", mobile.getError().toString());

        mobile.setText("9876543210");
        assertTrue(form.isValid());
        // A passing check removes the error left by the failed one.
        assertNull(mobile.getError());
    }
}
