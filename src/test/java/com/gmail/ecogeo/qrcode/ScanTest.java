/*
 * Tests the Scan tab and the image crop screen end to end under Robolectric with native graphics,
 * so bitmaps hold real pixels that can be encoded to PNG and decoded again. QR codes are drawn
 * with zxing's QRCodeWriter, either into a PNG served from a registered content uri or straight
 * into the luma plane of an NV21 camera frame. A camera test registers a back camera, opens
 * MainActivity on the Scan page, and drives the preview surface callbacks by hand until the camera
 * previews. It then feeds frames through the shadow camera's preview callback. Results are read
 * from started activities, toasts, the shadow vibrator and tone generator, and the records stored
 * through the app's DAO.
 */
package com.gmail.ecogeo.qrcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import androidx.test.core.app.ApplicationProvider;
import app.barcode.dao.Barcode;
import com.gmail.ecogeo.qrcode.zxing.MyBarcodeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import app.barcode.dao.BarcodeDao;
import app.barcode.dao.BarcodeType;
import app.ui.AppComponent;
import app.ui.ScanFragmentResultCallback;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Scan tab (camera, torch, zoom, picked image) and the crop screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * A square bit matrix of size x size for the text; zxing scales the code and adds its quiet
     * zone to fill that square.
     */
    private static BitMatrix qr(String text, int size) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    }

    /** A PNG of the given QR code (or a blank image for null) served at a content:// uri. */
    private Uri image(String text) throws Exception {
        return image(text, 300, 300);
    }

    /**
     * Draws the code at the top-left of a white w x h image, sized to the shorter side. For 400 x
     * 300 that is a 300 x 300 code with a 100 px white strip on the right. Null text leaves the
     * image blank.
     */
    private Uri image(String text, int w, int h) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        if (text != null) {
            int n = Math.min(w, h);
            BitMatrix m = qr(text, n);
            for (int y = 0; y < n; y++) for (int x = 0; x < n; x++) if (m.get(x, y)) bmp.setPixel(x, y, Color.BLACK);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] png = out.toByteArray();
        // The uri name is built only from the kind (qr or blank) and the width, for example
        // pictures/qr400.png.
        Uri uri = Uri.parse("content://pictures/" + (text == null ? "blank" : "qr") + w + ".png");
        // The supplier hands out a fresh stream over the same bytes on each open, so the image can
        // be read more than once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        return uri;
    }

    /** An NV21 preview frame w x h with the QR code in its middle. */
    private static byte[] frame(String text, int w, int h) throws Exception {
        // NV21 holds w*h luma bytes followed by w*h/2 interleaved chroma bytes; for 640 x 480 that
        // is 307200 + 153600 = 460800 bytes.
        byte[] data = new byte[w * h * 3 / 2];
        // Luma 255 is white and chroma 128 is neutral, so the frame starts as a plain white image
        // with no color.
        Arrays.fill(data, (byte) 255);
        Arrays.fill(data, w * h, data.length, (byte) 128);
        // The code's side is half the shorter side, centred. At 640 x 480, s is 240 and the code
        // starts at row 120, column 200. Dark modules get luma 0.
        int s = Math.min(w, h) / 2;
        BitMatrix m = qr(text, s);
        for (int y = 0; y < s; y++) for (int x = 0; x < s; x++)
            if (m.get(x, y)) data[(y + (h - s) / 2) * w + x + (w - s) / 2] = 0;
        return data;
    }

    /**
     * Reads a field by name, private ones included, searching the object's class and then each
     * superclass, so fields declared in a parent view class are found too. NoSuchFieldException is
     * thrown only after the whole chain has been searched.
     */
    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) { /* next */ }
        }
        throw new NoSuchFieldException(name);
    }

    private ScanFragment scanTab(boolean grant) {
        // Without the grant, the tab must ask for the permission instead of opening the camera.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers one back-facing camera at id 0, so the shadow camera has a camera to open.
        ShadowCamera.addCameraInfo(0, info);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // f0 is the tag ViewPager2 gives the first page fragment, which is the Scan tab here.
        return (ScanFragment) a.getSupportFragmentManager().findFragmentByTag("f0");
    }

    /** Lets the preview surface appear, as a device does, and waits for the camera to preview. */
    private Camera previewing(ScanFragment f) throws Exception {
        MyBarcodeView bv = f.barcodeView;
        // The test waits for surfaceRect first, because it gives the size to report in
        // surfaceChanged.
        BarcodeDetailTest.waitFor(() -> { try { return field(bv, "surfaceRect") != null; } catch (Exception e) { return false; } });
        Rect r = (Rect) field(bv, "surfaceRect");
        // The barcode view uses either a SurfaceView or a TextureView. Each branch calls the
        // callbacks that a real surface would call, which Robolectric does not do by itself.
        if (field(bv, "surfaceView") != null) {
            SurfaceHolder holder = ((SurfaceView) field(bv, "surfaceView")).getHolder();
            SurfaceHolder.Callback cb = (SurfaceHolder.Callback) field(bv, "surfaceCallback");
            cb.surfaceCreated(holder);
            cb.surfaceChanged(holder, 0, r.width(), r.height());
        } else {
            android.view.TextureView tv = (android.view.TextureView) field(bv, "textureView");
            // A SurfaceTexture on texture name 0 is enough to hand to the listener; nothing is
            // drawn into it.
            android.graphics.SurfaceTexture st = new android.graphics.SurfaceTexture(0);
            tv.setSurfaceTexture(st);
            tv.getSurfaceTextureListener().onSurfaceTextureAvailable(st, tv.getWidth(), tv.getHeight());
        }
        // Opening the camera and starting the preview do not finish inside the calls above, so
        // both the camera manager and the shadow camera's previewing flag are polled.
        BarcodeDetailTest.waitFor(() -> bv.getCameraManager() != null && bv.getCameraManager().getCamera() != null
                && shadowOf(bv.getCameraManager().getCamera()).isPreviewing());
        return bv.getCameraManager().getCamera();
    }

    /** Feeds frames holding the code until the app reacts (at most ~10 s). */
    private Intent scan(ScanFragment f, Camera cam, String text, Class<?> expected) throws Exception {
        // The frame is built at the preview size the camera reports, so its byte layout fits the
        // frames the camera delivers.
        Camera.Size ps = cam.getParameters().getPreviewSize();
        byte[] data = frame(text, ps.width, ps.height);
        // Up to 100 frames, each followed by about 100 ms of waiting for the expected screen.
        // Returns null if that screen never opens, which the continuous-scan test relies on.
        for (int i = 0; i < 100; i++) {
            shadowOf(cam).invokePreviewCallback(data);
            Intent next = started(f.requireActivity(), expected, 2);
            if (next != null) return next;
        }
        return null;
    }

    private static Intent started(Activity a, Class<?> cls, int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            Intent next;
            // Drains every started intent and discards those for other classes, so an old start
            // cannot be taken for the expected one in a later call.
            while ((next = shadowOf(a).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) return next;
            }
            // Reached only when nothing matched: runs queued main-thread work, then sleeps 50 ms
            // before the next try, giving about tries times 50 ms in all.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void cameraFrameWithQrCodeIsSavedAndOpensDetail() throws Exception {
        ScanFragment f = scanTab(true);
        Camera cam = previewing(f);
        Intent detail = scan(f, cam, "https://example.com/scan", BarcodeDetailActivity.class);
        assertNotNull("detail screen opened", detail);
        // The detail screen is given the decoded Barcode itself, not an id.
        Barcode b = detail.getParcelableExtra("key_extra_barcode");
        assertEquals("https://example.com/scan", b.text);
        // The stored record carries the parsed content type, the format name and the decoder's
        // metadata, including the error-correction level.
        Barcode saved = records().get(0);
        assertEquals(BarcodeType.URL, saved.contentType);
        assertEquals("QR_CODE", saved.formatType.name());
        assertTrue(saved.meta, saved.meta.contains("ERROR_CORRECTION_LEVEL"));
        // With the preferences at their defaults, a successful scan is expected to vibrate.
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    private void pref(int key, boolean value) {
        // Mode 0 is Context.MODE_PRIVATE; commit makes the value readable before the tab is built.
        app.getSharedPreferences("MyPrefs", 0).edit().putBoolean(app.getString(key), value).commit();
    }

    private List<Barcode> records() throws InterruptedException {
        // The DAO comes from the application's generated component, so it reads the same database
        // the app writes.
        BarcodeDao dao = ((AppComponent) ((MyApplication) app).generatedComponent()).provideBarcodeDao();
        // Calls the suspending getAll from Java by passing runBlocking's continuation as its last
        // argument, then casts the result back to the list of records.
        return (List<Barcode>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (sc, c) -> dao.getAll(c));
    }

    @Test
    public void withoutCameraGrantPermissionIsRequestedAndCameraStaysClosed() throws Exception {
        ScanFragment f = scanTab(false);
        ShadowLooper.idleMainLooper();
        boolean asked = false;
        Intent next;
        // Either sign counts as asking: a started Dexter activity among the queued intents, or a
        // permission request recorded on the activity.
        while ((next = shadowOf(f.requireActivity()).getNextStartedActivity()) != null) {
            asked |= next.getComponent() != null && next.getComponent().getClassName().contains("Dexter");
        }
        asked |= shadowOf(f.requireActivity()).getLastRequestedPermission() != null;
        assertTrue("permission request shown", asked);
        // No camera manager means the camera was never opened.
        assertNull(f.barcodeView.getCameraManager());
    }

    @Test
    public void continuousScanShowsToastAndStaysOnScanner() throws Exception {
        pref(R.string.pref_key_continuous_scan, true);
        ScanFragment f = scanTab(true);
        Camera cam = previewing(f);
        // With continuous scan the detail screen never opens, so scan runs out and returns null.
        // The decoded text is still toasted and saved.
        assertNull(scan(f, cam, "hello scanner", BarcodeDetailActivity.class));
        assertEquals("hello scanner", ShadowToast.getTextOfLatestToast());
        assertEquals("hello scanner", records().get(0).text);
    }

    @Test
    public void urlOpensAtOnceWithOpenUrlImmediately() throws Exception {
        pref(R.string.pref_key_open_url_immediately, true);
        ScanFragment f = scanTab(true);
        // The result is handed straight to the handler, bypassing the camera.
        f.scanResultHandler.onScanResult(new com.google.zxing.Result("https://example.com/now", null, null, BarcodeFormat.QR_CODE), f.getViewModel());
        Intent view = null;
        // Polls for about 5 s for an ACTION_VIEW intent, skipping any other starts.
        for (int i = 0; i < 100 && view == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            Intent next = shadowOf(f.requireActivity()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) view = next;
        }
        assertNotNull(view);
        assertEquals("https://example.com/now", view.getDataString());
        // The url is still saved, exactly once.
        assertEquals(1, records().size());
    }

    @Test
    public void resultsWithinTwoSecondsAreHandledOnce() throws Exception {
        ScanFragment f = scanTab(true);
        // Two results are delivered back to back through the fragment's callback; only the first
        // may open a screen and be saved.
        ScanFragmentResultCallback cb = new ScanFragmentResultCallback(f);
        cb.resultCallback.invoke(new com.google.zxing.Result("first", null, null, BarcodeFormat.QR_CODE));
        cb.resultCallback.invoke(new com.google.zxing.Result("second", null, null, BarcodeFormat.QR_CODE));
        assertNotNull(started(f.requireActivity(), BarcodeDetailActivity.class, 100));
        // Ten more tries, about 0.5 s, must find no second detail screen.
        assertNull(started(f.requireActivity(), BarcodeDetailActivity.class, 10));
        assertEquals(1, records().size());
        assertEquals("first", records().get(0).text);
    }

    @Test
    public void flashlightButtonTogglesTorch() throws Exception {
        ScanFragment f = scanTab(true);
        Camera cam = previewing(f);
        ShadowCamera.ShadowParameters sp = shadowOf(cam.getParameters());
        // Lists torch among the supported flash modes before the button is pressed.
        sp.setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        f.binding.flashlightButton.performClick();
        // The view model flag flips at once, while the camera parameter changes later and is
        // therefore polled.
        assertTrue(f.getViewModel().flashlightOn.getValue());
        BarcodeDetailTest.waitFor(() -> Camera.Parameters.FLASH_MODE_TORCH.equals(cam.getParameters().getFlashMode()));
        f.binding.flashlightButton.performClick();
        assertFalse(f.getViewModel().flashlightOn.getValue());
        BarcodeDetailTest.waitFor(() -> Camera.Parameters.FLASH_MODE_OFF.equals(cam.getParameters().getFlashMode()));
    }

    @Test
    public void zoomButtonsSetCameraZoom() throws Exception {
        ScanFragment f = scanTab(true);
        Camera cam = previewing(f);
        Camera.Parameters p = cam.getParameters();
        // Zoom support is declared on the parameters through their raw keys: zoom index 0 to 3,
        // with four ratios from 100 to 300.
        p.set("zoom-supported", "true");
        p.set("max-zoom", "3");
        p.set("zoom-ratios", "100,150,200,300");
        p.setZoom(0);
        cam.setParameters(p);
        f.binding.zoomInButton.performClick();
        // One zoom-in press moves the seek bar straight to its maximum and the camera's zoom above
        // 0; the zoom-out press returns both to 0.
        assertEquals(f.getResources().getInteger(R.integer.camera_zoom_seekbar_progress_max), f.binding.zoomSeekBar.getProgress());
        assertTrue(cam.getParameters().getZoom() > 0);
        f.binding.zoomOutButton.performClick();
        assertEquals(0, f.binding.zoomSeekBar.getProgress());
        assertEquals(0, cam.getParameters().getZoom());
    }

    private Intent pick(ScanFragment f, Uri uri) throws Exception {
        // The button starts an ACTION_GET_CONTENT request for a result, which is answered with the
        // image uri as a picker would answer it.
        f.binding.scanImageButton.performClick();
        Intent get = shadowOf(f.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        shadowOf(f.requireActivity()).receiveResult(get, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowLooper.idleMainLooper();
        return get;
    }

    @Test
    public void pickedImageOpensCropScreen() throws Exception {
        ScanFragment f = scanTab(true);
        Uri uri = image("picked");
        pick(f, uri);
        // Waits about 1 s for the crop screen, which must receive the picked uri.
        Intent crop = started(f.requireActivity(), ScanImageCropActivity.class, 20);
        assertNotNull(crop);
        assertEquals(uri, crop.getParcelableExtra("key_extra_image_uri"));
    }

    @Test
    public void pickedImageWithSkipCropIsDecodedAtOnce() throws Exception {
        // With the crop step skipped, the picked image is decoded directly and the detail screen
        // opens.
        pref(R.string.pref_key_skip_scan_image_crop, true);
        ScanFragment f = scanTab(true);
        pick(f, image("picked direct"));
        Intent detail = started(f.requireActivity(), BarcodeDetailActivity.class, 200);
        assertNotNull(detail);
        assertEquals("picked direct", ((Barcode) detail.getParcelableExtra("key_extra_barcode")).text);
    }

    @Test
    public void pickedImageWithoutCodeWarns() throws Exception {
        pref(R.string.pref_key_skip_scan_image_crop, true);
        ScanFragment f = scanTab(true);
        // A blank image decodes to nothing, which gives a warning toast and no stored record.
        pick(f, image(null));
        BarcodeDetailTest.waitFor(() -> app.getString(R.string.warn_scan_image_decode_empty).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(records().isEmpty());
    }

    private ScanImageCropActivity crop(Uri uri) throws Exception {
        Intent i = new Intent(app, ScanImageCropActivity.class).putExtra("key_extra_image_uri", uri);
        ScanImageCropActivity a = Robolectric.buildActivity(ScanImageCropActivity.class, i).setup().get();
        // The bitmap loads in the background, so callers get the screen only once it shows the
        // image.
        BarcodeDetailTest.waitFor(() -> a.binding.cropImageView.getImageBitmap() != null);
        return a;
    }

    @Test
    public void cropScreenRotatesCropsAndDecodes() throws Exception {
        // A 400 x 300 image is shown at width 400, and one rotate turns it to width 300, which is
        // a quarter turn.
        ScanImageCropActivity a = crop(image("cropped code", 400, 300));
        assertEquals(400, a.binding.cropImageView.getImageBitmap().getWidth());
        shadowOf(a).clickMenuItem(R.id.action_rotate);
        assertEquals(300, a.binding.cropImageView.getImageBitmap().getWidth());
        shadowOf(a).clickMenuItem(R.id.action_done);
        Intent detail = started(a, BarcodeDetailActivity.class, 200);
        assertNotNull(detail);
        assertEquals("cropped code", ((Barcode) detail.getParcelableExtra("key_extra_barcode")).text);
        // The screen finishes only after a short delay, so the clock is moved forward 300 ms
        // before the check.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(a.isFinishing());
    }

    @Test
    public void cropScreenWithoutCodeWarnsAndStays() throws Exception {
        ScanImageCropActivity a = crop(image(null));
        shadowOf(a).clickMenuItem(R.id.action_done);
        BarcodeDetailTest.waitFor(() -> app.getString(R.string.warn_scan_image_decode_empty).equals(ShadowToast.getTextOfLatestToast()));
        // A full second passes to show that the screen stays open after the warning.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(a.isFinishing());
    }

    @Test
    public void cropScreenWithAnUndecodableFileShowsFailure() throws Exception {
        Uri uri = Uri.parse("content://pictures/broken.png");
        // Bytes that are not an image, so loading fails and the image-loading failure is toasted.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream("no image".getBytes()));
        Robolectric.buildActivity(ScanImageCropActivity.class, new Intent(app, ScanImageCropActivity.class).putExtra("key_extra_image_uri", uri)).setup();
        BarcodeDetailTest.waitFor(() -> app.getString(R.string.eco_fail_loading_image).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cropScreenShowsLargeImageAtMost1024px() throws Exception {
        // A 2100 x 300 blank image must be shown no wider than 1024 px.
        ScanImageCropActivity a = crop(image(null, 2100, 300));
        Bitmap shown = a.binding.cropImageView.getImageBitmap();
        assertTrue("width " + shown.getWidth(), shown.getWidth() <= 1024);
    }

    @Test
    public void scanBeepsWhenSoundIsOnAndDoesNotVibrateWhenOff() throws Exception {
        // Vibration off and sound on: a successful scan must play exactly one tone and leave the
        // vibrator idle.
        pref(R.string.pref_key_vibrate_on_scan_success, false);
        pref(R.string.pref_key_sound_on_scan_success, true);
        ScanFragment f = scanTab(true);
        f.scanResultHandler.onScanResult(new com.google.zxing.Result("quiet", null, null, BarcodeFormat.QR_CODE), f.getViewModel());
        assertNotNull(started(f.requireActivity(), BarcodeDetailActivity.class, 200));
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(1, org.robolectric.shadows.ShadowToneGenerator.getPlayedTones().size());
    }
}
