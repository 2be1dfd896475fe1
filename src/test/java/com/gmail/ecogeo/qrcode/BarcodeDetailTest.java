/*
 * Robolectric tests of BarcodeDetailActivity. Each test saves a record through the app component's
 * DAO the way a scan would, then opens the screen by ID. It waits until the view model's uiState
 * is a success or the activity is finishing. Row actions are tested by registering a matching
 * intent filter with the shadow package manager, clicking the row found by its visible label, and
 * reading the next started activity. When no handler matches, nothing is started. Clipboard,
 * toasts, Wi-Fi suggestions, menu icons and dialogs are checked through their shadows.
 */
package com.gmail.ecogeo.qrcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;
import app.barcode.dao.Barcode;
import app.barcode.dao.BarcodeDao;
import app.livedata.Resource;
import app.ui.AppComponent;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The barcode detail screen opened on saved records, its rows, copy, memo, favorite and delete. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeDetailTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    /**
     * Polls up to 200 times 50 ms apart, about ten seconds. It idles the main looper on each pass
     * so that posted LiveData values and coroutine results reach the views. One last idle before
     * the assert lets work queued by the final check run.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    private BarcodeDao dao() {
        // The DAO comes from the application's generated component, so records are stored through
        // the app's own DAO.
        return ((AppComponent) ((MyApplication) app).generatedComponent()).provideBarcodeDao();
    }

    private Barcode byId(long id) throws InterruptedException {
        // The Java lambda hands the continuation c to the suspend DAO call. runBlocking returns
        // the row, or null for an ID with no record, as the delete test relies on.
        return (Barcode) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao().getById(id, c));
    }

    /** Saves a record the way a scan would and returns it. */
    private Barcode save(String text, BarcodeFormat format) throws InterruptedException {
        // The Result carries only text and format, with no raw bytes or points. parseResult
        // supplies the parsed content, and the final null is the meta text, which the product test
        // fills with JSON.
        Result r = new Result(text, null, null, format);
        Barcode b = new Barcode(r, ResultParser.parseResult(r), null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao().insert(b, c));
        return b;
    }

    /** Opens the detail screen as the history list does (by id) and waits for the load. */
    private BarcodeDetailActivity open(long id) throws InterruptedException {
        Intent intent = new Intent(app, BarcodeDetailActivity.class).putExtra("key_extra_barcode_id", id);
        // setup() takes the activity through create, start and resume, so loading begins at once.
        BarcodeDetailActivity a = Robolectric.buildActivity(BarcodeDetailActivity.class, intent).setup().get();
        // An unknown ID ends with the activity finishing rather than with success, so both
        // conditions count as done.
        waitFor(() -> a.getViewModel().uiState.getValue() instanceof Resource.ResourceSuccess || a.isFinishing());
        return a;
    }

    /** Lets the given action (and data scheme, type) resolve to some installed app. */
    private void handler(String action, String scheme, String type) throws Exception {
        // Hashing the action into the class name gives each action its own handler activity.
        // Registering the same action twice adds a second filter to that one activity.
        ComponentName cn = new ComponentName("some.app", "some.app.Handler" + action.hashCode());
        IntentFilter f = new IntentFilter(action);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) f.addDataScheme(scheme);
        if (type != null) f.addDataType(type);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, f);
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given text exactly. Views that
     * are hidden, or that sit inside a hidden parent, are skipped.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Opens a saved code, taps the row action labelled labelRes and returns the intent started. */
    private Intent tap(String code, BarcodeFormat format, int labelRes) throws Exception {
        BarcodeDetailActivity a = open(save(code, format).id);
        TextView row = find(a.binding.containerItems, app.getString(labelRes));
        assertNotNull("row " + app.getString(labelRes), row);
        row.performClick();
        // Idling runs any posted work before the started intent is read. A null result means
        // nothing was started.
        ShadowLooper.idleMainLooper();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsSavedCodeTitledByTypeAndFormatWithOneRow() throws Exception {
        Barcode b = save("https://example.com/a", BarcodeFormat.QR_CODE);
        BarcodeDetailActivity a = open(b.id);
        // The title is the content type followed by the format, and a URL yields exactly one
        // action row.
        assertEquals("URL - QR Code", String.valueOf(a.getSupportActionBar().getTitle()));
        assertEquals("https://example.com/a", a.binding.barcodeDisplayText.getText().toString());
        assertFalse(a.binding.createdAt.getText().toString().isEmpty());
        assertEquals(1, a.binding.containerItems.getChildCount());
        assertNotNull(find(a.binding.containerItems, app.getString(R.string.label_open_url)));
    }

    @Test
    public void unknownIdShowsFailureAndCloses() throws Exception {
        // ID 424242 has no record, so the load fails, a toast is shown and the screen closes.
        BarcodeDetailActivity a = open(424242L);
        assertTrue(a.isFinishing());
        assertEquals(app.getString(R.string.eco_fail_loading), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customLinkRowOpensLink() throws Exception {
        // A non-web scheme gets the open-link row, which starts a plain VIEW intent on the raw
        // text.
        handler(Intent.ACTION_VIEW, "myapp", null);
        Intent i = tap("myapp://x", BarcodeFormat.QR_CODE, R.string.label_open_link);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("myapp://x", i.getDataString());
    }

    @Test
    public void vehicleRowSearchesTheVin() throws Exception {
        handler(Intent.ACTION_WEB_SEARCH, null, null);
        // A 17-character CODE_39 code is parsed as a VIN, and its row sends the VIN as the search
        // query.
        Intent i = tap("1M8GDM9AXKP042788", BarcodeFormat.CODE_39, R.string.label_search_vehicle);
        assertEquals("1M8GDM9AXKP042788", i.getStringExtra("query"));
    }

    @Test
    public void phoneRowDials() throws Exception {
        handler(Intent.ACTION_DIAL, "tel", null);
        Intent i = tap("tel:+15551234", BarcodeFormat.QR_CODE, R.string.label_call);
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        assertEquals("tel:+15551234", i.getDataString());
    }

    @Test
    public void actionWithNoAppHandlingItStartsNothing() throws Exception {
        // No DIAL handler is registered here, so the row starts nothing and the next started
        // activity is null.
        assertNull(tap("tel:+15551234", BarcodeFormat.QR_CODE, R.string.label_call));
    }

    @Test
    public void urlRowOpensCustomTabByDefault() throws Exception {
        // With the preference unset, custom tabs are used: the intent carries the custom-tabs
        // session extra even though no handler was registered.
        Intent i = tap("https://example.com/b", BarcodeFormat.QR_CODE, R.string.label_open_url);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://example.com/b", i.getDataString());
        assertTrue(i.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void urlRowWithoutCustomTabPrefStartsPlainView() throws Exception {
        // Turning the custom-tab preference off in the MyPrefs file makes the row start a plain
        // VIEW, so a handler for https and text/html is registered.
        app.getSharedPreferences("MyPrefs", 0).edit()
                .putBoolean(app.getString(R.string.pref_key_use_chrome_tab), false).commit();
        handler(Intent.ACTION_VIEW, "https", "text/html");
        Intent i = tap("https://example.com/c", BarcodeFormat.QR_CODE, R.string.label_open_url);
        assertEquals("https://example.com/c", i.getDataString());
        assertFalse(i.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void textRowSearchesTheWeb() throws Exception {
        handler(Intent.ACTION_WEB_SEARCH, null, null);
        // Text with no other recognised type falls back to a web search, with the whole text as
        // the query.
        Intent i = tap("hello world", BarcodeFormat.QR_CODE, R.string.label_web_search);
        assertEquals(Intent.ACTION_WEB_SEARCH, i.getAction());
        assertEquals("hello world", i.getStringExtra("query"));
    }

    @Test
    public void bookRowSearchesTheIsbn() throws Exception {
        handler(Intent.ACTION_WEB_SEARCH, null, null);
        // An EAN-13 with this prefix is parsed as an ISBN, and its row searches for the number.
        Intent i = tap("9780306406157", BarcodeFormat.EAN_13, R.string.label_search_book);
        assertEquals("9780306406157", i.getStringExtra("query"));
    }

    @Test
    public void emailRowSendsToAddressWithSubjectAndBody() throws Exception {
        handler(Intent.ACTION_SENDTO, "mailto", null);
        // A MATMSG code. The address, subject and body may sit in the mailto URI or in the extras,
        // so the check looks across both.
        Intent i = tap("MATMSG:TO:a@b.com;SUB:Hi;BODY:Yo;;", BarcodeFormat.QR_CODE, R.string.label_send_email);
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        assertTrue(i.getDataString().startsWith("mailto:"));
        String all = i.getDataString() + " " + i.getExtras();
        assertTrue(all, all.contains("a@b.com") && all.contains("Hi") && all.contains("Yo"));
    }

    @Test
    public void smsRowSendsBody() throws Exception {
        handler(Intent.ACTION_SENDTO, "smsto", null);
        // Both smsto and sms are registered, so the row finds a handler whichever scheme it uses.
        handler(Intent.ACTION_SENDTO, "sms", null);
        Intent i = tap("smsto:5551234:hello", BarcodeFormat.QR_CODE, R.string.label_send_sms);
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        assertTrue(i.getDataString(), i.getDataString().contains("5551234"));
        assertEquals("hello", i.getStringExtra("sms_body"));
    }

    @Test
    public void wifiRowCopiesPassword() throws Exception {
        tap("WIFI:S:home;T:WPA;P:secret;;", BarcodeFormat.QR_CODE, R.string.label_copy_password);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("secret", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void wifiRowSuggestsNetworkAndOpensSettings() throws Exception {
        BarcodeDetailActivity a = open(save("WIFI:S:home;T:WPA;P:secret;;", BarcodeFormat.QR_CODE).id);
        find(a.binding.containerItems, app.getString(R.string.label_wifi_connect)).performClick();
        // A WPA network is passed to WifiManager as a network suggestion, and the toast names its
        // SSID.
        assertEquals(app.getString(R.string.success_wifi_suggestion, "home"), ShadowToast.getTextOfLatestToast());
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        assertEquals("home", wm.getNetworkSuggestions().get(0).getSsid());
        // Tapping again must not register another post-connection receiver: exactly one stays
        // registered.
        find(a.binding.containerItems, app.getString(R.string.label_wifi_connect)).performClick();
        assertEquals(1, shadowOf((android.app.Application) app).getRegisteredReceivers().stream().filter(r -> r.intentFilter.hasAction(
                android.net.wifi.WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION)).count());
        find(a.binding.containerItems, app.getString(R.string.label_wifi_settings)).performClick();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void wifiRowDoesNotSuggestAWepNetwork() throws Exception {
        BarcodeDetailActivity a = open(save("WIFI:S:old;T:WEP;P:abcde;;", BarcodeFormat.QR_CODE).id);
        find(a.binding.containerItems, app.getString(R.string.label_wifi_connect)).performClick();
        // A WEP network gets a failure toast and is never suggested.
        assertEquals(app.getString(R.string.fail_wifi_network_add), ShadowToast.getTextOfLatestToast());
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        assertTrue(wm.getNetworkSuggestions().isEmpty());
    }

    @Test
    public void productShowsCountryAndPriceFromSavedMeta() throws Exception {
        Result r = new Result("4006381333931", null, null, BarcodeFormat.EAN_13);
        // The meta text is scan metadata as JSON. The country code DE is shown as a country name,
        // and the price is shown as stored.
        Barcode b = new Barcode(r, ResultParser.parseResult(r), "{\"POSSIBLE_COUNTRY\":\"DE\",\"SUGGESTED_PRICE\":\"1.99\"}");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao().insert(b, c));
        BarcodeDetailActivity a = open(b.id);
        // The product fields fill in after the load, so the test waits until the price view is
        // shown.
        waitFor(() -> a.binding.productPrice.isShown());
        assertTrue(a.binding.productCountry.getText().toString().startsWith("Germany"));
        assertEquals("1.99", a.binding.productPrice.getText().toString());
        assertNotNull(find(a.binding.containerItems, app.getString(R.string.label_web_search)));
    }

    @Test
    public void calendarRowInsertsEvent() throws Exception {
        handler(Intent.ACTION_INSERT, "content", null);
        // Both INSERT and EDIT on content URIs are registered, so the row finds a handler
        // whichever action it uses.
        handler(Intent.ACTION_EDIT, "content", null);
        Intent i = tap("BEGIN:VEVENT\nSUMMARY:Meet\nDTSTART:20250101T100000Z\nEND:VEVENT", BarcodeFormat.QR_CODE,
                R.string.label_add_event);
        assertNotNull(i);
        assertEquals("Meet", i.getStringExtra(CalendarContract.Events.TITLE));
    }

    @Test
    public void locationRowShowsMap() throws Exception {
        handler(Intent.ACTION_VIEW, "geo", null);
        Intent i = tap("geo:1.5,2.5", BarcodeFormat.QR_CODE, R.string.label_show_map);
        // startsWith leaves room for a query part after the coordinates.
        assertTrue(i.getDataString(), i.getDataString().startsWith("geo:1.5,2.5"));
    }

    @Test
    public void contactRowInsertsContact() throws Exception {
        handler(Intent.ACTION_INSERT, null, ContactsContract.Contacts.CONTENT_TYPE);
        // The MECARD phone number is passed in the contact-insert extras.
        Intent i = tap("MECARD:N:Doe,John;TEL:5551234;;", BarcodeFormat.QR_CODE, R.string.label_add_contact);
        assertNotNull(i);
        assertEquals("5551234", i.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void contactRowDialsMailsMapsAndOpensSite() throws Exception {
        handler(Intent.ACTION_DIAL, "tel", null);
        handler(Intent.ACTION_SENDTO, "mailto", null);
        handler(Intent.ACTION_VIEW, "geo", null);
        // A MECARD with a phone, email, address and URL gives one row per field. The call and
        // email rows carry their value in the label.
        BarcodeDetailActivity a = open(save("MECARD:N:Doe,John;TEL:5551234;EMAIL:j@d.com;ADR:1 Main St;URL:https://d.com;;",
                BarcodeFormat.QR_CODE).id);
        View row = a.binding.containerItems;
        find(row, app.getString(R.string.action_call_phone_arg, "5551234")).performClick();
        assertEquals("tel:5551234", shadowOf(a).getNextStartedActivity().getDataString());
        find(row, app.getString(R.string.action_send_email_arg, "j@d.com")).performClick();
        assertArrayEquals(new String[] {"j@d.com"}, shadowOf(a).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL));
        find(row, app.getString(R.string.label_show_map)).performClick();
        // The address goes into the map URI URL-encoded, so its spaces become %20.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().contains("1%20Main%20St"));
        find(row, app.getString(R.string.label_open_website)).performClick();
        assertEquals("https://d.com", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void copyPutsTextOnClipboardAndViewImageOpensImageScreen() throws Exception {
        BarcodeDetailActivity a = open(save("some text", BarcodeFormat.QR_CODE).id);
        // Copy puts the text on the clipboard and shows a toast. The image button then opens
        // BarcodeImageViewActivity.
        a.binding.copyContent.performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("some text", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.success_copy_to_clipboard), ShadowToast.getTextOfLatestToast());
        a.binding.viewBarcodeImage.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(BarcodeImageViewActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void favoriteTogglesRecordAndIcon() throws Exception {
        Barcode b = save("fav text", BarcodeFormat.QR_CODE);
        BarcodeDetailActivity a = open(b.id);
        android.view.MenuItem item = ((Toolbar) a.findViewById(R.id.eco_toolbar)).getMenu().findItem(R.id.action_switch_favorite);
        // The icon is identified by the resource ID the drawable shadow recorded: an outline for a
        // non-favorite, and filled after the toggle.
        assertEquals(R.drawable.eco_ic_star_outline, shadowOf(item.getIcon()).getCreatedFromResId());
        shadowOf(a).clickMenuItem(R.id.action_switch_favorite);
        // The toggle is saved in the background, so the test waits for the view model's favorite
        // value before reading the row.
        waitFor(() -> Boolean.TRUE.equals(a.getViewModel().favorite.getValue()));
        assertTrue(byId(b.id).favorite);
        assertEquals(R.drawable.eco_ic_star, shadowOf(item.getIcon()).getCreatedFromResId());
        shadowOf(a).clickMenuItem(R.id.action_switch_favorite);
        waitFor(() -> Boolean.FALSE.equals(a.getViewModel().favorite.getValue()));
        assertFalse(byId(b.id).favorite);
    }

    @Test
    public void memoDialogIsPrefilledAndSaves() throws Exception {
        Barcode b = save("memo text", BarcodeFormat.QR_CODE);
        // The memo is stored before the screen opens, so the dialog has text to prefill.
        b.memo = "old";
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao().update(b, c));
        BarcodeDetailActivity a = open(b.id);
        shadowOf(a).clickMenuItem(R.id.action_edit_memo);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The input is found by its text "old", which also proves that it was prefilled.
        EditText input = find(d.getWindow().getDecorView(), "old") instanceof EditText
                ? (EditText) find(d.getWindow().getDecorView(), "old") : null;
        assertNotNull("memo prefilled", input);
        input.setText("new memo");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for the screen's memo view to update, then checks the stored row.
        waitFor(() -> "new memo".equals(a.binding.memo.getText().toString()));
        assertEquals("new memo", byId(b.id).memo);
    }

    @Test
    public void deleteAsksThenRemovesRecordAndCloses() throws Exception {
        Barcode b = save("del text", BarcodeFormat.QR_CODE);
        BarcodeDetailActivity a = open(b.id);
        shadowOf(a).clickMenuItem(R.id.action_delete);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The record is still present while the confirmation dialog is open, so nothing is deleted
        // before confirming.
        assertNotNull(byId(b.id));
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes the record and finishes the activity, after which byId returns null.
        waitFor(a::isFinishing);
        assertNull(byId(b.id));
    }
}
