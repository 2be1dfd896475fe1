/*
 * Data-binding holder for the e-mail form: it takes the views found in the inflated layout, keeps
 * the activity variable, and wires the end icons of the To, Cc and Bcc fields to contact pickers.
 * Construction marks the first-binding bit and requests a rebind. executeBindings then applies the
 * warn_mandatory string resource to the To input and attaches three ClickForwarder listeners,
 * which route icon taps back to onItemClick by index. Dirty bits are read and changed only under
 * the object's lock.
 */
package app.barcode.binding;

import android.provider.ContactsContract;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BccPickedHandler;
import app.ui.CcPickedHandler;
import app.ui.ToPickedHandler;
import app.text.StringUtils;
import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.gmail.ecogeo.qrcode.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class EmailFormBinding extends MailFormBinding implements ClickForwarder.ClickCallback {
    /**
     * Maps view ids to their slot in the bindings array: Cc 5, Bcc 6, subject 7, body 8; slots 0
     * to 4 are filled by mapBindings from the layout itself.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Bit 0x2 asks for the first binding and 0x1 records an activity change; the starting value of
     * -1 has every bit set until the constructor narrows it to 0x2.
     */
    public long mDirtyFlags = -1L;

    @Nullable
    public final View.OnClickListener mCallback1;

    @Nullable
    public final View.OnClickListener mCallback2;

    @Nullable
    public final View.OnClickListener mCallback3;

    // views
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextInputLayout ccLayout;

    @NonNull
    public final TextInputLayout bccLayout;

    @NonNull
    public final TextInputLayout toLayout;

    static {

        viewIdMap.put(R.id.input_cc, 5);
        viewIdMap.put(R.id.input_bcc, 6);
        viewIdMap.put(R.id.input_subject, 7);
        viewIdMap.put(R.id.input_body, 8);
    }


    public EmailFormBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Nine slots are allocated, one for each index from 0 to 8 that the private constructor
        // reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    // the views are looked up once and handed in as an array
    private EmailFormBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // The casts pick views by slot number from viewIdMap (5 Cc, 6 Bcc, 7 subject, 8 body, plus
        // slot 2), and their order must match the superclass constructor's parameters or the wrong
        // view is bound.
        super(bindingComponent, root, 0
                , (TextInputEditText) bindings[6]
                , (TextInputEditText) bindings[8]
                , (TextInputEditText) bindings[5]
                , (TextInputEditText) bindings[7]
                , (TextInputEditText) bindings[2]
        );

        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.inputTo.setTag(null);
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.toLayout = (TextInputLayout) bindings[1];
        this.toLayout.setTag(null);
        this.ccLayout = (TextInputLayout) bindings[3];
        this.ccLayout.setTag(null);
        this.bccLayout = (TextInputLayout) bindings[4];
        this.bccLayout.setTag(null);

        // Storing this binding on the root lets the data-binding library find it again from the
        // view.
        root.setTag(R.id.dataBinding, this);

        this.mCallback3 = new ClickForwarder(this, 3);
        this.mCallback1 = new ClickForwarder(this, 1);
        this.mCallback2 = new ClickForwarder(this, 2);
        // The flags are touched only under this lock, as executeBindings, hasPendingBindings and
        // the setters also do.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }

        invalidateAll();
    }

    // each end icon picks an e-mail address from the contacts
    @Override
    public final void onItemClick(final int index, final View view) {

        // A null activity makes a tap a no-op, and an index other than 1, 2 or 3 falls through
        // without effect; each case asks for an e-mail contact and hands the result to the To, Cc
        // or Bcc handler.
        switch (index) {
            case 1: {
                // The field is read into a local once so the null check and the call see the same
                // activity.
                final GenerationFormActivity activity = this.activity;
                // arguments not null
                {

                    final boolean activity_not_null = activity != null;
                    if (activity_not_null) {

                        final GenerationFormActivity pickTo = activity;
                        pickTo.pickContact(ContactsContract.CommonDataKinds.Email.CONTENT_URI, new ToPickedHandler(pickTo));
                    }
                }
                return;
            }
            case 2: {
                final GenerationFormActivity activity = this.activity;
                // arguments not null
                {

                    final boolean activity_not_null = activity != null;
                    if (activity_not_null) {

                        final GenerationFormActivity pickCc = activity;
                        pickCc.pickContact(ContactsContract.CommonDataKinds.Email.CONTENT_URI, new CcPickedHandler(pickCc));
                    }
                }
                return;
            }
            case 3: {
                final GenerationFormActivity activity = this.activity;
                // arguments not null
                {

                    final boolean activity_not_null = activity != null;
                    if (activity_not_null) {

                        final GenerationFormActivity pickBcc = activity;
                        pickBcc.pickContact(ContactsContract.CommonDataKinds.Email.CONTENT_URI, new BccPickedHandler(pickBcc));
                    }
                }
                return;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags in one locked step means a change made while bindings run
        // sets fresh bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // 0x2: first binding
        if ((dirtyFlags & 0x2L) != 0) {

            StringUtils.applyResourceText(this.inputTo, R.string.warn_mandatory, this.inputTo, true, true);

            // Listeners 1, 2 and 3 go to the To, Cc and Bcc end icons in that order, matching the
            // indices switched on in onItemClick.
            this.toLayout.setEndIconOnClickListener(this.mCallback1);
            this.ccLayout.setEndIconOnClickListener(this.mCallback2);
            this.bccLayout.setEndIconOnClickListener(this.mCallback3);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, so an activity change alone (0x1) reports pending
            // work.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing replaces any pending 0x1 bit, which executeBindings
            // ignores anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the activity, is known; any other id returns false, and a
        // non-activity object under id 1 fails the cast with ClassCastException.
        if (1 == variableId) {
            setActivity((GenerationFormActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable final GenerationFormActivity Value) {
        this.activity = Value;
        synchronized (this) {
            // The 0x1 bit is set before notifying and requesting a rebind, so the scheduled pass
            // sees the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so no field change needs a rebind.
        return false;
    }
}
