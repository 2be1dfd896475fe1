/*
 * Shows a scrolling chooser of 21 text buttons and connects it to a GenerationFragment: nine
 * buttons pick a content kind and twelve pick a barcode format. The constructor takes 22 views
 * from the inflated layout and builds one click listener per button, each with its own numeric id.
 * When executeBindings runs, it attaches those listeners and gives each button a leading icon from
 * the matching BarcodeType or BarcodeFormat. A click returns through onItemClick with its id,
 * which selects the type or format and passes that constant's id to the fragment supplied through
 * setFragment or setVariable. mDirtyFlags records what still needs binding, and it is read and
 * written under the binding's own lock.
 */
package app.barcode.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.barcode.dao.BarcodeFormat;
import app.barcode.dao.BarcodeType;
import app.settings.AppUtils;
import com.gmail.ecogeo.qrcode.GenerationFragment;
import com.gmail.ecogeo.qrcode.R;

/**
 * Serves as the click callback for every button listener, so all 21 clicks arrive in onItemClick,
 * which reads the inherited fragment field.
 */
public class FormatChooserBinding extends GenerationFragmentBindingBase implements ClickForwarder.ClickCallback {

    /**
     * Bit 1 means the fragment changed and bit 2 means a full rebind is needed. Starting at -1
     * sets every bit, so hasPendingBindings reports work even before the constructor's
     * invalidateAll runs.
     */
    public long mDirtyFlags = -1L;
    // views
    public final ScrollView scrollView;
    /**
     * Buttons url, contact, calendar, wifi, location, phone, email, sms and text sit at bindings
     * indices 1 to 9 and pick a content kind. The format buttons sit at indices 10 to 21.
     */
    public final TextView urlButton;
    public final TextView code128Button;
    public final TextView code93Button;
    public final TextView code39Button;
    public final TextView codabarButton;
    public final TextView ean8Button;
    public final TextView ean13Button;
    public final TextView upcAButton;
    public final TextView upcEButton;
    public final TextView itfButton;
    public final TextView aztecButton;
    public final TextView contactButton;
    public final TextView dataMatrixButton;
    public final TextView pdf417Button;
    public final TextView calendarButton;
    public final TextView wifiButton;
    public final TextView locationButton;
    public final TextView phoneButton;
    public final TextView emailButton;
    public final TextView smsButton;
    public final TextView textButton;
    // listeners
    public final View.OnClickListener urlListener;
    /**
     * Each listener's id equals its button's index in the bindings array; for example,
     * code128Listener uses 10 like bindings[10], and onItemClick maps 10 to CODE_128.
     */
    public final View.OnClickListener code128Listener;
    public final View.OnClickListener code93Listener;
    public final View.OnClickListener code39Listener;
    public final View.OnClickListener codabarListener;
    public final View.OnClickListener ean8Listener;
    public final View.OnClickListener ean13Listener;
    public final View.OnClickListener upcAListener;
    public final View.OnClickListener upcEListener;
    public final View.OnClickListener itfListener;
    public final View.OnClickListener aztecListener;
    public final View.OnClickListener contactListener;
    public final View.OnClickListener dataMatrixListener;
    public final View.OnClickListener pdf417Listener;
    public final View.OnClickListener calendarListener;
    public final View.OnClickListener wifiListener;
    public final View.OnClickListener locationListener;
    public final View.OnClickListener phoneListener;
    public final View.OnClickListener emailListener;
    public final View.OnClickListener smsListener;
    public final View.OnClickListener textListener;
    // variable id
    private static final int FRAGMENT = 3;

