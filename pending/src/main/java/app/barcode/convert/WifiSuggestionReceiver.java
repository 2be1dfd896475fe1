package app.barcode.convert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

import g.c.c.y.b.j0;

/**
 * Logs when the suggested Wi-Fi network has been connected.
 */
public final class WifiSuggestionReceiver extends BroadcastReceiver {

    public final j0 suggestionInfo;

    public WifiSuggestionReceiver(j0 wifiCredential) {
        super();
        this.suggestionInfo = wifiCredential;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Only the post-connection suggestion broadcast is logged. A null or different action does
        // nothing.
        if (action != null ? action.equals(WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION) : false) {
            // The message includes suggestionInfo.b, taken from the constructor argument.
            Log.i("QRCODE", "제안한 " + suggestionInfo.b + " Wi-Fi 네트워크가 연결됨");
        }

    }

}
