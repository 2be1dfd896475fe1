/*
 * Binds a link detail row so that tapping linkView opens the scanned URI in an app that can show
 * it. Construction maps the container and linkView, wraps this object in a ClickForwarder and sets
 * flag 0x4, which the first executeBindings pass consumes to attach that listener. The link and
 * the activity set through setVariable are read only when a click arrives.
 */
package app.barcode.binding;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.R;


public class LinkDetailBindingImpl extends LinkDetailBinding implements ClickForwarder.ClickCallback {

    /**
     * Holds the pending-work bits. Only 0x4 leads to view work; the bits for link and activity are
     * just cleared by executeBindings.
     */
    public long dirtyFlags = -1;

    public LinkDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: slot 0 is the container and slot 1 is linkView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private LinkDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.linkView = (android.widget.TextView) bindings[1];
        this.linkView.setTag(null);

        root.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickForwarder(this, 1);
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to 0x4 alone so the next pass attaches the click listener again.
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
        // Id 5 stores the link and id 1 the activity; any other id returns false and changes
        // nothing.
        if (5 == variableId) {

            this.link = (com.google.zxing.client.result.URIParsedResult) variable;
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

    // Opens the link in an external app
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Activity != null
        boolean ActivityJavaLangObjectNull = false;
        java.lang.String LinkLink = null;
        // Activity
        com.gmail.ecogeo.qrcode.BarcodeDetailActivity Activity = this.activity;
        // Link
        com.google.zxing.client.result.URIParsedResult Link = this.link;


        ActivityJavaLangObjectNull = (Activity) != (null);
        // Both the activity and the link must be set; otherwise the click is ignored.
        if (ActivityJavaLangObjectNull && Link != null) {


            {
                LinkLink = Link.getURI();

                // Uri.parse does not validate its input, so whatever string getURI returns becomes
                // the intent data. A URI that no app can handle shows up as the exception caught
                // below.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LinkLink));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    Activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When no app can open the link, a short toast with the
                    // warn_link_app_not_found string is shown, so the exception does not escape
                    // the click handler.
                    Toast.makeText(Activity, Activity.getString(R.string.warn_link_app_not_found), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so bits set during the update
            // survive for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            {
                this.linkView.setOnClickListener(this.clickListener);
            }
        }
    }

    public final android.widget.LinearLayout container;

    public final android.widget.TextView linkView;

    public final View.OnClickListener clickListener;

    /* flag mapping
        flag 0 (0x1L): link
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
