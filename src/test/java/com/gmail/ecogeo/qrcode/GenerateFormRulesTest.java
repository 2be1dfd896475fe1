/*
 * Checks the validation rules the form applies when action_done is pressed, plus the calendar and
 * Wi-Fi forms' own widgets. The helpers `open`, `type` and `done` come from `GenerateTest`;
 * `error` reads the message a rule placed on a field. Invalid input must show a rule message and
 * must neither start the viewer nor finish the form. The widget tests drive the date and time
 * dialogs, the all-day switch and the security dropdown, then compare the exact text that gets
 * encoded.
 */
package com.gmail.ecogeo.qrcode;

import static com.gmail.ecogeo.qrcode.GenerateTest.done;
import static com.gmail.ecogeo.qrcode.GenerateTest.open;
import static com.gmail.ecogeo.qrcode.GenerateTest.type;
import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import app.barcode.dao.BarcodeFormat;
import app.barcode.dao.BarcodeType;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The form rules behind action_done, and the event and Wi-Fi forms' own widgets. */
@RunWith(RobolectricTestRunner.class)
public class GenerateFormRulesTest {

    /** The message a rule shows for this field (on its TextInputLayout, else on the field). */
    static String error(GenerationFormActivity a, int id) {
        // Walks up the view parents and returns the first `TextInputLayout`'s error, even when
        // that is null. It falls back to the field's own error only when no such layout encloses
        // it.
        TextView v = a.findViewById(id);
        for (ViewParent p = v.getParent(); p != null; p = p.getParent()) {
            if (p instanceof TextInputLayout) {
                CharSequence e = ((TextInputLayout) p).getError();
                return e == null ? null : e.toString();
            }
        }
        return v.getError() == null ? null : v.getError().toString();
    }

    /** An empty required field or a malformed value shows the rule's message and generates nothing. */
    @Test
    public void invalidFieldsShowTheirRuleAndGenerateNothing() throws Exception {
        // Each row holds: format, content type, field id, text to type, and the string resource
        // the rule must show.
        Object[][] cases = {
            {BarcodeFormat.QR_CODE, BarcodeType.URL, R.id.input_url, "", R.string.warn_mandatory},
            {BarcodeFormat.QR_CODE, BarcodeType.URL, R.id.input_url, "not a url", R.string.warn_invalid_format},
            {BarcodeFormat.QR_CODE, BarcodeType.CONTACT, R.id.input_name, "", R.string.warn_mandatory},
            {BarcodeFormat.QR_CODE, BarcodeType.EMAIL, R.id.input_to, "", R.string.warn_mandatory},
            {BarcodeFormat.QR_CODE, BarcodeType.CALENDAR, R.id.input_summary, "", R.string.warn_mandatory},
            {BarcodeFormat.QR_CODE, BarcodeType.WIFI, R.id.input_ssid, "", R.string.warn_mandatory},
            {BarcodeFormat.QR_CODE, BarcodeType.LOCATION, R.id.input_latitude, "", R.string.warn_mandatory},
            {BarcodeFormat.QR_CODE, BarcodeType.PHONE, R.id.input_phone, "", R.string.warn_mandatory},
            {BarcodeFormat.QR_CODE, BarcodeType.SMS, R.id.input_phone, "", R.string.warn_mandatory},
            {BarcodeFormat.QR_CODE, BarcodeType.TEXT, R.id.input_text, "", R.string.warn_mandatory},
            {BarcodeFormat.EAN_13, BarcodeType.TEXT, R.id.input_barcode, "12345", R.string.warn_invalid_format},
            {BarcodeFormat.EAN_8, BarcodeType.TEXT, R.id.input_barcode, "1234567a", R.string.warn_invalid_format},
            {BarcodeFormat.CODE_39, BarcodeType.TEXT, R.id.input_barcode, "abc", R.string.warn_invalid_format},
            {BarcodeFormat.CODABAR, BarcodeType.TEXT, R.id.input_barcode, "A12E", R.string.warn_invalid_format},
            {BarcodeFormat.CODE_128, BarcodeType.TEXT, R.id.input_barcode, "", R.string.warn_mandatory},
        };
        // Failures are collected rather than asserted one by one, so a single run reports every
        // broken case.
        StringBuilder failures = new StringBuilder();
        for (Object[] c : cases) {
            GenerationFormActivity a = open((BarcodeFormat) c[0], (BarcodeType) c[1]);
            type(a, (Integer) c[2], (String) c[3]);
            org.robolectric.Shadows.shadowOf(a).clickMenuItem(R.id.action_done);
            ShadowLooper.idleMainLooper();
            String want = a.getString((Integer) c[4]);
            String got = error(a, (Integer) c[2]);
            if (!want.equals(got)) failures.append(c[0]).append('/').append(c[1]).append(" [").append(c[3]).append("]: ").append(got).append('\n');
            // Generating would start the viewer activity or finish the form, so either outcome
            // counts as a failure for invalid input.
            if (org.robolectric.Shadows.shadowOf(a).getNextStartedActivity() != null || a.isFinishing())
                failures.append(c[0]).append('/').append(c[1]).append(" [").append(c[3]).append("]: generated\n");
        }
        // The contact form also checks its optional e-mail field. Here the required name is valid,
        // so only the malformed address "taro@" should be rejected.
        GenerationFormActivity mail = open(BarcodeFormat.QR_CODE, BarcodeType.CONTACT);
        type(mail, R.id.input_name, "Taro");
        type(mail, R.id.input_email, "taro@");
        org.robolectric.Shadows.shadowOf(mail).clickMenuItem(R.id.action_done);
        if (!mail.getString(R.string.warn_invalid_format).equals(error(mail, R.id.input_email))) failures.append("contact e-mail not rejected\n");
        assertEquals("", failures.toString());
    }

