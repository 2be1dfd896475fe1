/*
 * Binds the contact detail row. The constructor maps six views, creates five click forwarders and
 * schedules a first pass. When the item bit or the setup bit is set, executeBindings builds the
 * call and e-mail labels from the first phone and first e-mail, and sets the visibility of four
 * action views from the item's array lengths; the setup bit also attaches the forwarders. A click
 * reaches onItemClick with the forwarder's index, and each case reads activity and item at that
 * moment, then starts an intent or calls a helper on the activity or AppUtils.
 */
package app.barcode.binding;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.settings.AppUtils;
import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;
import com.gmail.ecogeo.qrcode.R;

import java.util.ArrayList;

import kotlin.collections.ArraysKt;

/**
 * Detail actions for a contact: save to contacts, call, send e-mail, show the address on a map,
 * open the website. Each action view is hidden when its data is missing.
 */
public class BarcodeDetailItemsContactBindingImpl extends BarcodeDetailItemsContactBinding implements ClickForwarder.ClickCallback {
    // views
    @NonNull
    public final LinearLayout layout;

    /**
     * It gets no text or visibility from executeBindings, only the index-1 listener, so it stays
     * as inflated.
     */
    @NonNull
    public final TextView insertContactView;

    /**
     * Its label shows the first phone, and its visibility follows whether the item has any phone.
     */
    @NonNull
    public final TextView callView;


    /**
     * Works like callView, but for the first e-mail.
     */
    @NonNull
    public final TextView emailView;

    /**
     * Visibility follows whether the item has addresses, and its text is never set here.
     */
    @NonNull
    public final TextView mapView;


    /**
     * Visibility follows whether the item has URLs, and a click opens only the first one.
     */
    @NonNull
    public final TextView websiteView;

    /**
     * Forwarders 1 to 5 belong, in order, to insertContactView, callView, emailView, mapView and
     * websiteView, and each is attached once on the setup pass.
     */
    @Nullable
    public final View.OnClickListener mCallback1;

    @Nullable
    public final View.OnClickListener mCallback2;

    @Nullable
    public final View.OnClickListener mCallback3;

    @Nullable
    public final View.OnClickListener mCallback4;

    @Nullable
    public final View.OnClickListener mCallback5;

    /**
     * Bits: 0x1 item, 0x2 activity, 0x4 one-time listener setup. All bits are set until the
     * constructor narrows them to 0x4.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The bound views must come in this order: layout, insert, call, e-mail, map, website. Another
     * order binds the wrong view or throws ClassCastException on the LinearLayout cast.
     */
    public BarcodeDetailItemsContactBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Six slots: the layout and five action views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    // the views are looked up once and handed in as an array
    private BarcodeDetailItemsContactBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // Zero local fields means no observable is tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.insertContactView = (TextView) bindings[1];
        this.insertContactView.setTag(null);
        this.callView = (TextView) bindings[2];
        this.callView.setTag(null);
        this.emailView = (TextView) bindings[3];
        this.emailView.setTag(null);
        this.mapView = (TextView) bindings[4];
        this.mapView.setTag(null);
        this.websiteView = (TextView) bindings[5];
        this.websiteView.setTag(null);

        // Tags the root view with this binding so the binding can be found from the view.
        root.setTag(R.id.dataBinding, this);

        // Each listener's index is its case in onItemClick: 1 insert contact, 2 call, 3 e-mail, 4
        // map, 5 website. The order of creation does not matter.
        this.mCallback4 = new ClickForwarder(this, 4);
        this.mCallback2 = new ClickForwarder(this, 2);
        this.mCallback5 = new ClickForwarder(this, 5);
        this.mCallback3 = new ClickForwarder(this, 3);
        this.mCallback1 = new ClickForwarder(this, 1);
        synchronized (this) {
            // invalidateAll below writes the same 0x4 and schedules the first executeBindings.
            mDirtyFlags = 0x4L;
        }

