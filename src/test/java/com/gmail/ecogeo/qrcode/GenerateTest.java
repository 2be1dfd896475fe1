/*
 * Tests the generate tab end to end. The chooser must open every form. Each form, filled with good
 * values and submitted, must write the expected content, and the image the viewer shows must
 * decode back to it. `open` starts a form for a format and content type; `type` sets field text;
 * `done` presses action_done and returns the barcode handed to the viewer. These helpers are
 * shared with the other generation tests. `decodeViewerImage` renders the viewer and reads its
 * picture with ZXing.
 */
package com.gmail.ecogeo.qrcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.TimeZone;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import app.barcode.binding.FormatChooserBinding;
import app.barcode.dao.Barcode;
import app.barcode.dao.BarcodeFormat;
import app.barcode.dao.BarcodeType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Generate tab: chooser, forms, action_done, generated code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenerateTest {

    /**
     * The two extras choose the barcode format and the content type; the form lays out its fields
     * from them.
     */
    static GenerationFormActivity open(BarcodeFormat format, BarcodeType type) {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), GenerationFormActivity.class);
        i.putExtra("key_extra_barcode_format_type_id", format.getId());
        i.putExtra("key_extra_barcode_content_type_id", type.getId());
        return Robolectric.buildActivity(GenerationFormActivity.class, i).setup().get();
    }

    /**
     * Sets the text directly, without key events, so validation runs only when action_done is
     * pressed.
     */
    static void type(GenerationFormActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Presses action_done and waits (bounded) for the viewer to start; returns its barcode or null. */
    static Barcode done(GenerationFormActivity a) throws InterruptedException {
        shadowOf(a).clickMenuItem(R.id.action_done);
        // Bounded at 200 rounds of 50 ms. Null means nothing was started, which callers take as
        // "not generated".
        for (int n = 0; n < 200; n++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                // The only activity a successful submit may start is the viewer, and the form must
                // be finishing at that point.
                assertEquals(BarcodeImageViewActivity.class.getName(), next.getComponent().getClassName());
                assertTrue(a.isFinishing());
                return next.getParcelableExtra("key_extra_barcode");
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void chooserOpensEveryForm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager2) main.findViewById(R.id.viewpager_menus)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        GenerationFragment f = (GenerationFragment) main.getSupportFragmentManager().findFragmentByTag("f1");
        // The chooser buttons are reached through the fragment view's data binding.
        FormatChooserBinding b = DataBindingUtil.getBinding(f.requireView());
        Object[][] cases = {
            {b.urlButton, BarcodeFormat.QR_CODE, BarcodeType.URL, R.id.input_url},
            {b.contactButton, BarcodeFormat.QR_CODE, BarcodeType.CONTACT, R.id.input_name},
            {b.calendarButton, BarcodeFormat.QR_CODE, BarcodeType.CALENDAR, R.id.input_summary},
            {b.wifiButton, BarcodeFormat.QR_CODE, BarcodeType.WIFI, R.id.input_ssid},
            {b.locationButton, BarcodeFormat.QR_CODE, BarcodeType.LOCATION, R.id.input_latitude},
            {b.phoneButton, BarcodeFormat.QR_CODE, BarcodeType.PHONE, R.id.input_phone},
            {b.emailButton, BarcodeFormat.QR_CODE, BarcodeType.EMAIL, R.id.input_to},
            {b.smsButton, BarcodeFormat.QR_CODE, BarcodeType.SMS, R.id.input_message},
            {b.textButton, BarcodeFormat.QR_CODE, BarcodeType.TEXT, R.id.input_text},
            {b.code128Button, BarcodeFormat.CODE_128, BarcodeType.TEXT, R.id.input_barcode},
            {b.code93Button, BarcodeFormat.CODE_93, BarcodeType.TEXT, R.id.input_barcode},
            {b.code39Button, BarcodeFormat.CODE_39, BarcodeType.TEXT, R.id.input_barcode},
            {b.codabarButton, BarcodeFormat.CODABAR, BarcodeType.TEXT, R.id.input_barcode},
            {b.ean8Button, BarcodeFormat.EAN_8, BarcodeType.TEXT, R.id.input_barcode},
            {b.ean13Button, BarcodeFormat.EAN_13, BarcodeType.TEXT, R.id.input_barcode},
            {b.upcAButton, BarcodeFormat.UPC_A, BarcodeType.TEXT, R.id.input_barcode},
            {b.upcEButton, BarcodeFormat.UPC_E, BarcodeType.TEXT, R.id.input_barcode},
            {b.itfButton, BarcodeFormat.ITF, BarcodeType.TEXT, R.id.input_barcode},
            {b.aztecButton, BarcodeFormat.AZTEC, BarcodeType.TEXT, R.id.input_barcode},
            {b.dataMatrixButton, BarcodeFormat.DATA_MATRIX, BarcodeType.TEXT, R.id.input_barcode},
            {b.pdf417Button, BarcodeFormat.PDF_417, BarcodeType.TEXT, R.id.input_barcode},
        };
        // Each row holds: button, expected format, expected content type, and a field id that the
        // resulting form must contain.
        for (Object[] c : cases) {
            ((View) c[0]).performClick();
            // Reads the intent the click started and checks both ids, using the content type as
            // the message. It then opens the form from that same intent.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(c[2].toString(), ((BarcodeFormat) c[1]).getId(), next.getIntExtra("key_extra_barcode_format_type_id", -1));
            assertEquals(c[2].toString(), ((BarcodeType) c[2]).getId(), next.getIntExtra("key_extra_barcode_content_type_id", -1));
            GenerationFormActivity form = Robolectric.buildActivity(GenerationFormActivity.class, next).setup().get();
            View container = form.findViewById(R.id.container_forms);
            assertNotNull(c[1] + " " + c[2], container.findViewById((Integer) c[3]));
        }
    }

    /** Decodes the picture the viewer shows for this barcode. */
    static String decodeViewerImage(Barcode b) throws Exception {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), BarcodeImageViewActivity.class);
        i.putExtra("key_extra_barcode", b);
        BarcodeImageViewActivity v = Robolectric.buildActivity(BarcodeImageViewActivity.class, i).setup().get();
        ImageView img = v.findViewById(R.id.img_barcode);
        // The image is filled in after setup, so the loop polls for up to 200 × 50 ms until a
        // drawable is set.
        for (int n = 0; n < 200 && img.getDrawable() == null; n++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        Bitmap bm = ((BitmapDrawable) img.getDrawable()).getBitmap();
        // As a camera would see it: the picture on a white page (UPC-E's reader wants a wider quiet zone).
        int pad = 200, w = bm.getWidth() + 2 * pad, h = bm.getHeight() + 2 * pad;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xffffffff);
        // Copies the bitmap into the white buffer with its top-left corner at (pad, pad). The
        // offset is pad * w + pad, and w is the row stride.
        bm.getPixels(px, pad * w + pad, w, 0, 0, bm.getWidth(), bm.getHeight());
        BinaryBitmap bin = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Data Matrix is decoded as a pure barcode; the other formats go through ZXing's normal
        // detection.
        if (b.formatType == BarcodeFormat.DATA_MATRIX) hints.put(DecodeHintType.PURE_BARCODE, true);
        hints.put(DecodeHintType.TRY_HARDER, true);
        // Keeps Codabar's start and stop letters in the result, so "A12345B" decodes to itself.
        hints.put(DecodeHintType.RETURN_CODABAR_START_END, true);
        // Restricts decoding to the barcode's own format, so a result of the wrong kind cannot
        // match.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(b.formatType.getZxingFormat()));
        return new MultiFormatReader().decode(bin, hints).getText();
    }

    /** Each form, filled with good values, writes its content; the saved code opens in the viewer and decodes back. */
    @Test
    public void everyFormGeneratesItsContent() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // A fixed Tokyo zone (UTC+9) makes the calendar times deterministic: 09:00 local is
        // written as 000000Z and 10:30 as 013000Z. The previous zone is restored in `finally`.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            assertEquals("", generateAll());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private String generateAll() {
        // Each row holds: format, content type, field id and text pairs, and the exact expected
        // content. The expected strings include escaping: semicolons and colons in Wi-Fi values
        // get a backslash, newlines in vCard and event text become "\n", and a space in the mailto
        // subject becomes %20.
        Object[][] cases = {
            {BarcodeFormat.QR_CODE, BarcodeType.URL, new Object[]{R.id.input_url, "https://example.com/a"}, "https://example.com/a"},
            {BarcodeFormat.QR_CODE, BarcodeType.CONTACT, new Object[]{R.id.input_name, "Taro Yamada", R.id.input_phone, "0312345678",
                R.id.input_email, "taro@example.com", R.id.input_company, "ACME", R.id.input_jobtitle, "Boss",
                R.id.input_address, "1 Main St\nTown", R.id.input_anniversary, "2000-01-02", R.id.input_site, "https://acme.example",
                R.id.input_memo, "a\nb"},
                "BEGIN:VCARD\nVERSION:3.0\nN:Taro Yamada\nORG:ACME\nTITLE:Boss\nTEL:0312345678\nURL:https://acme.example"
                + "\nEMAIL:taro@example.com\nADR:1 Main St\\nTown\nBDAY:2000-01-02\nNOTE:a\\nb\nEND:VCARD"},
            {BarcodeFormat.QR_CODE, BarcodeType.CALENDAR, new Object[]{R.id.input_summary, "Meeting", R.id.input_start_date, "20250102",
                R.id.input_start_time, "090000", R.id.input_end_date, "20250102", R.id.input_end_time, "103000",
                R.id.input_location, "Room 1", R.id.input_description, "x\ny"},
                "BEGIN:VEVENT\nSUMMARY:Meeting\nDTSTART:20250102T000000Z\nDTEND:20250102T013000Z\nLOCATION:Room 1\nDESCRIPTION:x\\ny\nEND:VEVENT"},
            {BarcodeFormat.QR_CODE, BarcodeType.WIFI, new Object[]{R.id.input_ssid, "home;net", R.id.input_password, "p:w12345"},
                "WIFI:S:home\\;net;T:WPA;P:p\\:w12345;H:false;"},
            {BarcodeFormat.QR_CODE, BarcodeType.LOCATION, new Object[]{R.id.input_latitude, "35.6812", R.id.input_longitude, "139.7671"},
                "geo:35.6812,139.7671"},
            {BarcodeFormat.QR_CODE, BarcodeType.PHONE, new Object[]{R.id.input_phone, "0312345678"}, "tel:0312345678"},
            {BarcodeFormat.QR_CODE, BarcodeType.EMAIL, new Object[]{R.id.input_to, "a@example.com", R.id.input_cc, "b@example.com",
                R.id.input_subject, "Hi there", R.id.input_body, "x"},
                "mailto:a@example.com?cc=b@example.com&subject=Hi%20there&body=x"},
            {BarcodeFormat.QR_CODE, BarcodeType.SMS, new Object[]{R.id.input_phone, "0312345678", R.id.input_message, "hello"},
                "smsto:0312345678:hello"},
            {BarcodeFormat.QR_CODE, BarcodeType.TEXT, new Object[]{R.id.input_text, "plain text"}, "plain text"},
            {BarcodeFormat.CODE_128, BarcodeType.TEXT, new Object[]{R.id.input_barcode, "ABC-123"}, "ABC-123"},
            {BarcodeFormat.CODE_93, BarcodeType.TEXT, new Object[]{R.id.input_barcode, "ABC123"}, "ABC123"},
            {BarcodeFormat.CODE_39, BarcodeType.TEXT, new Object[]{R.id.input_barcode, "ABC123"}, "ABC123"},
            {BarcodeFormat.CODABAR, BarcodeType.TEXT, new Object[]{R.id.input_barcode, "A12345B"}, "A12345B"},
            {BarcodeFormat.EAN_8, BarcodeType.TEXT, new Object[]{R.id.input_barcode, "96385074"}, "96385074"},
            {BarcodeFormat.EAN_13, BarcodeType.TEXT, new Object[]{R.id.input_barcode, "4006381333931"}, "4006381333931"},
            {BarcodeFormat.UPC_A, BarcodeType.TEXT, new Object[]{R.id.input_barcode, "036000291452"}, "036000291452"},
            {BarcodeFormat.UPC_E, BarcodeType.TEXT, new Object[]{R.id.input_barcode, "01234565"}, "01234565"},
            {BarcodeFormat.ITF, BarcodeType.TEXT, new Object[]{R.id.input_barcode, "12345678"}, "12345678"},
            {BarcodeFormat.AZTEC, BarcodeType.TEXT, new Object[]{R.id.input_barcode, "aztec text"}, "aztec text"},
            {BarcodeFormat.DATA_MATRIX, BarcodeType.TEXT, new Object[]{R.id.input_barcode, "matrix text"}, "matrix text"},
            {BarcodeFormat.PDF_417, BarcodeType.TEXT, new Object[]{R.id.input_barcode, "pdf text"}, "pdf text"},
        };
        StringBuilder failures = new StringBuilder();
        for (Object[] c : cases) {
            String what = c[0] + "/" + c[1];
            try {
                GenerationFormActivity a = open((BarcodeFormat) c[0], (BarcodeType) c[1]);
                Object[] fields = (Object[]) c[2];
                // The field list alternates field id and text, so it advances two at a time.
                for (int k = 0; k < fields.length; k += 2) type(a, (Integer) fields[k], (String) fields[k + 1]);
                Barcode b = done(a);
                if (b == null) { failures.append(what).append(": nothing generated\n"); continue; }
                if (!c[3].equals(b.text)) failures.append(what).append(": wrote [").append(b.text).append("]\n");
                if (b.formatType != c[0]) failures.append(what).append(": format ").append(b.formatType).append("\n");
                // The content type is checked only for QR codes; the other formats are always
                // built from the text form.
                if (c[0] == BarcodeFormat.QR_CODE && b.contentType != c[1]) failures.append(what).append(": type ").append(b.contentType).append("\n");
                // Decoding the viewer's image confirms that the picture itself carries the text,
                // not just the saved record.
                String decoded = decodeViewerImage(b);
                if (!c[3].equals(decoded)) failures.append(what).append(": image decodes to [").append(decoded).append("]\n");
            } catch (Throwable t) {
                failures.append(what).append(": ").append(t).append("\n");
            }
        }
        return failures.toString();
    }
}
