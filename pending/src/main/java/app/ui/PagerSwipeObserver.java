package app.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.gmail.ecogeo.qrcode.MainActivity;
import k.x.d.k_2;

/**
 * Turns swiping on the pager on or off to follow the observed preference value.
 */
public final class PagerSwipeObserver implements d.q.g0 {
    public final MainActivity activity;

    @Override
    public final void d(Object _enabled) {
        k_2.e(activity, "this$0");
        Boolean enabled = (Boolean) _enabled;
        ViewPager2 viewPager = activity.viewPager;
        if (viewPager != null) {
            k_2.d(enabled, "enabled");
            viewPager.setUserInputEnabled(enabled);
        } else {
            // When viewPager is not set yet, this throws rather than dropping the value.
            k_2.m("viewPager");
            throw null;
        }
    }

    public PagerSwipeObserver(MainActivity activity) {
        this.activity = activity;
    }
}
