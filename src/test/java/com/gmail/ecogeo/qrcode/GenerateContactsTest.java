/*
 * Drives the address-book features of the generation forms against a fake contacts provider that
 * holds one contact, id 7. `setUp` registers the provider under the contacts authority and grants
 * READ_CONTACTS. Each test then opens a form and triggers a read or pick action. `pick` walks the
 * permission screen, answers the contact picker with a chosen uri and polls until the watched
 * field changes. The assertions compare the filled fields, and the picker's data uri, with the
 * values the provider serves.
 */
package com.gmail.ecogeo.qrcode;

import static com.gmail.ecogeo.qrcode.GenerateTest.open;
import static com.gmail.ecogeo.qrcode.GenerateTest.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.barcode.convert.ContactsReader;
import app.barcode.coroutine.ReadContactContinuation;
import app.barcode.dao.BarcodeFormat;
import app.barcode.dao.BarcodeType;
import com.google.android.material.textfield.TextInputLayout;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The address book: the contact form's read action and the e-mail/phone forms' pick buttons. */
@RunWith(RobolectricTestRunner.class)
public class GenerateContactsTest {

    /** The contacts provider with one contact (id 7); answers any projection from these values. */
    public static class Contacts extends ContentProvider {
        /**
         * Maps a data kind (a mime item type, or "contact") to the value served in every column
         * the query does not single out. The map is static, so it is shared by every test and
         * refilled in `setUp`.
         */
        static final Map<String, String> BY_KIND = new HashMap<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri path picks which data kind is being read. Contact and phone/e-mail list uris
            // map to fixed kinds. Any other path takes the kind from the second selection
            // argument.
            String path = uri.getPath();
            // Example: a query whose `args` are {"7", Note item type} resolves to the Note kind
            // and is served "likes tea".
            String kind = path.startsWith("/contacts") ? "contact" : path.startsWith("/data/phones") ? CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                : path.startsWith("/data/emails") ? CommonDataKinds.Email.CONTENT_ITEM_TYPE : args[1];
            MatrixCursor c = new MatrixCursor(projection);
            // With selection args present, only contact id 7 gets a row; any other id gets an
            // empty cursor with the requested columns. With no args the id is not checked.
            if (args != null && !"7".equals(args[0])) return c;
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String col = projection[i];
                // Fills whatever projection was asked for. "_id" gives "7", the display name gives
                // the fixed name, the organization title column gives "Engineer", and every other
                // column gives the kind's value, or null when the kind is absent from `BY_KIND`.
                row[i] = "_id".equals(col) ? "7" : ContactsContract.Contacts.DISPLAY_NAME.equals(col) ? "Hanako Sato"
                    : CommonDataKinds.Organization.TITLE.equals(col) ? "Engineer" : BY_KIND.get(kind);
            }
            // A row is added only for a known kind or for the contact itself, so an unknown mime
            // type yields an empty cursor.
            if (BY_KIND.containsKey(kind) || kind.equals("contact")) c.addRow(row);
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        Contacts.BY_KIND.put(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "090-1111-2222");
        Contacts.BY_KIND.put(CommonDataKinds.Email.CONTENT_ITEM_TYPE, "hanako@example.com");
        Contacts.BY_KIND.put(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, "2 Side St");
        Contacts.BY_KIND.put(CommonDataKinds.Organization.CONTENT_ITEM_TYPE, "Sato Inc");
        Contacts.BY_KIND.put(CommonDataKinds.Website.CONTENT_ITEM_TYPE, "https://sato.example");
        Contacts.BY_KIND.put(CommonDataKinds.Note.CONTENT_ITEM_TYPE, "likes tea");
        Contacts.BY_KIND.put(CommonDataKinds.Event.CONTENT_ITEM_TYPE, "1990-05-06");
        // Registers the fake under the real contacts authority, so the app's queries against
        // `ContactsContract` uris reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // READ_CONTACTS is granted up front, so the permission request in `pick` resolves as
        // granted.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /** Runs the permission request (Dexter's screen), answers the ACTION_PICK with this uri and waits for the reading. */
    static Intent pick(GenerationFormActivity a, Uri picked, int waitFor) throws InterruptedException {
        Intent pickIntent = null;
        // Bounded at 100 rounds of about 50 ms. The picker intent appears only after the
        // permission step finishes.
        for (int n = 0; n < 100 && pickIntent == null; n++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(a).peekNextStartedActivity();
            // The permission library starts its own activity; building and setting it up lets its
            // request run, after which the picker is launched.
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().endsWith("DexterActivity")) {
                shadowOf(a).getNextStartedActivity();
                Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class, next).setup();
            } else if (next != null && Intent.ACTION_PICK.equals(next.getAction())) {
                pickIntent = next;
            } else {
                // Nothing new was started yet, so the loop gives background work time before
                // idling again.
                Thread.sleep(50);
            }
        }
        assertNotNull("no contact picker", pickIntent);
        // The result is delivered against the intent taken from the started-for-result queue, so
        // it matches the request code the activity used to launch the picker.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        TextView field = a.findViewById(waitFor);
        String before = field.getText().toString();
        // The picked data is written into the form only after the reading finishes, so the loop
        // polls, for up to 200 × 50 ms, until the watched field's text differs from its text
        // before the pick. If it never changes, the caller's assertions report it.
        for (int n = 0; n < 200 && field.getText().toString().equals(before); n++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return pickIntent;
    }

    @Test
    public void readAddressbookFillsContactForm() throws Exception {
        GenerationFormActivity a = open(BarcodeFormat.QR_CODE, BarcodeType.CONTACT);
        shadowOf(a).clickMenuItem(R.id.action_read_addressbook);
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        // Waits on the memo field because it is the last entry in the `want` list below.
        Intent picker = pick(a, contact, R.id.input_memo);
        // The contact picker must browse the contacts list uri itself, not a data uri.
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.getData());
        String[][] want = {
            {"Hanako Sato", "name"}, {"090-1111-2222", "phone"}, {"hanako@example.com", "email"}, {"2 Side St", "address"},
            {"Sato Inc", "company"}, {"Engineer", "jobtitle"}, {"1990-05-06", "anniversary"}, {"https://sato.example", "site"}, {"likes tea", "memo"}};
        int[] ids = {R.id.input_name, R.id.input_phone, R.id.input_email, R.id.input_address, R.id.input_company,
            R.id.input_jobtitle, R.id.input_anniversary, R.id.input_site, R.id.input_memo};
        for (int i = 0; i < ids.length; i++)
            assertEquals(want[i][1], want[i][0], ((TextView) a.findViewById(ids[i])).getText().toString());
        // Runs the read coroutine's body directly with the view model and the picked uri. The
        // result is cast to the reader's details type, and its website, note and event fields are
        // checked without going through the form.
        ContactsReader.ContactDetails read = (ContactsReader.ContactDetails)
                new ReadContactContinuation(a.formVm, contact, null).invokeSuspend(kotlin.Unit.INSTANCE);
        assertEquals("https://sato.example", read.website);
        assertEquals("likes tea", read.note);
        assertEquals("1990-05-06", read.event);
    }

    @Test
    public void pickButtonsAppendContactEmailOrNumber() throws Exception {
        GenerationFormActivity mail = open(BarcodeFormat.QR_CODE, BarcodeType.EMAIL);
        type(mail, R.id.input_cc, "x@example.com");
        // The field's grandparent is its `TextInputLayout`; that layout's end icon is the pick
        // button.
        TextInputLayout cc = (TextInputLayout) mail.findViewById(R.id.input_cc).getParent().getParent();
        cc.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        Intent picker = pick(mail, Uri.withAppendedPath(CommonDataKinds.Email.CONTENT_URI, "3"), R.id.input_cc);
        assertEquals(CommonDataKinds.Email.CONTENT_URI, picker.getData());
        // The picked e-mail is appended after the text already typed, joined by a comma, rather
        // than replacing it.
        assertEquals("x@example.com,hanako@example.com", ((TextView) mail.findViewById(R.id.input_cc)).getText().toString());

        GenerationFormActivity sms = open(BarcodeFormat.QR_CODE, BarcodeType.SMS);
        TextInputLayout phone = (TextInputLayout) sms.findViewById(R.id.input_phone).getParent().getParent();
        phone.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        picker = pick(sms, Uri.withAppendedPath(CommonDataKinds.Phone.CONTENT_URI, "4"), R.id.input_phone);
        assertEquals(CommonDataKinds.Phone.CONTENT_URI, picker.getData());
        // The SMS phone field started empty, so the picked number stands alone, with no separator.
        assertEquals("090-1111-2222", ((TextView) sms.findViewById(R.id.input_phone)).getText().toString());
    }
}
