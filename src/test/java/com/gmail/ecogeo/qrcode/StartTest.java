/*
 * Launches MainActivity through the package's launch intent and checks the application component,
 * the four tabs with their screens, and the back behaviour. It also checks that each screen and
 * activity receives its injected objects: shared ones such as preferences are the same instance
 * everywhere, while per-activity ones such as progress indicators belong to their own activity.
 * launchMain and showTab idle the main looper for fixed times so delayed work is done before
 * fragments are inspected. The last test checks that a view model survives recreation but is not
 * shared between two activities.
 */
package com.gmail.ecogeo.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import app.barcode.dao.Barcode;
import app.barcode.dao.BarcodeFormat;
import app.barcode.dao.BarcodeType;
import app.prefs.ThemePreferences;
import app.ui.AppComponent;
import com.gmail.ecogeo.qrcode.viewmodel.BarcodeImageViewModel;
import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel;
import com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Start: the application's component, MainActivity's tabs and back, and injection of every screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static MainActivity launchMain() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Proves MainActivity is the launcher entry before it is built from that same intent.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs main-thread tasks delayed up to 200 ms so the startup work is done.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        return main;
    }

    /**
     * Selecting the tab moves the pager; one second of idling lets the page switch and the
     * fragment resume. The lookup uses the pager's "f" plus position tag and returns null if no
     * fragment was created.
     */
    private static Fragment showTab(MainActivity main, int position) {
        TabLayout tabs = main.findViewById(R.id.tab_menus);
        tabs.getTabAt(position).select();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return main.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    public void appStartsOnFourTabsAndBackReturnsToTheFirst() {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof MyApplication);
        // The application exposes a generated component that must be an AppComponent, the source
        // of the injections checked below.
        assertTrue(((MyApplication) app).generatedComponent() instanceof AppComponent);
        assertEquals("QR Code", app.getString(R.string.app_name));

        MainActivity main = launchMain();
        // Filled by injection during setup; null would mean injection did not run.
        assertNotNull(main.preferences);
        TabLayout tabs = main.findViewById(R.id.tab_menus);
        String[] titles = {"Scan", "Generate", "History", "Settings"};
        Class<?>[] screens = {ScanFragment.class, GenerationFragment.class, RecordFragment.class, SettingsFragment.class};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], String.valueOf(tabs.getTabAt(i).getText()));
            assertNotNull(tabs.getTabAt(i).getIcon());
            Fragment shown = showTab(main, i);
            assertEquals(screens[i], shown.getClass());
            // Every tab, not only the first, reaches the resumed state once selected.
            assertTrue(shown.isResumed());
            assertNotNull(shown.getView());
        }

        ViewPager2 pager = main.findViewById(R.id.viewpager_menus);
        // Starting from tab 2, the first back returns to tab 0 and keeps the activity; a second
        // back on tab 0 finishes it.
        showTab(main, 2);
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachScreenAndViewModelComesFromTheComponent() {
        MainActivity main = launchMain();
        ScanFragment scan = (ScanFragment) showTab(main, 0);
        // The scan result handler is bound to its host activity, not to another context.
        assertSame(main, scan.scanResultHandler.getActivity());
        assertNotNull(scan.getViewModel().getRepository());
        RecordFragment record = (RecordFragment) showTab(main, 2);
        assertSame(main, record.progressIndicator.activity);
        assertTrue(record.getViewModel() instanceof RecordViewModel);

        // The form opens from numeric format and content-type ids, not from the enums themselves.
        Intent form = new Intent(main, GenerationFormActivity.class)
                .putExtra("key_extra_barcode_format_type_id", BarcodeFormat.QR_CODE.getId())
                .putExtra("key_extra_barcode_content_type_id", BarcodeType.URL.getId());
        GenerationFormActivity generation = Robolectric.buildActivity(GenerationFormActivity.class, form).setup().get();
        // The same instance as MainActivity's, so preferences are shared across activities.
        assertSame(main.preferences, generation.prefs);
        // Each activity gets its own progress indicator, bound to that activity.
        assertSame(generation, generation.progressIndicator.activity);
        assertTrue(generation.formVm instanceof GenerationFormViewModel);

        Barcode barcode = new Barcode(7L, "https://example.com", "https://example.com",
                BarcodeFormat.QR_CODE, BarcodeType.URL, 7L, false, null, null);
        // One intent serves both the image screen and the detail screen, since both read the same
        // extra.
        Intent show = new Intent().putExtra("key_extra_barcode", barcode);
        BarcodeImageViewActivity image = Robolectric.buildActivity(BarcodeImageViewActivity.class, show).setup().get();
        assertSame(image, image.getProgressIndicator().activity);
        assertEquals(barcode, image.getViewModel().getBarcode());
        BarcodeDetailActivity detail = Robolectric.buildActivity(BarcodeDetailActivity.class, show).setup().get();
        assertSame(detail, detail.getProgressIndicator().activity);
        // Idles before reading the detail screen's barcode value, so main-thread work queued
        // during setup has run.
        ShadowLooper.idleMainLooper();
        assertEquals(barcode, detail.getViewModel().barcode.getValue());

        // The URI points at no real content; only the wiring of the cropper is checked.
        Intent crop = new Intent().putExtra("key_extra_image_uri", Uri.parse("content://none/x.png"));
        ScanImageCropActivity cropper = Robolectric.buildActivity(ScanImageCropActivity.class, crop).setup().get();
        assertSame(cropper, cropper.progressIndicator.activity);
        // The scan result handler uses the same indicator as its activity.
        assertSame(cropper.progressIndicator, cropper.scanResultHandler.getProgressIndicator());
        assertNotNull(cropper.getViewModel());
    }

    @Test
    public void viewModelOutlivesRecreationAndIsNotSharedBetweenActivities() {
        Barcode barcode = new Barcode(3L, "hello", "hello",
                BarcodeFormat.QR_CODE, BarcodeType.TEXT, 3L, false, null, null);
        Intent show = new Intent().putExtra("key_extra_barcode", barcode);
        ActivityController<BarcodeImageViewActivity> first =
                Robolectric.buildActivity(BarcodeImageViewActivity.class, show).setup();
        BarcodeImageViewModel before = first.get().getViewModel();
        // Recreation rebuilds the activity, but the view model is kept for the new instance.
        first.recreate();
        assertSame(before, first.get().getViewModel());
        BarcodeImageViewActivity other = Robolectric.buildActivity(BarcodeImageViewActivity.class, show).setup().get();
        // A separately built activity gets its own view model, even when started with the same
        // intent.
        assertNotSame(before, other.getViewModel());
        assertNotSame(first.get().getProgressIndicator(), other.getProgressIndicator());
    }

}