        // Until the scheduled pass runs, the action views have neither listeners nor labels.
        invalidateAll();
    }

    /**
     * The index comes from the ClickForwarder that was clicked, and no case uses the view
     * argument.
     */
    @Override
    public final void onItemClick(final int index, final View view) {

        // Every case reads activity and item when clicked, so values set after binding are the
        // ones used. Unknown indexes are ignored.
        switch (index) {
            case 1: {
                final BarcodeDetailActivity activity = this.activity;
                final com.google.zxing.client.result.AddressBookParsedResult item = this.item;
                // arguments not null
                {

                    final boolean activity_not_null = activity != null;
                    final boolean item_not_null = item != null;
                    // Both must be non-null, otherwise the click is dropped. Setting them later
                    // makes the next click work without any rebind.
                    if (activity_not_null && item_not_null) {

                        final com.google.zxing.client.result.AddressBookParsedResult insertContactContact = item;
                        final Activity insertContactActivity = activity;
                        {
                            // Opens the system insert-contact screen, prefilled with only the
                            // fields that are present.
                            final Intent intent = new Intent(Intent.ACTION_INSERT);
                            // The intent sets a type and no data URI, and that type selects which
                            // app handles the insert.
                            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);

                            {
                                final String[] names = insertContactContact.getNames();
                                // A null array and an empty array both skip the extra.
                                final int names_size = (names != null ? names : new String[0]).length;
                                // Flipping with ^ true makes this equal to names_size != 0.
                                final boolean names_not_empty = (names_size != 0 ? false : true) ^ true;
                                // arguments not empty
                                if (names_not_empty)
                                {

                                    // Names are joined with spaces. For example, {"A", "B"} gives
                                    // NAME "A B".
                                    intent.putExtra(ContactsContract.Intents.Insert.NAME, TextUtils.join(" ", names));
                                }
                            }

                            {
                                final String[] addresses = insertContactContact.getAddresses();
                                final int addresses_size = (addresses != null ? addresses : new String[0]).length;
                                final boolean addresses_not_empty = (addresses_size != 0 ? false : true) ^ true;
                                // arguments not empty
                                if (addresses_not_empty)
                                {

                                    // All addresses go into the single POSTAL extra, joined by
                                    // spaces, so several addresses become one string.
                                    intent.putExtra(ContactsContract.Intents.Insert.POSTAL, TextUtils.join(" ", addresses));
                                }
                            }

                            {
                                final String[] phones = insertContactContact.getPhoneNumbers();
                                // not null
                                if (phones != null)
                                {
                                    // Up to three phones fill the primary, secondary and tertiary
                                    // extras; any further ones are not passed.
                                    if (0 < phones.length) {

                                        // first is reached only when the array has an element,
                                        // because on an empty array it throws
                                        // NoSuchElementException.
                                        intent.putExtra(ContactsContract.Intents.Insert.PHONE, ArraysKt.first(phones));
                                    }
                                    // For example, two phones {"1", "2"} fill PHONE and
                                    // SECONDARY_PHONE and leave TERTIARY_PHONE unset.
                                    if (1 < phones.length) {

                                        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, phones[1]);
                                    }
                                    if (2 < phones.length) {

                                        intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, phones[2]);
                                    }
                                }
                            }

                            {
                                final String[] emails = insertContactContact.getEmails();
                                // not null
                                if (emails != null)
                                {
                                    // Same rule as for phones: at most three e-mails, in array
                                    // order.
                                    if (0 < emails.length) {

                                        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, emails[0]);
                                    }
                                    if (1 < emails.length) {

                                        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL, emails[1]);
                                    }
                                    if (2 < emails.length) {

                                        intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_EMAIL, emails[2]);
                                    }
                                }
                            }

                            // Job title, company and note are each put only when non-null, and an
                            // empty string is still passed.
                            final String jobTitle = insertContactContact.getTitle();
                            if (jobTitle != null) {

                                intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, jobTitle);
                            }

                            final String organization = insertContactContact.getOrg();
                            if (organization != null) {

                                intent.putExtra(ContactsContract.Intents.Insert.COMPANY, organization);
                            }

                            final String note = insertContactContact.getNote();
                            if (note != null) {

                                intent.putExtra(ContactsContract.Intents.Insert.NOTES, note);
                            }

                            // rows that have no extra of their own
                            final ArrayList<ContentValues> contactData = new ArrayList<>();

                            {
                                // Only the first URL is kept. For {"u1", "u2"} a single website
                                // row holding u1 is added.
                                final String[] websites = insertContactContact.getURLs();
                                // not null
                                if (websites != null)
                                {
                                    // A null result means no website row is added.
                                    final String website = ArraysKt.firstOrNull(websites);
                                    // not null
                                    if (website != null)
                                    {
                                        // Each row carries its MIME type, which tells the contacts
                                        // provider which data kind the values belong to.
                                        final ContentValues websiteContentValue = new ContentValues();
                                        websiteContentValue.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
                                        websiteContentValue.put(ContactsContract.CommonDataKinds.Website.URL, website);
                                        contactData.add(websiteContentValue);
                                    }
                                }
                            }

                            {
                                // The birthday string goes into START_DATE as given, without
                                // parsing or reformatting.
                                final String eventDate = insertContactContact.getBirthday();
                                // not null
                                if (eventDate != null)
                                {
                                    final ContentValues eventContentValue = new ContentValues();
                                    eventContentValue.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
                                    eventContentValue.put(ContactsContract.CommonDataKinds.Event.START_DATE, eventDate);
                                    contactData.add(eventContentValue);
                                }
                            }

                            // The DATA extra is added only when at least one row exists.
                            final boolean contactDataIsEmptyOk = contactData.isEmpty() ^ true;
                            // With both a URL and a birthday the list has two rows, the website
                            // row first.
                            if (contactDataIsEmptyOk) {

                                intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contactData);
                            }

                            // Asks the contacts editor to close after saving so the user comes
                            // back to this screen.
                            intent.putExtra("finishActivityOnSaveCompleted", true);

                            // The insert starts only if some app can handle it. Otherwise the
                            // click does nothing rather than throwing.
                            if (intent.resolveActivity(insertContactActivity.getPackageManager()) != null) {
                                insertContactActivity.startActivity(intent);

                            }
                        }
                    }
                }
                // Returns so that the next case never runs for the same click.
                return;
            }
            case 2: {
                final BarcodeDetailActivity activity = this.activity;
                final com.google.zxing.client.result.AddressBookParsedResult item = this.item;
                // arguments not null
                {

                    final boolean activity_not_null = activity != null;
                    final boolean item_not_null = item != null;
                    // The call needs both an activity and an item. With no phone array, the click
                    // does nothing.
                    if (activity_not_null && item_not_null) {

                        // Only the first phone is dialled, and any others are ignored.
                        final String[] phones = item.getPhoneNumbers();
                        // not null
                        if (phones != null)
                        {
                            // getFromArray returns null for an empty array instead of throwing.
                            activity.dial(ViewDataBinding.getFromArray(phones, 0));
                        }
                    }
                }
                return;
            }
            case 3: {
                final BarcodeDetailActivity activity = this.activity;
                final com.google.zxing.client.result.AddressBookParsedResult item = this.item;
                // arguments not null
                {

                    final boolean activity_not_null = activity != null;
                    final boolean item_not_null = item != null;
                    if (activity_not_null && item_not_null) {

                        // Only the first address is used, and null is passed as the third argument
                        // to sendEmail.
                        final String[] emails = item.getEmails();
                        // not null
                        if (emails != null)
                        {
                            // An empty array gives a null recipient.
                            final String onSendEmailTo = ViewDataBinding.getFromArray(emails, 0);
                            AppUtils.sendEmail(activity, onSendEmailTo, null);
                        }
                    }
                }
                return;
            }
            case 4: {
                final BarcodeDetailActivity activity = this.activity;
                final com.google.zxing.client.result.AddressBookParsedResult item = this.item;
                // arguments not null
                {

                    final boolean activity_not_null = activity != null;
                    final boolean item_not_null = item != null;
                    if (activity_not_null && item_not_null) {

                        final BarcodeDetailActivity onShowMapActivity = activity;
                        {
                            // the map is searched by address, not by coordinates
                            final String[] addresses = item.getAddresses();
                            // Null addresses give a null query.
                            final String query = (addresses != null ? TextUtils.join(" ", addresses) : null);
                            // Coordinates are 0.0 and the joined addresses are the query. For
                            // example, addresses {"A", "B"} give the query "A B".
                            AppUtils.showMap(onShowMapActivity, 0.0, 0.0, query);
                        }
                    }
                }
                return;
            }
            case 5: {
                final BarcodeDetailActivity activity = this.activity;
                final com.google.zxing.client.result.AddressBookParsedResult item = this.item;
                // arguments not null
                {

                    final boolean activity_not_null = activity != null;
                    final boolean item_not_null = item != null;
                    if (activity_not_null && item_not_null) {

                        // Only the first URL is opened, even when the item lists several.
                        final String[] websites = item.getURLs();
                        // not null
                        if (websites != null)
                        {
                            // An empty website array passes null to openUrl.
                            activity.openUrl(ViewDataBinding.getFromArray(websites, 0));
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            // Taking and clearing happen in one locked step, so a setVariable that races this pass
            // sets bits that cause another pass.
            mDirtyFlags = 0L;
        }
        // Item is read once, so every label and visibility in this pass comes from the same
        // object.
        final com.google.zxing.client.result.AddressBookParsedResult item = this.item;
        String callViewText = null;
        String emailViewText = null;
        // These defaults survive only when the 0x5 block is skipped, and then the block that
        // applies them is skipped too.
        boolean hasAddresses = false;
        boolean hasPhones = false;
        boolean hasWebsites = false;
        boolean hasEmails = false;

        // Labels and visibilities depend only on item. They are computed when item changes or on
        // the first pass (0x5 = 0x1 | 0x4), not when only the activity changes.
        if ((flags & 0x5L) != 0) {
            String[] itemAddresses = null;
            String[] itemPhones = null;
            String[] itemWebsites = null;
            String[] itemEmails = null;

            // A null item leaves all arrays null, so every has-flag is false and both labels are
            // formatted with null.
            if (item != null) {

                itemAddresses = item.getAddresses();
                itemPhones = item.getPhoneNumbers();
                itemWebsites = item.getURLs();
                itemEmails = item.getEmails();
            }

            // A null array counts as length 0. For example, no e-mails give hasEmails false and a
            // null firstEmail.
            final int itemAddressesLength = itemAddresses != null ? itemAddresses.length : 0;
            final int itemPhonesLength = itemPhones != null ? itemPhones.length : 0;
            // Only the first phone and the first e-mail appear in the action labels. For example,
            // phones {"123", "456"} give the call label "123" and make the view visible.
            final String firstPhone = itemPhones != null ? ViewDataBinding.getFromArray(itemPhones, 0) : null;
            final int itemWebsitesLength = itemWebsites != null ? itemWebsites.length : 0;
            final String firstEmail = itemEmails != null ? ViewDataBinding.getFromArray(itemEmails, 0) : null;
            final int itemEmailsLength = itemEmails != null ? itemEmails.length : 0;

            // For addresses {"A"} the map action becomes visible, and a later click searches "A".
            hasAddresses = itemAddressesLength > 0;
            hasPhones = itemPhonesLength > 0;
            // With no phones firstPhone is null, but hasPhones then hides the view.
            callViewText = callView.getResources().getString(R.string.action_call_phone_arg, firstPhone);
            hasWebsites = itemWebsitesLength > 0;
            emailViewText = emailView.getResources().getString(R.string.action_send_email_arg, firstEmail);
            hasEmails = itemEmailsLength > 0;
        }

        // Listeners are set once. They read activity and item when clicked.
        if ((flags & 0x4L) != 0) {

            this.insertContactView.setOnClickListener(this.mCallback1);
            this.callView.setOnClickListener(this.mCallback2);
            this.emailView.setOnClickListener(this.mCallback3);
            this.mapView.setOnClickListener(this.mCallback4);
            this.websiteView.setOnClickListener(this.mCallback5);
        }

        if ((flags & 0x5L) != 0) {

            // Text is set before visibility and only on the two labelled views.
            // TextViewBindingAdapter.setText leaves a view alone when its text is unchanged.
            TextViewBindingAdapter.setText(this.callView, callViewText);
            this.callView.setVisibility(AppUtils.toVisibility(hasPhones));
            TextViewBindingAdapter.setText(this.emailView, emailViewText);
            this.emailView.setVisibility(AppUtils.toVisibility(hasEmails));
            this.mapView.setVisibility(AppUtils.toVisibility(hasAddresses));
            this.websiteView.setVisibility(AppUtils.toVisibility(hasWebsites));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true after an activity-only change until the next pass, even though that pass
            // updates no view.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the setup bit is kept. Because executeBindings also reads item under 0x4, the
            // item-driven views are still refreshed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Id 5 is the item and id 1 the activity. Other ids are rejected.
        if (5 == variableId) {
            // A non-null object of another type throws ClassCastException. Null is accepted and
            // makes every has-flag false on the next pass.
            this.item = (com.google.zxing.client.result.AddressBookParsedResult) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Notifies observers of property 5 on this binding before the rebind is scheduled.
            notifyPropertyChanged(5);
            requestRebind();
        } else if (1 == variableId) {
            this.activity = (BarcodeDetailActivity) variable;
            synchronized (this) {
                // No block in executeBindings tests 0x2 alone, because listeners read the activity
                // when clicked.
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            // Unknown ids change neither field nor flags, and false tells the caller this layout
            // has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No local observables are registered, so there is nothing to rebind for.
        return false;
    }
}
