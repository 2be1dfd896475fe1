/*
 * Drives the barcode image screen under Robolectric with native graphics, so the rendered bitmaps
 * are real pixels that ZXing's MultiFormatReader can decode back to check what was drawn. Most
 * tests either walk the app's own path through generate and then open (main screen, Generate tab,
 * a form, the done action), or build a Barcode directly and pass it in the intent through
 * openCode. RecordingPrintManager keeps the last print job in static fields shared by every test
 * in the JVM. Any action that starts background work must be followed by waitFor before asserting,
 * because only waitFor drains the main looper until the result arrives.
 */
package com.gmail.ecogeo.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.barcode.dao.Barcode;
import app.barcode.dao.BarcodeFormat;
import app.barcode.dao.BarcodeType;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Barcode image screen: show, export PNG, print, copy and share a code generated from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BarcodeImageTest.RecordingPrintManager.class)
public class BarcodeImageTest {

    /** Stands in for the system print spooler: keeps the job handed to it. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static so the test can read what the activity handed over. The value survives from one
         * test to the next, which is why the test asserting that no print happened sets it to null
         * first.
         */
        static String jobName;
        static PrintDocumentAdapter adapter;

        /**
         * Replaces PrintManager.print: it records the name and adapter and returns null instead of
         * a PrintJob, so nothing is spooled and nothing can be done with the return value.
         */
        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobName = name;
            adapter = documentAdapter;
            return null;
        }
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about ten seconds in all. It drains the main looper
     * before each check so results posted from background work are delivered. On timeout the
     * latest toast goes into the error, since the screen reports its own failures by toast.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly. It returns
     * null when none matches, so a caller that clicks the result fails with a NullPointerException
     * if the label is absent.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** From the main screen's Generate tab: picks the form by its label, types the text, taps done. */
    private static Intent generate(String label, int inputId, String text) throws InterruptedException {
        // The camera permission is granted before MainActivity is built, so its setup runs with
        // the permission already held.
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext())
                .grantPermissions(android.Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_menus)).getTabAt(1).select();
        // Lets one second of main-looper time pass so the pager attaches the fragment for tab 1,
        // which ViewPager2's adapter tags "f1" for the lookup below.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        findText(main.getSupportFragmentManager().findFragmentByTag("f1").getView(), label).performClick();
        // Robolectric records started activities but does not launch them, so the form is built by
        // hand from the recorded intent.
        Intent formIntent = shadowOf(main).getNextStartedActivity();
        GenerationFormActivity form = Robolectric.buildActivity(GenerationFormActivity.class, formIntent).setup().get();
        ((EditText) form.findViewById(inputId)).setText(text);
        shadowOf(form).clickMenuItem(R.id.action_done);
        Intent[] started = new Intent[1];
        // The done action finishes asynchronously, so the test polls for the next started
        // activity; the one-element array lets the lambda hand back the intent it found.
        waitFor(() -> (started[0] = shadowOf(form).getNextStartedActivity()) != null);
        assertEquals(BarcodeImageViewActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /**
     * The ImageView gets its BitmapDrawable only after setup returns. A screen whose drawing fails
     * never gets one, and the wait then times out.
     */
    private static BarcodeImageViewActivity open(Intent intent) throws InterruptedException {
        BarcodeImageViewActivity screen = Robolectric.buildActivity(BarcodeImageViewActivity.class, intent).setup().get();
        ImageView image = screen.findViewById(R.id.img_barcode);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        return screen;
    }

    /**
     * Copies the ARGB pixels row by row (stride equals the width), wraps them as a luminance
     * source, binarizes with HybridBinarizer and decodes with TRY_HARDER. When no code is found,
     * MultiFormatReader throws instead of returning null.
     */
    private static Result decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))), hints);
    }

    /**
     * The casts hold only after open has waited for a BitmapDrawable.
     */
    private static Bitmap shown(BarcodeImageViewActivity screen) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img_barcode)).getDrawable()).getBitmap();
    }

    @Test
    public void showsGeneratedQrAnd1dCodesThatDecodeToTheirText() throws Exception {
        BarcodeImageViewActivity qr = open(generate("URL", R.id.input_url, "https://example.com/a"));
        // The title joins the content type's label and the format's name with " - ".
        assertEquals("URL - QR Code", String.valueOf(qr.getSupportActionBar().getTitle()));
        assertNotNull(findText(qr.findViewById(R.id.layout_content), "https://example.com/a"));
        Result read = decode(shown(qr));
        assertEquals("https://example.com/a", read.getText());
        assertEquals(com.google.zxing.BarcodeFormat.QR_CODE, read.getBarcodeFormat());

        // A one-dimensional format goes through the same path; reading back CODE_128 shows the
        // chosen format reached the encoder.
        BarcodeImageViewActivity bars = open(generate("Code 128", R.id.input_barcode, "ABC-123"));
        read = decode(shown(bars));
        assertEquals("ABC-123", read.getText());
        assertEquals(com.google.zxing.BarcodeFormat.CODE_128, read.getBarcodeFormat());
    }

    @Test
    public void exportWritesThePngToTheChosenDocument() throws Exception {
        BarcodeImageViewActivity screen = open(generate("URL", R.id.input_url, "https://example.com/e"));
        Barcode barcode = screen.getViewModel().getBarcode();
        shadowOf(screen).clickMenuItem(R.id.action_export_image);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        assertEquals("image/png", picker.getType());
        // The suggested name is the lowercased format name with underscores plus the stored id;
        // for example, id 3 gives qr_code_3.png.
        assertEquals("qr_code_" + barcode.id + ".png", picker.getStringExtra(Intent.EXTRA_TITLE));

        Uri target = Uri.parse("content://documents/qr.png");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Registers an in-memory stream, so whatever the screen writes to this URI lands in the
        // byte buffer.
        shadowOf(screen.getContentResolver()).registerOutputStream(target, written);
        // Stands in for the document picker returning the chosen URI.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(target));
        // The write is asynchronous, and the toast is the only signal that it finished.
        waitFor(() -> "Image exported.".equals(ShadowToast.getTextOfLatestToast()));
        byte[] png = written.toByteArray();
        // Decoding the written bytes proves a complete, readable PNG was written, not just some
        // bytes.
        assertEquals("https://example.com/e", decode(BitmapFactory.decodeByteArray(png, 0, png.length)).getText());
    }

    @Test
    public void printHandsTheBitmapFittedToThePage() throws Exception {
        BarcodeImageViewActivity screen = open(generate("Code 128", R.id.input_barcode, "PRINT-1"));
        long id = screen.getViewModel().getBarcode().id;
        // Printing starts synchronously, so the recorder can be checked right after the click
        // without waiting.
        shadowOf(screen).clickMenuItem(R.id.action_print_image);
        assertEquals("code_128_" + id + ".png", RecordingPrintManager.jobName);
        assertEquals("PrintBitmapAdapter", RecordingPrintManager.adapter.getClass().getSimpleName());
        // Reads PrintHelper's adapter through its private fields mFittingMode and mBitmap. The
        // test depends on those field names in androidx.print.
        java.lang.reflect.Field mode = RecordingPrintManager.adapter.getClass().getDeclaredField("mFittingMode");
        java.lang.reflect.Field bitmap = RecordingPrintManager.adapter.getClass().getDeclaredField("mBitmap");
        mode.setAccessible(true);
        bitmap.setAccessible(true);
        assertEquals(androidx.print.PrintHelper.SCALE_MODE_FIT, mode.getInt(RecordingPrintManager.adapter));
        // Identity, not equality: the bitmap on screen is the exact object handed to printing,
        // with no re-render.
        assertSame(shown(screen), bitmap.get(RecordingPrintManager.adapter));
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() throws Exception {
        BarcodeImageViewActivity screen = open(generate("URL", R.id.input_url, "https://example.com/c"));
        shadowOf(screen).clickMenuItem(R.id.action_copy_barcode_text);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/c", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        assertEquals("Copied to the clipboard.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheCachedPngThroughTheFileProvider() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName receiver = new ComponentName(app.getPackageName(), "com.example.share.Receive");
        // Registers an activity in the app's own package that accepts ACTION_SEND of any image
        // type, so the package manager has a share target when the screen builds its chooser.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(receiver);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(receiver, filter);

        BarcodeImageViewActivity screen = open(generate("URL", R.id.input_url, "https://example.com/s"));
        shadowOf(screen).clickMenuItem(R.id.action_share_image);
        Intent[] chooser = new Intent[1];
        // Sharing writes the file and then starts the chooser asynchronously.
        waitFor(() -> (chooser[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        assertEquals("Share with", String.valueOf(chooser[0].getCharSequenceExtra(Intent.EXTRA_TITLE)));
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must come from the provider authority the app declares, and it must carry
        // the read grant so the receiver can open it.
        assertEquals("com.gmail.ecogeo.qrcode.provider", stream.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The URI's path ends in the cache file's name, and decoding that file confirms it holds
        // the code that was shown.
        File file = new File(screen.getCacheDir(), "shared_image.png");
        assertTrue(stream.getPath().endsWith("shared_image.png"));
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals("https://example.com/s", decode(BitmapFactory.decodeStream(in)).getText());
        }
    }

    /**
     * Builds the Barcode directly with the given format, text and metadata JSON (or null), and
     * passes it under the extra the screen reads, skipping the main screen and the form.
     */
    private static BarcodeImageViewActivity openCode(BarcodeFormat format, String text, String meta) throws Exception {
        Barcode barcode = new Barcode(9L, text, text, format, BarcodeType.TEXT, 9L, false, null, meta);
        return open(new Intent().putExtra("key_extra_barcode", barcode));
    }

    @Test
    public void errorCorrectionComesFromTheScanElseFromTheSetting() throws Exception {
        // A level in the scan's metadata wins. With no metadata the preference decides: L by
        // default here, Q once stored. ZXing reports back the level it read from the symbol.
        String high = "{\"ERROR_CORRECTION_LEVEL\":\"H\"}";
        Map<ResultMetadataType, Object> meta = decode(shown(openCode(BarcodeFormat.QR_CODE, "ec", high))).getResultMetadata();
        assertEquals("H", meta.get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
        meta = decode(shown(openCode(BarcodeFormat.QR_CODE, "ec", null))).getResultMetadata();
        assertEquals("L", meta.get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
        Context app = ApplicationProvider.getApplicationContext();
        new app.barcode.convert.AppPreferences(app).prefs.edit()
                .putString(app.getString(R.string.pref_key_qrcode_error_correction_level), "Q").commit();
        meta = decode(shown(openCode(BarcodeFormat.QR_CODE, "ec", null))).getResultMetadata();
        assertEquals("Q", meta.get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
    }

    @Test
    public void aztecAndPdf417TakeTheLevelAsANumber() throws Exception {
        // PDF417 gets its level as a digit string, and ZXing reports "4" back. Aztec gets a
        // percentage, and only its text is checked.
        Result pdf = decode(shown(openCode(BarcodeFormat.PDF_417, "PDF-417", "{\"ERROR_CORRECTION_LEVEL\":\"4\"}")));
        assertEquals("PDF-417", pdf.getText());
        assertEquals("4", pdf.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
        Result aztec = decode(shown(openCode(BarcodeFormat.AZTEC, "Aztec", "{\"ERROR_CORRECTION_LEVEL\":\"50%\"}")));
        assertEquals("Aztec", aztec.getText());
    }

    @Test
    public void missingBarcodeClosesTheScreenWithAnError() {
        // An intent with no barcode extra makes the screen finish during setup and show the load
        // error.
        BarcodeImageViewActivity screen = Robolectric.buildActivity(BarcodeImageViewActivity.class, new Intent()).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals("Failed to load.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void undrawableCodeShowsAnErrorAndImageActionsDoNothing() throws Exception {
        // EAN-13 encodes digits only, so this text cannot be drawn, and the screen reports it by
        // toast.
        Barcode barcode = new Barcode(5L, "not digits", "x", BarcodeFormat.EAN_13, BarcodeType.TEXT, 5L, false, null, null);
        BarcodeImageViewActivity screen = Robolectric.buildActivity(BarcodeImageViewActivity.class,
                new Intent().putExtra("key_extra_barcode", barcode)).setup().get();
        waitFor(() -> "Failed to load the image.".equals(ShadowToast.getTextOfLatestToast()));
        // Clears any job name left by earlier tests, so the null check below means this screen
        // printed nothing.
        RecordingPrintManager.jobName = null;
        shadowOf(screen).clickMenuItem(R.id.action_export_image);
        shadowOf(screen).clickMenuItem(R.id.action_print_image);
        shadowOf(screen).clickMenuItem(R.id.action_share_image);
        // Drains the looper so any work the clicks posted has run before the checks that nothing
        // happened.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(RecordingPrintManager.jobName);
        assertTrue(!new File(screen.getCacheDir(), "shared_image.png").exists());
    }

    @Test
    public void cancelledExportWritesNothingAndFailedWritesShowTheirError() throws Exception {
        BarcodeImageViewActivity screen = openCode(BarcodeFormat.QR_CODE, "export", null);
        shadowOf(screen).clickMenuItem(R.id.action_export_image);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        // A cancelled picker with null data must neither write nor toast.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());

        Uri broken = Uri.parse("content://documents/broken.png");
        // A stream that throws on its first byte makes the export fail partway through.
        shadowOf(screen.getContentResolver()).registerOutputStream(broken, new java.io.OutputStream() {
            @Override
            public void write(int b) throws java.io.IOException {
                throw new java.io.IOException("disk full");
            }
        });
        shadowOf(screen).clickMenuItem(R.id.action_export_image);
        picker = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(broken));
        // Waits for any toast and then checks which one, so a wrong message fails the test instead
        // of timing out.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not export.", ShadowToast.getTextOfLatestToast());

        // Creating a directory at the share file's path, with a child inside it, leaves that path
        // impossible to open as a file for writing. Sharing must then fail and start no chooser.
        assertTrue(new File(new File(screen.getCacheDir(), "shared_image.png"), "in-the-way").mkdirs());
        shadowOf(screen).clickMenuItem(R.id.action_share_image);
        waitFor(() -> "Failed to share.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void swipeBackWrapsTheScreenOnce() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // Enables swipe-back before the screen is built, since the wrapper is applied during
        // setup.
        new app.barcode.convert.AppPreferences(app).prefs.edit()
                .putBoolean(app.getString(R.string.eco_pref_key_enable_swipe_back), true).commit();
        BarcodeImageViewActivity screen = openCode(BarcodeFormat.QR_CODE, "swipe", null);
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // The decor's first child must be the slidable panel, and the content's direct parent must
        // be that same panel. The class check shows the content is not itself a second panel, so
        // the wrapping happened once.
        View panel = decor.getChildAt(0);
        assertEquals(R.id.eco_slidable_panel, panel.getId());
        View content = screen.findViewById(R.id.eco_slidable_content);
        assertSame(panel, content.getParent());
        assertNotSame(panel.getClass(), content.getClass());
        // The image still renders and decodes with the wrapper in place.
        assertEquals("swipe", decode(shown(screen)).getText());
    }
}
