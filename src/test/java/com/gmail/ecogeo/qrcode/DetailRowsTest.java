package com.gmail.ecogeo.qrcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.test.core.app.ApplicationProvider;
import app.barcode.binding.BarcodeDetailItemsBookBindingImpl;
import app.barcode.binding.BarcodeDetailItemsCalendarBindingImpl;
import app.barcode.binding.BarcodeDetailItemsContactBindingImpl;
import app.barcode.binding.BarcodeDetailItemsPhoneBindingImpl;
import app.barcode.binding.BarcodeDetailItemsProductBindingImpl;
import app.barcode.binding.BarcodeDetailItemsSmsBindingImpl;
import app.barcode.binding.BarcodeDetailItemsTextBindingImpl;
import app.barcode.binding.BarcodeDetailItemsUrlBindingImpl;
import app.barcode.binding.BarcodeDetailItemsVehicleBindingImpl;
import app.barcode.binding.BarcodeDetailItemsWifiBindingImpl;
import app.barcode.binding.EmailDetailBindingImpl;
import app.barcode.binding.LinkDetailBindingImpl;
import app.barcode.binding.LocationDetailBindingImpl;
import com.google.zxing.BarcodeFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each detail row of BarcodeDetailActivity binds its parsed result and its buttons reach the activity. */
@RunWith(RobolectricTestRunner.class)
public class DetailRowsTest {

    /**
     * Set by row and read by started; it always points at the most recently opened screen.
     */
    private BarcodeDetailActivity activity;

    /** Opens the detail screen for a scanned text and returns the one row the screen added. */
    private <T extends ViewDataBinding> T row(String text, BarcodeFormat format) throws Exception {
        activity = BindingScreensTest.detail(BindingScreensTest.barcode(text, format, null));
        // Each parsed type must add exactly one row, which is why only child 0 is bound and
        // returned.
        assertEquals(1, activity.binding.containerItems.getChildCount());
        T b = DataBindingUtil.getBinding(activity.binding.containerItems.getChildAt(0));
        // Runs the row's bindings now, so its visibility and text match its item before the test
        // reads them.
        b.executePendingBindings();
        return b;
    }

    /** Makes an app that handles the action (and scheme, or MIME type if it holds a slash) known to the package manager. */
    private static void handled(String action, String scheme) throws Exception {
        PackageManager pm = ApplicationProvider.getApplicationContext().getPackageManager();
        ComponentName c = new ComponentName("test.handler", "test.handler.H" + Math.abs(action.hashCode()));
        shadowOf(pm).addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(action);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null && scheme.contains("/")) f.addDataType(scheme);
        else if (scheme != null) f.addDataScheme(scheme);
        shadowOf(pm).addIntentFilterForActivity(c, f);
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Takes the next started intent and expects a web search carrying the query extra.
     */
    private void assertWebSearch(String query) {
        Intent i = started();
        assertEquals(Intent.ACTION_WEB_SEARCH, i.getAction());
        assertEquals(query, i.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void phoneRowDialsAndTexts() throws Exception {
        // Dial and SMS handlers are registered first, so the row's buttons find an app to start.
        handled(Intent.ACTION_DIAL, "tel");
        handled(Intent.ACTION_SENDTO, "smsto");
        BarcodeDetailItemsPhoneBindingImpl b = row("tel:+15551234", BarcodeFormat.QR_CODE);
        b.textCall.performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15551234", dial.getDataString());
        b.textSms.performClick();
        // The SMS button reuses the dialed number under the smsto scheme.
        assertEquals("smsto:+15551234", started().getDataString());
    }

    @Test
    public void smsRowShowsTheNumberAndCallsOrTexts() throws Exception {
        handled(Intent.ACTION_DIAL, "tel");
        handled(Intent.ACTION_SENDTO, "smsto");
        // The smsto text carries the number and then the message body. The number is shown on the
        // action view and used for both calling and texting.
        BarcodeDetailItemsSmsBindingImpl b = row("smsto:+15550000:hello", BarcodeFormat.QR_CODE);
        assertEquals(View.VISIBLE, b.actionView.getVisibility());
        assertTrue(b.actionView.getText().toString().contains("+15550000"));
        b.actionView.performClick();
        assertEquals("tel:+15550000", started().getDataString());
        b.titleView.performClick();
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getDataString().contains("+15550000"));
    }

    @Test
    public void contactRowShowsOnlyPresentFieldsAndDials() throws Exception {
        handled(Intent.ACTION_DIAL, "tel");
        // This MECARD has a name, phone and email only, so the row hides the website and map
        // views.
        BarcodeDetailItemsContactBindingImpl b = row("MECARD:N:Ann;TEL:123456;EMAIL:a@b.cd;;", BarcodeFormat.QR_CODE);
        assertEquals(View.VISIBLE, b.callView.getVisibility());
        assertTrue(b.callView.getText().toString().contains("123456"));
        assertEquals(View.VISIBLE, b.emailView.getVisibility());
        assertEquals(View.GONE, b.websiteView.getVisibility());
        assertEquals(View.GONE, b.mapView.getVisibility());
        b.callView.performClick();
        assertEquals("tel:123456", started().getDataString());
    }

    @Test
    public void calendarRowAddsTheEventAndHidesTheMapWithoutCoordinates() throws Exception {
        handled(Intent.ACTION_INSERT, "content");
        // The event has a location name but no coordinates, so the map view is hidden while the
        // event's title and location go into the insert intent.
        BarcodeDetailItemsCalendarBindingImpl b = row("BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:20240101T100000Z\nLOCATION:Hall\nEND:VEVENT",
                BarcodeFormat.QR_CODE);
        assertEquals(View.GONE, b.mapView.getVisibility());
        b.addEventView.performClick();
        Intent i = started();
        assertEquals(Intent.ACTION_INSERT, i.getAction());
        assertEquals("Party", i.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Hall", i.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
    }

    @Test
    public void contactEventSmsAndWifiActionsDoNothingWhileNoItemIsBound() throws Exception {
        BarcodeDetailItemsContactBindingImpl contact = row("MECARD:N:Ann;TEL:123456;;", BarcodeFormat.QR_CODE);
        // Sets the binding variable with the id the test passes to null. The row's click handlers
        // must then start nothing.
        contact.setVariable(5, null);
        contact.insertContactView.performClick();
        assertNull(started());
        BarcodeDetailItemsCalendarBindingImpl event = row("BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:20240101T100000Z\nEND:VEVENT", BarcodeFormat.QR_CODE);
        event.setVariable(5, null);
        event.addEventView.performClick();
        assertNull(started());
        BarcodeDetailItemsSmsBindingImpl sms = row("smsto:+15550000:hello", BarcodeFormat.QR_CODE);
        sms.setVariable(5, null);
        sms.titleView.performClick();
        assertNull(started());
        BarcodeDetailItemsWifiBindingImpl wifi = row("WIFI:S:home;T:WPA;P:secret;;", BarcodeFormat.QR_CODE);
        wifi.setVariable(5, null);
        // The wifi row gives no started intent to check, so the test asserts that no toast
        // appeared.
        wifi.getMboundView1().performClick();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void customLinkWithoutAnAppShowsAWarning() throws Exception {
        LinkDetailBindingImpl b = row("myapp://open/2", BarcodeFormat.QR_CODE);
        // With checkActivities on, starting an intent that no app resolves throws, as on a device.
        // No handler is registered for this scheme, so the screen falls back to its warning toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        b.linkView.performClick();
        assertEquals(activity.getString(R.string.warn_link_app_not_found), ShadowToast.getTextOfLatestToast());
    }

}
