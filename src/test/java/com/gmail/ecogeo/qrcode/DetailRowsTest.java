package com.gmail.ecogeo.qrcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
import app.barcode.binding.BarcodeDetailBindingImpl;
import app.barcode.binding.BarcodeDetailBindingImpl2;
import app.barcode.binding.ContactDetailBinding;
import app.barcode.binding.DetailWifiBinding;
import app.barcode.binding.EmailDetailBindingImpl;
import app.barcode.binding.EventDetailBinding;
import app.barcode.binding.LinkDetailBindingImpl;
import app.barcode.binding.LocationDetailBindingImpl;
import app.barcode.binding.PrimaryActionBinding;
import app.barcode.binding.ProductDetailBinding2;
import app.barcode.binding.SecondaryActionBinding;
import app.barcode.binding.SmsActionBinding;
import app.barcode.binding.SmsDetailBinding;
import com.google.zxing.BarcodeFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each detail row of BarcodeDetailActivity binds its parsed result and its buttons reach the activity. */
@RunWith(RobolectricTestRunner.class)
public class DetailRowsTest {

    private BarcodeDetailActivity activity;

    /** Opens the detail screen for a scanned text and returns the one row the screen added. */
    private <T extends ViewDataBinding> T row(String text, BarcodeFormat format) throws Exception {
        activity = BindingScreensTest.detail(BindingScreensTest.barcode(text, format, null));
        assertEquals(1, activity.binding.containerItems.getChildCount());
        T b = DataBindingUtil.getBinding(activity.binding.containerItems.getChildAt(0));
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

    private void assertWebSearch(String query) {
        Intent i = started();
        assertEquals(Intent.ACTION_WEB_SEARCH, i.getAction());
        assertEquals(query, i.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void phoneRowDialsAndTexts() throws Exception {
        handled(Intent.ACTION_DIAL, "tel");
        handled(Intent.ACTION_SENDTO, "smsto");
        SmsDetailBinding b = row("tel:+15551234", BarcodeFormat.QR_CODE);
        b.textCall.performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15551234", dial.getDataString());
        b.textSms.performClick();
        assertEquals("smsto:+15551234", started().getDataString());
    }

    @Test
    public void webUrlRowOpensTheUrl() throws Exception {
        PrimaryActionBinding b = row("https://example.com/a", BarcodeFormat.QR_CODE);
        b.actionView.performClick();
        Intent i = started();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://example.com/a", i.getDataString());
    }

    @Test
    public void customLinkRowViewsTheLink() throws Exception {
        LinkDetailBindingImpl b = row("myapp://open/1", BarcodeFormat.QR_CODE);
        b.linkView.performClick();
        Intent i = started();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("myapp://open/1", i.getDataString());
    }

    @Test
    public void textRowSearchesTheWeb() throws Exception {
        handled(Intent.ACTION_WEB_SEARCH, null);
        SecondaryActionBinding b = row("some words", BarcodeFormat.QR_CODE);
        b.actionView.performClick();
        assertWebSearch("some words");
    }

    @Test
    public void wifiRowCopiesThePasswordAndOpensSettings() throws Exception {
        DetailWifiBinding b = row("WIFI:S:net;T:WPA;P:secret;;", BarcodeFormat.QR_CODE);
        b.getMboundView2().performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("secret", cm.getPrimaryClip().getItemAt(0).getText().toString());
        b.getMboundView3().performClick();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, started().getAction());
    }

    @Test
    public void smsRowShowsTheNumberAndCallsOrTexts() throws Exception {
        handled(Intent.ACTION_DIAL, "tel");
        handled(Intent.ACTION_SENDTO, "smsto");
        SmsActionBinding b = row("smsto:+15550000:hello", BarcodeFormat.QR_CODE);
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
        ContactDetailBinding b = row("MECARD:N:Ann;TEL:123456;EMAIL:a@b.cd;;", BarcodeFormat.QR_CODE);
        assertEquals(View.VISIBLE, b.callView.getVisibility());
        assertTrue(b.callView.getText().toString().contains("123456"));
        assertEquals(View.VISIBLE, b.emailView.getVisibility());
        assertEquals(View.GONE, b.websiteView.getVisibility());
        assertEquals(View.GONE, b.mapView.getVisibility());
        b.callView.performClick();
        assertEquals("tel:123456", started().getDataString());
    }

    @Test
    public void emailRowComposesTheMail() throws Exception {
        handled(Intent.ACTION_SENDTO, "mailto");
        EmailDetailBindingImpl b = row("mailto:x@y.zz?subject=Hi&body=Text", BarcodeFormat.QR_CODE);
        b.emailView.performClick();
        Intent i = started();
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        assertArrayEquals(new String[] {"x@y.zz"}, i.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", i.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Text", i.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void locationRowShowsTheMap() throws Exception {
        handled(Intent.ACTION_VIEW, "geo");
        LocationDetailBindingImpl b = row("geo:35.5,139.25?q=Tokyo", BarcodeFormat.QR_CODE);
        b.locationView.performClick();
        assertEquals("geo:35.5,139.25?q=Tokyo", started().getDataString());
    }

    @Test
    public void calendarRowAddsTheEventAndHidesTheMapWithoutCoordinates() throws Exception {
        handled(Intent.ACTION_INSERT, "content");
        EventDetailBinding b = row("BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:20240101T100000Z\nLOCATION:Hall\nEND:VEVENT",
                BarcodeFormat.QR_CODE);
        assertEquals(View.GONE, b.mapView.getVisibility());
        b.addEventView.performClick();
        Intent i = started();
        assertEquals(Intent.ACTION_INSERT, i.getAction());
        assertEquals("Party", i.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Hall", i.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
    }

    @Test
    public void productBookAndVehicleRowsSearchTheirIds() throws Exception {
        handled(Intent.ACTION_WEB_SEARCH, null);
        ProductDetailBinding2 p = row("4901234567894", BarcodeFormat.EAN_13);
        p.productIdText.performClick();
        assertWebSearch("4901234567894");

        BarcodeDetailBindingImpl2 book = row("9784003101018", BarcodeFormat.EAN_13);
        book.titleView.performClick();
        assertWebSearch("9784003101018");

        BarcodeDetailBindingImpl vin = row("1M8GDM9AXKP042788", BarcodeFormat.CODE_39);
        vin.actionText.performClick();
        assertWebSearch("1M8GDM9AXKP042788");
    }

    @Test
    public void customLinkWithoutAnAppShowsAWarning() throws Exception {
        LinkDetailBindingImpl b = row("myapp://open/2", BarcodeFormat.QR_CODE);
        shadowOf(activity.getApplication()).checkActivities(true);
        b.linkView.performClick();
        assertEquals(activity.getString(R.string.warn_link_app_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactRowMailsMapsOpensTheSiteAndInsertsTheContact() throws Exception {
        handled(Intent.ACTION_SENDTO, "mailto");
        handled(Intent.ACTION_VIEW, "geo");
        handled(Intent.ACTION_INSERT, android.provider.ContactsContract.Contacts.CONTENT_TYPE);
        ContactDetailBinding b = row("MECARD:N:Ann;EMAIL:a@b.cd;ADR:1 Main St;URL:https://ann.example;;", BarcodeFormat.QR_CODE);
        assertEquals(View.GONE, b.callView.getVisibility());
        b.emailView.performClick();
        assertArrayEquals(new String[] {"a@b.cd"}, started().getStringArrayExtra(Intent.EXTRA_EMAIL));
        b.mapView.performClick();
        assertEquals("geo:0.0,0.0?q=1%20Main%20St", started().getDataString());
        b.websiteView.performClick();
        assertEquals("https://ann.example", started().getDataString());
        b.insertContactView.performClick();
        Intent insert = started();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Ann", insert.getStringExtra(android.provider.ContactsContract.Intents.Insert.NAME));
    }

    @Test
    public void calendarRowWithCoordinatesShowsTheMap() throws Exception {
        handled(Intent.ACTION_VIEW, "geo");
        EventDetailBinding b = row("BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:20240101T100000Z\nGEO:35.5;139.25\nEND:VEVENT",
                BarcodeFormat.QR_CODE);
        assertEquals(View.VISIBLE, b.mapView.getVisibility());
        b.mapView.performClick();
        assertEquals("geo:35.5,139.25", started().getDataString());
    }

    @Test
    public void wifiRowSuggestsTheNetwork() throws Exception {
        DetailWifiBinding b = row("WIFI:S:net;T:WPA;P:secret;;", BarcodeFormat.QR_CODE);
        b.getMboundView1().performClick();
        assertEquals(activity.getString(R.string.success_wifi_suggestion, "net"), ShadowToast.getTextOfLatestToast());
    }
}