    public FormatChooserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings returns 22 slots: index 0 is the scroll view and 1 to 21 are the buttons, so
        // the count must grow with every button added.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, null, null);
        this.scrollView = (ScrollView) bindings[0];
        // Once the view is captured its tag is cleared, since the tag only served to locate it;
        // every button below gets the same treatment.
        this.scrollView.setTag(null);
        this.urlButton = (TextView) bindings[1];
        this.urlButton.setTag(null);
        this.code128Button = (TextView) bindings[10];
        this.code128Button.setTag(null);
        this.code93Button = (TextView) bindings[11];
        this.code93Button.setTag(null);
        this.code39Button = (TextView) bindings[12];
        this.code39Button.setTag(null);
        this.codabarButton = (TextView) bindings[13];
        this.codabarButton.setTag(null);
        this.ean8Button = (TextView) bindings[14];
        this.ean8Button.setTag(null);
        this.ean13Button = (TextView) bindings[15];
        this.ean13Button.setTag(null);
        this.upcAButton = (TextView) bindings[16];
        this.upcAButton.setTag(null);
        this.upcEButton = (TextView) bindings[17];
        this.upcEButton.setTag(null);
        this.itfButton = (TextView) bindings[18];
        this.itfButton.setTag(null);
        this.aztecButton = (TextView) bindings[19];
        this.aztecButton.setTag(null);
        this.contactButton = (TextView) bindings[2];
        this.contactButton.setTag(null);
        this.dataMatrixButton = (TextView) bindings[20];
        this.dataMatrixButton.setTag(null);
        this.pdf417Button = (TextView) bindings[21];
        this.pdf417Button.setTag(null);
        this.calendarButton = (TextView) bindings[3];
        this.calendarButton.setTag(null);
        this.wifiButton = (TextView) bindings[4];
        this.wifiButton.setTag(null);
        this.locationButton = (TextView) bindings[5];
        this.locationButton.setTag(null);
        this.phoneButton = (TextView) bindings[6];
        this.phoneButton.setTag(null);
        this.emailButton = (TextView) bindings[7];
        this.emailButton.setTag(null);
        this.smsButton = (TextView) bindings[8];
        this.smsButton.setTag(null);
        this.textButton = (TextView) bindings[9];
        this.textButton.setTag(null);

        // Storing the binding on the root under R.id.dataBinding lets it be retrieved later from
        // the view alone.
        root.setTag(R.id.dataBinding, this);

        // Listeners are built after all views are assigned and before invalidateAll, so the first
        // executeBindings has them ready to attach.
        this.urlListener = new ClickForwarder(this, 1);
        this.code128Listener = new ClickForwarder(this, 10);
        this.code93Listener = new ClickForwarder(this, 11);
        this.code39Listener = new ClickForwarder(this, 12);
        this.codabarListener = new ClickForwarder(this, 13);
        this.ean8Listener = new ClickForwarder(this, 14);
        this.ean13Listener = new ClickForwarder(this, 15);
        this.upcAListener = new ClickForwarder(this, 16);
        this.upcEListener = new ClickForwarder(this, 17);
        this.itfListener = new ClickForwarder(this, 18);
        this.aztecListener = new ClickForwarder(this, 19);
        this.contactListener = new ClickForwarder(this, 2);
        this.dataMatrixListener = new ClickForwarder(this, 20);
        this.pdf417Listener = new ClickForwarder(this, 21);
        this.calendarListener = new ClickForwarder(this, 3);
        this.wifiListener = new ClickForwarder(this, 4);
        this.locationListener = new ClickForwarder(this, 5);
        this.phoneListener = new ClickForwarder(this, 6);
        this.emailListener = new ClickForwarder(this, 7);
        this.smsListener = new ClickForwarder(this, 8);
        this.textListener = new ClickForwarder(this, 9);

