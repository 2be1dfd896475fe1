/*
 * Sets up the authentication dropdown of a Wi-Fi form. It fills the dropdown with three choices,
 * attaches AuthTypeClickListener, and starts with the first choice selected.
 */
package app.ui;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.gmail.ecogeo.qrcode.R;
import app.barcode.binding.WifiBindingBase;
import app.barcode.convert.WifiSecurity;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import java.util.Objects;

public final class WifiAuthTypeInitializer extends Lambda<Unit> implements Function1<Object, Unit> {
    public final GenerationFormActivity activity;

    @Override
    public Unit invoke(Object _binding) {
        final WifiBindingBase binding = (WifiBindingBase) _binding;
        Intrinsics.checkNotNullParameter(binding, "binding");
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        // The order matters: index 0 is WPA, 1 is WEP and 2 is no authentication. These are the
        // positions that AuthTypeClickListener receives and stores as the tag.
        List<CharSequence> items = CollectionsKt.listOf(
                WifiSecurity.WPA.getLabel(),
                WifiSecurity.WEP.getLabel(),
                activity.getString(R.string.wifi_authtype_none));
        ArrayAdapter<CharSequence> adapter =
                new ArrayAdapter<CharSequence>(activity, R.layout.wifi_authtype_item, items);
        binding.inputAuthtype.setAdapter(adapter);
        binding.inputAuthtype.setOnItemClickListener(new AuthTypeClickListener(binding));
        // Passing false turns off filtering, so all three items stay in the dropdown after the
        // text is set.
        binding.inputAuthtype.setText(adapter.getItem(0), false);
        // The tag is set here because setText does not fire the click listener. Without this line
        // the tag would stay unset until the user picks an item.
        binding.inputAuthtype.setTag(0);

        return Unit.INSTANCE;
    }

    public WifiAuthTypeInitializer(GenerationFormActivity activity) {
        super(1);
        this.activity = activity;
    }
}
