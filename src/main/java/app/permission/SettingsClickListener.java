/*
 * Dialog button handler that opens the system app-details settings screen for the activity's own
 * package, whichever button was pressed.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.text.StringUtils;

/**
 * 앱의 상세 설정 화면을 연다.
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public SettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        Activity a = activity;
        // The data URI is package: followed by the package name, which tells the settings action
        // which app to show.
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                              Uri.parse(StringUtils.newBuilderFromString("package:").append(a.getPackageName()).toString()));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a.startActivity(i);
    }
}
