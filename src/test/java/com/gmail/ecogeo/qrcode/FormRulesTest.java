/*
 * Checks the validation rules that GenerationFormActivity's done action applies to its generation
 * forms, by reading the error the field's TextInputLayout shows after each submit. A null error
 * means the input passed, and after a passing submit the activity goes on to start the image
 * screen asynchronously.
 */
package com.gmail.ecogeo.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewParent;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The generation forms' validation rules, run by GenerationFormActivity's done action. */
@RunWith(RobolectricTestRunner.class)
public class FormRulesTest {

    private GenerationFormActivity activity;

    /**
     * The two ids, passed as extras, select which form and fields the activity builds.
     */
    private void open(int formatId, int contentId) {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), GenerationFormActivity.class)
                .putExtra("key_extra_barcode_format_type_id", formatId)
                .putExtra("key_extra_barcode_content_type_id", contentId);
        activity = Robolectric.buildActivity(GenerationFormActivity.class, i).setup().get();
    }

    private TextView field(int id) {
        return activity.findViewById(id);
    }

    /** Types the text into the field, taps done, and returns the message the field's layout shows. */
    private CharSequence submit(int id, String text) {
        field(id).setText(text);
        shadowOf(activity).clickMenuItem(R.id.action_done);
        return error(id);
    }

    /**
     * Walks up the parents to the nearest TextInputLayout. A field outside one makes the loop
     * reach a null parent and throw.
     */
    private CharSequence error(int id) {
        ViewParent p = field(id).getParent();
        while (!(p instanceof TextInputLayout)) p = p.getParent();
        return ((TextInputLayout) p).getError();
    }

    private String required() {
        return activity.getString(R.string.warn_mandatory);
    }

    private String invalid() {
        return activity.getString(R.string.warn_invalid_format);
    }

    @Test
    public void ean13FormRejectsEmptyShortAndNonDigitsAndGeneratesFromAGoodCode() throws Exception {
        open(8, 12);
        assertEquals(required(), submit(R.id.input_barcode, ""));
        // Five digits is too short, a letter among digits is rejected, and the thirteen-digit code
        // passes and leads to the image screen.
        assertEquals(invalid(), submit(R.id.input_barcode, "12345"));
        assertEquals(invalid(), submit(R.id.input_barcode, "49012345678x4"));
        assertNull(submit(R.id.input_barcode, "4901234567894"));
        Intent[] next = new Intent[1];
        BindingScreensTest.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(BarcodeImageViewActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void errorClearsAsSoonAsTheFieldIsEdited() {
        open(8, 12);
        assertEquals(required(), submit(R.id.input_barcode, ""));
        // Any edit clears the error at once, without another submit.
        field(R.id.input_barcode).setText("4");
        assertNull(error(R.id.input_barcode));
    }

    @Test
    public void contactFormAcceptsAnEmptyOptionalEmail() {
        // With the name filled in, a blank email is accepted because the field is optional.
        open(11, 2);
        field(R.id.input_name).setText("Ann");
        assertNull(submit(R.id.input_email, ""));
    }

    @Test
    public void upcEFormBoundsTheLengthOnBothSides() {
        open(13, 12);
        // Nine digits is too long and five too short; seven digits passes.
        assertEquals(invalid(), submit(R.id.input_barcode, "123456789"));
        assertEquals(invalid(), submit(R.id.input_barcode, "12345"));
        assertNull(submit(R.id.input_barcode, "0123456"));
    }

}
