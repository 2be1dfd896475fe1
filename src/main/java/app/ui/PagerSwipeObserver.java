/*
 * Applies a boolean setting to the main screen's pager, turning user swiping between pages on or
 * off each time the value changes.
 */
package app.ui;

import androidx.viewpager2.widget.ViewPager2;

import androidx.lifecycle.Observer;

import com.gmail.ecogeo.qrcode.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PagerSwipeObserver implements Observer<Object> {
    public final MainActivity activity;

    @Override
    public final void onChanged(Object _enabled) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Boolean enabled = (Boolean) _enabled;
        ViewPager2 viewPager = activity.viewPager;
        if (viewPager != null) {
            // A null value fails this check, so the source must only emit true or false.
            Intrinsics.checkNotNullExpressionValue(enabled, "enabled");
            viewPager.setUserInputEnabled(enabled);
        } else {
            // The pager must be set up before any value arrives; otherwise
            // UninitializedPropertyAccessException is thrown.
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
    }

    public PagerSwipeObserver(MainActivity activity) {
        this.activity = activity;
    }
}
