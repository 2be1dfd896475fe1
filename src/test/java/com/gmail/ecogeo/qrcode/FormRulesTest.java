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
        field(R.id.input_barcode).setText("4");
        assertNull(error(R.id.input_barcode));
    }

    @Test
    public void urlFormRejectsAMalformedUrl() {
        open(11, 1);
        assertEquals(required(), submit(R.id.input_url, " "));
        assertEquals(invalid(), submit(R.id.input_url, "not a url"));
        assertNull(submit(R.id.input_url, "https://example.com/x"));
    }

    @Test
    public void contactFormNeedsANameAndAWellFormedEmail() {
        open(11, 2);
        assertEquals(required(), submit(R.id.input_name, ""));
        field(R.id.input_name).setText("Ann");
        assertEquals(invalid(), submit(R.id.input_email, "ann@"));
        assertNull(submit(R.id.input_email, "ann@example.com"));
        assertNull(error(R.id.input_name));
    }

    @Test
    public void contactFormAcceptsAnEmptyOptionalEmail() {
        open(11, 2);
        field(R.id.input_name).setText("Ann");
        assertNull(submit(R.id.input_email, ""));
    }

    @Test
    public void emailFormRequiresARecipient() {
        open(11, 7);
        assertEquals(required(), submit(R.id.input_to, ""));
        assertNull(submit(R.id.input_to, "to@example.com"));
    }

    @Test
    public void upcEFormBoundsTheLengthOnBothSides() {
        open(13, 12);
        assertEquals(invalid(), submit(R.id.input_barcode, "123456789"));
        assertEquals(invalid(), submit(R.id.input_barcode, "12345"));
        assertNull(submit(R.id.input_barcode, "0123456"));
    }

    @Test
    public void locationFormRequiresBothCoordinates() {
        open(11, 6);
        assertEquals(required(), submit(R.id.input_latitude, ""));
        field(R.id.input_latitude).setText("35.5");
        assertEquals(required(), submit(R.id.input_longitude, ""));
        assertNull(submit(R.id.input_longitude, "139.25"));
    }

    @Test
    public void emailFormEndIconOpensTheContactPicker() {
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext())
                .grantPermissions(android.Manifest.permission.READ_CONTACTS);
        open(11, 7);
        app.barcode.binding.EmailFormBinding b = (app.barcode.binding.EmailFormBinding) activity.binding;
        b.ccLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(android.provider.ContactsContract.CommonDataKinds.Email.CONTENT_URI, pick.getData());
    }
}