    /** Digits that pass the form's rules but not the format's check digit: a warning, no code, the form stays. */
    @Test
    public void unencodableContentWarns() throws Exception {
        GenerationFormActivity a = open(BarcodeFormat.EAN_13, BarcodeType.TEXT);
        // Thirteen digits pass the form's rule, but the last digit differs from "4006381333931",
        // which `GenerateTest` encodes successfully. Encoding therefore fails, and `done` returns
        // null.
        type(a, R.id.input_barcode, "4006381333932");
        assertNull(done(a));
        assertEquals(a.getString(R.string.warn_generation_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /** A user's tap (touch down, then up) on a view. */
    static void tap(View v) {
        // Both events share the down time; the up event comes 50 ms later, at the same point (1,
        // 1).
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idles the looper so click handlers posted by the touch run before the caller looks for a
        // dialog.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eventPickersFillFieldsAndAllDayHidesTimes() throws Exception {
        GenerationFormActivity a = open(BarcodeFormat.QR_CODE, BarcodeType.CALENDAR);
        java.util.Locale shown = java.util.Locale.getDefault();
        // The default locale is switched while the pickers run, so the assertions below show that
        // the fields get ASCII digits in fixed patterns whatever the locale.
        java.util.Locale.setDefault(new java.util.Locale("ar", "EG"));
        tap(a.findViewById(R.id.input_start_date));
        // Tapping the date field opens a dialog instead of taking focus.
        assertFalse(a.findViewById(R.id.input_start_date).hasFocus());
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 0 is January and the field reads "20250102".
        d.updateDate(2025, 0, 2);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(a.findViewById(R.id.input_end_date));
        d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(2025, 0, 3);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(a.findViewById(R.id.input_start_time));
        TimePickerDialog t = (TimePickerDialog) ShadowDialog.getLatestDialog();
        t.updateTime(9, 5);
        t.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(a.findViewById(R.id.input_end_time));
        t = (TimePickerDialog) ShadowDialog.getLatestDialog();
        t.updateTime(17, 30);
        t.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("20250102", ((TextView) a.findViewById(R.id.input_start_date)).getText().toString());
        assertEquals("20250103", ((TextView) a.findViewById(R.id.input_end_date)).getText().toString());
        // Times are stored as HHmmss. For example, 9:05 becomes "090500".
        assertEquals("090500", ((TextView) a.findViewById(R.id.input_start_time)).getText().toString());
        assertEquals("173000", ((TextView) a.findViewById(R.id.input_end_time)).getText().toString());
        java.util.Locale.setDefault(shown);

        ((android.widget.CompoundButton) a.findViewById(R.id.switch_allday)).setChecked(true);
        // Turning all-day on hides both time rows.
        assertEquals(View.GONE, a.findViewById(R.id.input_start_time_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.input_end_time_layout).getVisibility());
        type(a, R.id.input_summary, "Trip");
        // The all-day event writes `VALUE=DATE` with only the dates picked earlier. The times
        // entered before are left out.
        assertEquals("BEGIN:VEVENT\nSUMMARY:Trip\nDTSTART;VALUE=DATE:20250102\nDTEND;VALUE=DATE:20250103\nEND:VEVENT", done(a).text);
    }

    @Test
    public void wifiSecurityNoneHidesPasswordAndLeavesItOut() throws Exception {
        GenerationFormActivity a = open(BarcodeFormat.QR_CODE, BarcodeType.WIFI);
        AutoCompleteTextView auth = a.findViewById(R.id.input_authtype);
        // The security dropdown starts on WPA/WPA2.
        assertEquals("WPA/WPA2", auth.getText().toString());
        type(a, R.id.input_ssid, "cafe");
        type(a, R.id.input_password, "secret");
        auth.showDropDown();
        ShadowLooper.idleMainLooper();
        // Calls the item listener directly with position 1; the password row stays visible.
        auth.getOnItemClickListener().onItemClick(null, null, 1, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_input_password).getVisibility());
        // Position 2 hides the password row, and the expected output below shows it encodes
        // "nopass".
        auth.getOnItemClickListener().onItemClick(null, null, 2, 2);
        assertEquals(View.GONE, a.findViewById(R.id.layout_input_password).getVisibility());
        // The "secret" typed earlier is left out of the content, with no P: part.
        assertEquals("WIFI:S:cafe;T:nopass;H:false;", done(a).text);
    }

    @Test
    public void wifiSecurityShownAfterRotationIsTheOneEncoded() throws Exception {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), GenerationFormActivity.class)
                .putExtra("key_extra_barcode_format_type_id", BarcodeFormat.QR_CODE.getId())
                .putExtra("key_extra_barcode_content_type_id", BarcodeType.WIFI.getId());
        // Builds the controller by hand rather than through `open`, so the activity can be
        // recreated below.
        ActivityController<GenerationFormActivity> c = Robolectric.buildActivity(GenerationFormActivity.class, i).setup();
        AutoCompleteTextView auth = c.get().findViewById(R.id.input_authtype);
        auth.showDropDown();
        ShadowLooper.idleMainLooper();
        auth.setListSelection(1);
        // Selecting list item 1 and completing it puts "WEP" in the field.
        auth.performCompletion();
        assertEquals("WEP", auth.getText().toString());
        // After recreation the dropdown shows WPA/WPA2 again.
        GenerationFormActivity a = c.recreate().get();
        type(a, R.id.input_ssid, "cafe");
        type(a, R.id.input_password, "secret");
        assertEquals("WPA/WPA2", ((AutoCompleteTextView) a.findViewById(R.id.input_authtype)).getText().toString());
        // The encoded type is WPA, matching the restored text on screen, not the earlier WEP
        // choice.
        assertEquals("WIFI:S:cafe;T:WPA;P:secret;H:false;", done(a).text);
    }
}
