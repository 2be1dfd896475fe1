/*
 * Reacts to a choice in the Wi-Fi authentication dropdown by switching the password field's
 * visibility and recording the chosen index.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import app.barcode.binding.WifiBindingBase;
import app.settings.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AuthTypeClickListener implements AdapterView.OnItemClickListener {
    public final WifiBindingBase binding;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WifiBindingBase binding = this.binding;
        Intrinsics.checkNotNullParameter(binding, "$binding");
        // 認証なし(2番目)ではパスワード欄を隠す
        AppUtils.setViewVisible(binding.layoutInputPassword, position != 2);
        // The position is stored as the dropdown's tag. WifiAuthTypeInitializer sets the same tag
        // to 0 at start, so the tag always holds a list index.
        binding.inputAuthtype.setTag(position);
    }

    public AuthTypeClickListener(WifiBindingBase binding) {
        this.binding = binding;
    }
}
