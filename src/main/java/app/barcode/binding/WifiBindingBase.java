/*
 * Abstract binding base holding four Wi-Fi form views, all set once by the constructor: an
 * auto-complete auth-type field, the password field and its TextInputLayout, and the SSID field.
 * The local field count goes straight to ViewDataBinding.
 */
package app.barcode.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class WifiBindingBase extends ViewDataBinding {
    @NonNull
    public final AutoCompleteTextView inputAuthtype;
    @NonNull
    public final TextInputEditText inputPassword;
    @NonNull
    public final TextInputEditText inputSsid;
    @NonNull
    public final TextInputLayout layoutInputPassword;

    /**
     * Parameters arrive as auth type, password, SSID, password layout; callers such as WifiBinding
     * must keep that order, since the two edit fields share one type and a swap would still
     * compile.
     */
    public WifiBindingBase(Object bindingComponent, View root, int localFieldCount,
            AutoCompleteTextView inputAuthtype, TextInputEditText inputPassword,
            TextInputEditText inputSsid, TextInputLayout layoutInputPassword) {
        super(  bindingComponent, root, localFieldCount);
        this.inputAuthtype = inputAuthtype;
        this.inputPassword = inputPassword;
        this.inputSsid = inputSsid;
        this.layoutInputPassword = layoutInputPassword;
    }

}
