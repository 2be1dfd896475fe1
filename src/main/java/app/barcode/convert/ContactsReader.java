/*
 * Looks up one contact's details in the Android contacts provider with one query per kind of data.
 * Each query matches CONTACT_ID against the rawContactId string, and queries on the generic Data
 * table also match the MIME type for that kind. Methods for multi-valued data (phones, emails,
 * events and postal addresses) gather one column from every row into a list, while
 * fillOrganization, getNote and getWebsite use only the first row. Each method closes its cursor
 * through CloseableKt.closeFinally on both the normal and the failing path. The methods share no
 * state and can be called in any order.
 */
package app.barcode.convert;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;

import kotlin.io.CloseableKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads contact data from {@link ContactsContract}.
 */
public final class ContactsReader {

    /* ----------------- Data Transfer ----------------- */

    /**
     * Organized aggregation of {@link ContactsContract}'s data.
     */
    public static final class ContactDetails {
        /**
         * Every field starts null, and this class writes only company and jobTitle, through
         * fillOrganization.
         */
        public String name;
        public String phone;
        public String email;
        public String company;
        public String jobTitle;
        public String address;
        public String note;
        public String website;
        public String event;
    }

    /* ----------------- Member Functions ----------------- */

    public static final List<String> getPhones(Context context, String rawContactId) {
        // Rows are added in the provider's default order, because the sort argument is null, and
        // duplicates are kept; a null cursor or no match gives an empty list.
        List<String> phones = new ArrayList<>();
        // Phone.CONTENT_URI already holds only phone rows, so no MIME type condition is needed,
        // unlike the Data.CONTENT_URI queries below.
        Cursor phone = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[] {Phone.NUMBER},
                Phone.CONTACT_ID + " = ?",
                new String[] {rawContactId}, null);

        // On a failure, closeFinally runs with the thrown exception before it propagates. On normal
        // completion it runs once with null.
        try {
            // ContentResolver.query returns null when the provider cannot run the query, and the
            // null check then skips the loop.
            while (phone != null && phone.moveToNext()) {
                phones.add(phone.getString(phone.getColumnIndex(Phone.NUMBER)));
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(phone, e);
            }
        }
        // The catch block always rethrows, so this line runs only after the loop ends without
        // throwing, and the cursor is closed exactly once.
        CloseableKt.closeFinally(phone, null);

        return phones;
    }

    /**
     * Collects the Event.START_DATE text of each event row of the contact, such as a birthday or
     * an anniversary, in the provider's order.
     */
    public static final List<String> getContactEvents(Context context, String rawContactId) {
        List<String> eventDates = new ArrayList<>();

        // Data.CONTENT_URI mixes every kind of contact data, so the MIME type condition keeps only
        // event rows.
        Cursor event = context.getContentResolver().query(Data.CONTENT_URI,
                new String[] {Event.START_DATE},
                Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
                new String[] {rawContactId, Event.CONTENT_ITEM_TYPE},
                null);

        try {
            while (event != null && event.moveToNext()) {
                eventDates.add(event.getString(event.getColumnIndex(Event.START_DATE)));
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(event, e);
            }
        }
        CloseableKt.closeFinally(event, null);

        return eventDates;
    }

    /**
     * Reads company and title from {@link Data#CONTENT_URI} into {@code details}.
     */
    public static final void fillOrganization(Context context, String rawContactId, ContactDetails details) {
        Cursor org = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[] {Organization.COMPANY, Organization.TITLE},
                ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                new String[] {rawContactId, Organization.CONTENT_ITEM_TYPE},
                null);
        try {
            // moveToFirst reads just the first organization row; when there is no row, details is
            // left unchanged rather than cleared.
            if (org != null && org.moveToFirst()) {
                details.company = org.getString(org.getColumnIndex(Organization.COMPANY));
                // TITLE is stored in jobTitle.
                details.jobTitle = org.getString(org.getColumnIndex(Organization.TITLE));
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(org, e);
            }
        }
        CloseableKt.closeFinally(org, null);
    }

    /**
     * Reads E-mail contacts from contacts DB.
     */
    public static final List<String> getEmails(Context context, String rawContactId) {
        List<String> emailContacts = new ArrayList<>();
        Cursor email = context.getContentResolver().query(Email.CONTENT_URI,
                new String[] {Email.DATA},
                Email.CONTACT_ID + " = ?",
                new String[] {rawContactId},null);
        try {
            // Email.DATA holds the address itself, so each matching row adds one address,
            // duplicates included.
            while (email != null && email.moveToNext()) {
                emailContacts.add(email.getString(email.getColumnIndex(Email.DATA)));
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(email, e);
            }
        }
        CloseableKt.closeFinally(email, null);

        return emailContacts;
    }

    /**
     * Returns the text of the first note row, or null when the contact has no note row or the
     * query gives no cursor.
     */
    public static final String getNote(Context context, String rawContactId) {

        String note = null;
        Cursor noteCursor = context.getContentResolver().query(Data.CONTENT_URI,
                new String[] {Note.NOTE},
                Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
                new String[] {rawContactId, Note.CONTENT_ITEM_TYPE},
                null);
        try {
            if (noteCursor != null && noteCursor.moveToFirst()) {
                note = noteCursor.getString(noteCursor.getColumnIndex(Note.NOTE));
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(noteCursor, e);
            }
        }
        CloseableKt.closeFinally(noteCursor, null);

        return note;
    }

    /**
     * Follows the same first-row rule as getNote: it returns null when there is no website row and
     * otherwise the URL of the first one.
     */
    public static final String getWebsite(Context context, String rawContactId) {

        String website = null;
        Cursor websiteCursor = context.getContentResolver().query(Data.CONTENT_URI,
                new String[] {Website.URL},
                Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
                new String[] {rawContactId, Website.CONTENT_ITEM_TYPE},
                null);
        try {
            if (websiteCursor != null && websiteCursor.moveToFirst()) {
                website = websiteCursor.getString(websiteCursor.getColumnIndex(Website.URL));
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(websiteCursor, e);
            }
        }
        CloseableKt.closeFinally(websiteCursor, null);

        return website;
    }

    /**
     * StructuredPostal.DATA is the formatted address, so each entry is a whole address in one
     * string, not its separate street or city parts.
     */
    public static final List<String> getPostalAddresses(Context context, String rawContactId) {

        List<String> addresses = new ArrayList<>();
        Cursor address = context.getContentResolver().query(Data.CONTENT_URI,
                new String[] {StructuredPostal.DATA},
                Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
                new String[] {rawContactId, StructuredPostal.CONTENT_ITEM_TYPE},
                null);
        try {
            while (address != null && address.moveToNext()) {
                addresses.add(address.getString(address.getColumnIndex(StructuredPostal.DATA)));
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(address, e);
            }
        }
        CloseableKt.closeFinally(address, null);

        return addresses;

    }

}
