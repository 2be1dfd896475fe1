package app.barcode.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.R;
import app.text.StringUtils;
import br.com.ilhasoft.support.validation.binding.TypeBindings;
import com.google.android.material.textfield.TextInputEditText;


public class UrlInputBinding extends UrlBindingBase implements ClickForwarder.ClickCallback {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final Button httpsButton;
    @NonNull
    public final Button httpButton;
    @NonNull
    public final Button wwwButton;
    @NonNull
    public final Button comButton;
    @NonNull
    public final Button netButton;
    @Nullable
    public final View.OnClickListener httpsListener;
    @Nullable
    public final View.OnClickListener httpListener;
    @Nullable
    public final View.OnClickListener wwwListener;
    @Nullable
    public final View.OnClickListener comListener;
    @Nullable
    public final View.OnClickListener netListener;
    // dirty フラグ。-1L (すべて dirty) で始まる。
    public long mDirtyFlags = 0xffffffffffffffffL;

    public UrlInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root container, 1 the URL field, and 2 to 6 the https, http, www,
        // com and net buttons in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                7
                                            , null, null));
    }

    private UrlInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                0, (TextInputEditText) bindings[1]);
        this.inputUrl.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.httpsButton = (android.widget.Button) bindings[2];
        this.httpsButton.setTag(null);
        this.httpButton = (android.widget.Button) bindings[3];
        this.httpButton.setTag(null);
        this.wwwButton = (android.widget.Button) bindings[4];
        this.wwwButton.setTag(null);
        this.comButton = (android.widget.Button) bindings[5];
        this.comButton.setTag(null);
        this.netButton = (android.widget.Button) bindings[6];
        this.netButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Each forwarder gets this binding and the id onItemClick switches on: 1 https, 2 http, 3
        // www, 4 com, 5 net; the creation order here does not matter.
        this.netListener = new ClickForwarder(this, 5);
        this.wwwListener = new ClickForwarder(this, 3);
        this.comListener = new ClickForwarder(this, 4);
        this.httpsListener = new ClickForwarder(this, 1);
        this.httpListener = new ClickForwarder(this, 2);

        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // No listener is attached yet; they are set only when this scheduled executeBindings runs
        // with bit 0x1 set.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as handled, and the value is discarded.
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set only by the constructor and invalidateAll, so validation setup and
        // listener attachment repeat only on a full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {

                // 必須入力チェックと URL 形式チェック
                StringUtils.applyResourceText(this.inputUrl, R.string.warn_mandatory, this.inputUrl, true, true);
                // The format check uses the library's url type and takes its message from the
                // warn_invalid_format string resource.
                TypeBindings.bindingTypeValidation(this.inputUrl, "url", this.inputUrl.getResources().getString(R.string.warn_invalid_format), true);

                // These are the final ClickForwarder objects built in the constructor, so repeated
                // passes reattach the same instances.
                this.httpsButton.setOnClickListener(httpsListener);
                this.httpButton.setOnClickListener(httpListener);
                this.wwwButton.setOnClickListener(wwwListener);
                this.comButton.setOnClickListener(comListener);
                this.netButton.setOnClickListener(netListener);

        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Resets to bit 0x1 only, which makes the next executeBindings re-run validation setup and
        // rebind all five listeners.
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object , int fieldId) {
        // With zero local fields nothing is observed, so no change is ever reported.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    // 押されたボタンの文字列をカーソル位置に挿入する
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                boolean nullReference = this.inputUrl == null;
                if (nullReference) {
                    return;
                }

                this.inputUrl.getText();
                // If the field has no editable text, the click is dropped.
                boolean nullReference1 = this.inputUrl.getText() == null;
                if (nullReference1) {
                    return;
                }

                int cursor = this.inputUrl.getSelectionStart();
                this.inputUrl.getText().insert(cursor, "https://");
                break;
            }
            case 2: {
                boolean nullReference = this.inputUrl == null;
                if (nullReference) {
                    return;
                }

                this.inputUrl.getText();
                boolean nullReference1 = this.inputUrl.getText() == null;
                if (nullReference1) {
                    return;
                }

                int cursor = this.inputUrl.getSelectionStart();
                this.inputUrl.getText().insert(cursor, "http://");
                break;
            }
            case 3: {
                boolean nullReference = this.inputUrl == null;
                if (nullReference) {
                    return;
                }

                this.inputUrl.getText();
                boolean nullReference1 = this.inputUrl.getText() == null;
                if (nullReference1) {
                    return;
                }

                int cursor = this.inputUrl.getSelectionStart();
                this.inputUrl.getText().insert(cursor, "www.");
                break;
            }
            case 4: {
                boolean nullReference = this.inputUrl == null;
                if (nullReference) {
                    return;
                }

                this.inputUrl.getText();
                boolean nullReference1 = this.inputUrl.getText() == null;
                if (nullReference1) {
                    return;
                }

                int cursor = this.inputUrl.getSelectionStart();
                this.inputUrl.getText().insert(cursor, ".com");
                break;
            }
            case 5: {
                boolean nullReference = this.inputUrl == null;
                if (nullReference) {
                    return;
                }

                this.inputUrl.getText();
                boolean nullReference1 = this.inputUrl.getText() == null;
                if (nullReference1) {
                    return;
                }

                int cursor = this.inputUrl.getSelectionStart();
                // Suffix cases work the same way: with example and the cursor at 7, id 5 gives
                // example.net.
                this.inputUrl.getText().insert(cursor, ".net");
                break;
            }
        }
    }
}