        // Requests the first full bind; until it runs, the buttons have neither listeners nor
        // icons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with bit 2 alone instead of OR-ing, which drops a pending bit
            // 1; executeBindings tests only bit 2, so the full bind still happens.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still set, including the initial -1 before the first bind.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never causes a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted, and its value is cast to GenerationFragment, so another
        // type under that id throws ClassCastException; any other id returns false and changes
        // nothing.
        if (FRAGMENT == variableId) {
            setFragment((GenerationFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(GenerationFragment fragment) {
        // The field is assigned before the flag is set, so a click right afterwards already sees
        // the new fragment, because onItemClick reads this field on every click.
        this.fragment = fragment;
        synchronized (this) {
            // ORs bit 1 into whatever is pending; for example, after the constructor the flags are
            // 2, so they become 3 and the next executeBindings still sees bit 2.
            mDirtyFlags |= 1L;
        }
        // Notifies observers of property 3, then asks for a rebind through the superclass.
        notifyPropertyChanged(FRAGMENT);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared in one synchronized step, so a setFragment or invalidateAll
        // that arrives during the bind sets bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 2 is tested: with flags 3 the whole block runs, but with flags 1, as after a
        // later setFragment alone, nothing changes, because listeners and icons do not depend on
        // the fragment.
        if ((dirtyFlags & 2) != 0) {
            this.urlButton.setOnClickListener(urlListener);
            // The start drawable comes from the same enum constant that onItemClick uses for this
            // button's id, so a button's picture and the form it opens stay paired.
            AppUtils.setStartDrawable(this.urlButton,
                    BarcodeType.URL.getIconRes());
            this.code128Button.setOnClickListener(code128Listener);
            AppUtils.setStartDrawable(this.code128Button,
                    BarcodeFormat.CODE_128.getIconRes());
            this.code93Button.setOnClickListener(code93Listener);
            AppUtils.setStartDrawable(this.code93Button,
                    BarcodeFormat.CODE_93.getIconRes());
            this.code39Button.setOnClickListener(code39Listener);
            AppUtils.setStartDrawable(this.code39Button,
                    BarcodeFormat.CODE_39.getIconRes());
            this.codabarButton.setOnClickListener(codabarListener);
            AppUtils.setStartDrawable(this.codabarButton,
                    BarcodeFormat.CODABAR.getIconRes());
            this.ean8Button.setOnClickListener(ean8Listener);
            AppUtils.setStartDrawable(this.ean8Button,
                    BarcodeFormat.EAN_8.getIconRes());
            this.ean13Button.setOnClickListener(ean13Listener);
            AppUtils.setStartDrawable(this.ean13Button,
                    BarcodeFormat.EAN_13.getIconRes());
            this.upcAButton.setOnClickListener(upcAListener);
            AppUtils.setStartDrawable(this.upcAButton,
                    BarcodeFormat.UPC_A.getIconRes());
            this.upcEButton.setOnClickListener(upcEListener);
            AppUtils.setStartDrawable(this.upcEButton,
                    BarcodeFormat.UPC_E.getIconRes());
            this.itfButton.setOnClickListener(itfListener);
            AppUtils.setStartDrawable(this.itfButton,
                    BarcodeFormat.ITF.getIconRes());
            this.aztecButton.setOnClickListener(aztecListener);
            AppUtils.setStartDrawable(this.aztecButton,
                    BarcodeFormat.AZTEC.getIconRes());
            this.contactButton.setOnClickListener(contactListener);
            AppUtils.setStartDrawable(this.contactButton,
                    BarcodeType.CONTACT.getIconRes());
            this.dataMatrixButton.setOnClickListener(dataMatrixListener);
            AppUtils.setStartDrawable(this.dataMatrixButton,
                    BarcodeFormat.DATA_MATRIX.getIconRes());
            this.pdf417Button.setOnClickListener(pdf417Listener);
            AppUtils.setStartDrawable(this.pdf417Button,
                    BarcodeFormat.PDF_417.getIconRes());
            this.calendarButton.setOnClickListener(calendarListener);
            AppUtils.setStartDrawable(this.calendarButton,
                    BarcodeType.CALENDAR.getIconRes());
            this.wifiButton.setOnClickListener(wifiListener);
            AppUtils.setStartDrawable(this.wifiButton,
                    BarcodeType.WIFI.getIconRes());
            this.locationButton.setOnClickListener(locationListener);
            AppUtils.setStartDrawable(this.locationButton,
                    BarcodeType.LOCATION.getIconRes());
            this.phoneButton.setOnClickListener(phoneListener);
            AppUtils.setStartDrawable(this.phoneButton,
                    BarcodeType.PHONE.getIconRes());
            this.emailButton.setOnClickListener(emailListener);
            AppUtils.setStartDrawable(this.emailButton,
                    BarcodeType.EMAIL.getIconRes());
            this.smsButton.setOnClickListener(smsListener);
            AppUtils.setStartDrawable(this.smsButton,
                    BarcodeType.SMS.getIconRes());
            // Text is the last of the 21 buttons. Adding a button needs a bindings index, a
            // listener id, a pair of lines here and a case in onItemClick, and all four must
            // agree.
            this.textButton.setOnClickListener(textListener);
            AppUtils.setStartDrawable(this.textButton,
                    BarcodeType.TEXT.getIconRes());
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Copying the field into a local keeps the null check and the call on the same object even
        // if setFragment replaces it meanwhile; clicks made before any fragment is set are
        // silently ignored.
        final GenerationFragment fragment = this.fragment;
        // fragment != null
        final boolean fragmentNotNull = fragment != null;

        // Ids 10 to 21 open a form by barcode format id through launchFormForFormatType; for
        // example, id 15 from ean13Listener passes BarcodeFormat.EAN_13.getId().
        switch (sourceId) {
            case 21:
                if (fragmentNotNull) {
                    fragment.launchFormForFormatType(BarcodeFormat.PDF_417.getId());
                }
                break;
            case 20:
                if (fragmentNotNull) {
                    fragment.launchFormForFormatType(BarcodeFormat.DATA_MATRIX.getId());
                }
                break;
            case 19:
                if (fragmentNotNull) {
                    fragment.launchFormForFormatType(BarcodeFormat.AZTEC.getId());
                }
                break;
            case 18:
                if (fragmentNotNull) {
                    fragment.launchFormForFormatType(BarcodeFormat.ITF.getId());
                }
                break;
            case 17:
                if (fragmentNotNull) {
                    fragment.launchFormForFormatType(BarcodeFormat.UPC_E.getId());
                }
                break;
            case 16:
                if (fragmentNotNull) {
                    fragment.launchFormForFormatType(BarcodeFormat.UPC_A.getId());
                }
                break;
            case 15:
                if (fragmentNotNull) {
                    fragment.launchFormForFormatType(BarcodeFormat.EAN_13.getId());
                }
                break;
            case 14:
                if (fragmentNotNull) {
                    fragment.launchFormForFormatType(BarcodeFormat.EAN_8.getId());
                }
                break;
            case 13:
                if (fragmentNotNull) {
                    fragment.launchFormForFormatType(BarcodeFormat.CODABAR.getId());
                }
                break;
            case 12:
                if (fragmentNotNull) {
                    fragment.launchFormForFormatType(BarcodeFormat.CODE_39.getId());
                }
                break;
            case 11:
                if (fragmentNotNull) {
                    fragment.launchFormForFormatType(BarcodeFormat.CODE_93.getId());
                }
                break;
            case 10:
                if (fragmentNotNull) {
                    fragment.launchFormForFormatType(BarcodeFormat.CODE_128.getId());
                }
                break;
            // Ids 1 to 9 open a form by content type id through launchFormForContentType instead;
            // for example, id 9 from textListener passes BarcodeType.TEXT.getId().
            case 9:
                if (fragmentNotNull) {
                    fragment.launchFormForContentType(BarcodeType.TEXT.getId());
                }
                break;
            case 8:
                if (fragmentNotNull) {
                    fragment.launchFormForContentType(BarcodeType.SMS.getId());
                }
                break;
            case 7:
                if (fragmentNotNull) {
                    fragment.launchFormForContentType(BarcodeType.EMAIL.getId());
                }
                break;
            case 6:
                if (fragmentNotNull) {
                    fragment.launchFormForContentType(BarcodeType.PHONE.getId());
                }
                break;
            case 5:
                if (fragmentNotNull) {
                    fragment.launchFormForContentType(BarcodeType.LOCATION.getId());
                }
                break;
            case 4:
                if (fragmentNotNull) {
                    fragment.launchFormForContentType(BarcodeType.WIFI.getId());
                }
                break;
            case 3:
                if (fragmentNotNull) {
                    fragment.launchFormForContentType(BarcodeType.CALENDAR.getId());
                }
                break;
            case 2:
                if (fragmentNotNull) {
                    fragment.launchFormForContentType(BarcodeType.CONTACT.getId());
                }
                break;
            case 1:
                if (fragmentNotNull) {
                    fragment.launchFormForContentType(BarcodeType.URL.getId());
                }
                break;
            // Any id outside 1 to 21 falls through here and does nothing.
            default:
                break;
        }
    }
}
