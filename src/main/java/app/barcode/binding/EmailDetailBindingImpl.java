/*
 * Binds an e-mail detail row and turns a click on emailView into a request to compose mail. The
 * constructor maps the two views, wraps this object in a ClickForwarder and sets flag 0x4, so the
 * first executeBindings pass attaches that listener. setVariable stores the email or the activity
 * and marks their flags, but executeBindings acts only on 0x4. onItemClick reads both values only
 * when a click arrives, so replacing them needs no view update. Every flag read and write happens
 * under the instance lock.
 */
package app.barcode.binding;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.R;


public class EmailDetailBindingImpl extends EmailDetailBinding implements ClickForwarder.ClickCallback {

    /**
     * Holds the pending-work bits. The constructor body replaces the initial -1 with 0x4 before
     * any binding pass runs.
     */
    public long dirtyFlags = -1;

    public EmailDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects exactly two views: slot 0 is the container and slot 1 is emailView, matching
        // the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private EmailDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.emailView = (android.widget.TextView) bindings[1];
        this.emailView.setTag(null);

        // Stores this binding on the root view under the dataBinding key so it can be looked up
        // from that view later.
        root.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickForwarder(this, 1);
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so any pending 0x1 or 0x2 bit is dropped; executeBindings
        // reacts only to 0x4 in any case.
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 5 stores the e-mail and id 1 the activity; any other id changes nothing and returns
        // false.
        if (5 == variableId) {

            this.email = (com.google.zxing.client.result.EmailAddressParsedResult) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(5);
            requestRebind();
        } else if (1 == variableId) {

            this.activity = (com.gmail.ecogeo.qrcode.BarcodeDetailActivity) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Opens a mail app prefilled with the scanned e-mail fields
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Activity != null
        boolean ActivityJavaLangObjectNull = false;
        // Activity
        com.gmail.ecogeo.qrcode.BarcodeDetailActivity Activity = this.activity;
        // Email
        com.google.zxing.client.result.EmailAddressParsedResult Email = this.email;


        ActivityJavaLangObjectNull = (Activity) != (null);
        // A click that arrives before an activity has been set is ignored.
        if (ActivityJavaLangObjectNull) {


            {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a bare mailto: URI targets mail apps; the recipients travel
                // as extras, not inside the URI.
                intent.setData(Uri.parse("mailto:"));
                String[] recipients = Email.getTos();
                // Each address list is attached only when it is non-null and non-empty, and
                // subject and body only when non-null, so an empty subject string is still sent.
                // For example, one To address with an empty CC array and no BCC gives an intent
                // carrying only EXTRA_EMAIL.
                if (recipients != null && recipients.length != 0) {
                    intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                }
                String[] copies = Email.getCCs();
                if (copies != null && copies.length != 0) {
                    intent.putExtra(Intent.EXTRA_CC, copies);
                }
                String[] blindCopies = Email.getBCCs();
                if (blindCopies != null && blindCopies.length != 0) {
                    intent.putExtra(Intent.EXTRA_BCC, blindCopies);
                }
                String subject = Email.getSubject();
                if (subject != null) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                }
                String body = Email.getBody();
                if (body != null) {
                    intent.putExtra(Intent.EXTRA_TEXT, body);
                }
                // When no installed app can handle the intent, resolveActivity returns null and
                // the click does nothing, so startActivity is never called.
                if (intent.resolveActivity(Activity.getPackageManager()) != null) {
                    Activity.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a bit set by another thread
            // while the views are being updated is kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            {
                this.emailView.setOnClickListener(this.clickListener);
            }
        }
    }

    public final android.widget.LinearLayout container;

    public final android.widget.TextView emailView;

    public final View.OnClickListener clickListener;

    /* flag mapping
        flag 0 (0x1L): email
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
