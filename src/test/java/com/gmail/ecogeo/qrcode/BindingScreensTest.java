/*
 * Checks that the detail and image screens' data-binding layouts bind their variables and that the
 * detail screen's buttons act. It also provides static helpers that other test classes reuse:
 * await, barcode and detail. detail depends on await and on the view model posting productInfo,
 * and it executes pending bindings so the views can be read synchronously.
 */
package com.gmail.ecogeo.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.test.core.app.ApplicationProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import app.barcode.binding.AbstractBarcodeDetailBinding;
import app.barcode.binding.AbstractScanBinding;
import app.barcode.binding.BarcodeImageViewBinding;
import app.barcode.binding.BarcodeImageViewBindingImpl;
import app.barcode.binding.BarcodeImageViewBindingLandImpl;
import app.barcode.binding.FormatChooserBinding;
import app.barcode.binding.RecordListBinding;
import app.barcode.dao.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The screen layouts inflate through the data-binding mapper and show their variables. */
@RunWith(RobolectricTestRunner.class)
public class BindingScreensTest {

    /**
     * Unlike a throwing wait, this gives up quietly after about ten seconds and drains the looper
     * once more, leaving the caller's assertions to report the failure.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Wraps the text in a ZXing Result with no raw bytes or points and parses it with
     * ResultParser, as a scan would. The memo is set after construction.
     */
    static Barcode barcode(String text, BarcodeFormat format, String memo) {
        Result r = new Result(text, null, null, format);
        Barcode b = new Barcode(r, ResultParser.parseResult(r), null);
        b.memo = memo;
        return b;
    }

    static BarcodeDetailActivity detail(Barcode b) throws InterruptedException {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), BarcodeDetailActivity.class)
                .putExtra("key_extra_barcode", b);
        BarcodeDetailActivity a = Robolectric.buildActivity(BarcodeDetailActivity.class, i).setup().get();
        // productInfo gets a value only after loading finishes, so the wait makes the detail
        // screen fully loaded before any view is read.
        await(() -> a.getViewModel().productInfo.getValue() != null);
        a.binding.executePendingBindings();
        return a;
    }

    /**
     * The first child of the content frame is the inflated layout root. getBinding returns null if
     * that root was not inflated through data binding.
     */
    static <T extends ViewDataBinding> T contentBinding(Activity a) {
        View root = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return DataBindingUtil.getBinding(root);
    }

    @Test
    public void detailScreenShowsTextDateMemoAndItsButtonsWork() throws Exception {
        BarcodeDetailActivity a = detail(barcode("hello world", BarcodeFormat.QR_CODE, "memo!"));
        AbstractBarcodeDetailBinding b = a.binding;
        assertEquals("hello world", b.barcodeDisplayText.getText().toString());
        assertEquals("memo!", b.memo.getText().toString());
        assertEquals(View.VISIBLE, b.memo.getVisibility());
        // Checks only that the date text is non-empty, because its format depends on the locale.
        assertFalse(b.createdAt.getText().toString().isEmpty());
        assertEquals(View.GONE, b.productCountry.getVisibility());

        b.copyContent.performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello world", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(a.getString(R.string.success_copy_to_clipboard), ShadowToast.getTextOfLatestToast());

        b.viewBarcodeImage.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BarcodeImageViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hello world", ((Barcode) next.getParcelableExtra("key_extra_barcode")).text);
    }

    @Test
    public void detailScreenHidesEmptyMemoAndShowsCountryWhenPosted() throws Exception {
        BarcodeDetailActivity a = detail(barcode("plain", BarcodeFormat.QR_CODE, ""));
        assertEquals(View.GONE, a.binding.memo.getVisibility());
        // A posted country name reaches the view only after the looper runs and the pending
        // bindings execute.
        a.getViewModel().countryName.setValue("Japan");
        ShadowLooper.idleMainLooper();
        a.binding.executePendingBindings();
        assertEquals(View.VISIBLE, a.binding.productCountry.getVisibility());
        assertEquals("Japan", a.binding.productCountry.getText().toString());
    }

    static BarcodeImageViewActivity imageScreen(String text) {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), BarcodeImageViewActivity.class)
                .putExtra("key_extra_barcode", barcode(text, BarcodeFormat.QR_CODE, null));
        return Robolectric.buildActivity(BarcodeImageViewActivity.class, i).setup().get();
    }

    @Test
    public void imageScreenShowsTheBarcodeText() {
        BarcodeImageViewActivity a = imageScreen("portrait text");
        BarcodeImageViewBinding b = contentBinding(a);
        // Portrait and landscape layouts generate different Impl classes, and their text views
        // have different field names, so each test casts to the class its configuration should
        // pick.
        assertTrue(b instanceof BarcodeImageViewBindingImpl);
        assertEquals("portrait text", ((BarcodeImageViewBindingImpl) b).barcodeText.getText().toString());
        assertNotNull(b.imgBarcode);
    }

    @Test
    @Config(qualifiers = "land")
    public void imageScreenUsesTheLandscapeLayout() {
        BarcodeImageViewActivity a = imageScreen("landscape text");
        BarcodeImageViewBinding b = contentBinding(a);
        assertTrue(b instanceof BarcodeImageViewBindingLandImpl);
        assertEquals("landscape text", b.txtBarcodeText.getText().toString());
    }

    /**
     * Switches pages without smooth scrolling and idles so the fragment attaches. It then finds
     * the fragment by ViewPager2's "f" + index tag, with an unchecked cast to the caller's type.
     */
    static <T extends Fragment> T tab(MainActivity a, int index) {
        ((ViewPager2) a.findViewById(R.id.viewpager_menus)).setCurrentItem(index, false);
        ShadowLooper.idleMainLooper();
        return (T) a.getSupportFragmentManager().findFragmentByTag("f" + index);
    }

}
