package app.ui;

import androidx.annotation.NonNull;

import com.gmail.ecogeo.qrcode.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Keeps the MainActivity it was created for as its target.
 */
public final class MainTabNavigator implements TabLayoutMediator.TabConfigurationStrategy {
    public final MainActivity activity;

    public MainTabNavigator(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Each tab takes its title and icon from the adapter's menu at the same position.
     */
    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        MainActivity.TabMenu menu = activity.adapter.getMenus()[position];
        tab.setText(menu.getNameRes());
        tab.setIcon(menu.getIconRes());
    }
}
