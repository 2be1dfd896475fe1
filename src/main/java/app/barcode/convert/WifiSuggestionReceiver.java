package app.barcode.convert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.google.zxing.client.result.WifiParsedResult;

/**
 * Logs when the suggested Wi-Fi network has been connected.
 */
public final class WifiSuggestionReceiver extends BroadcastReceiver {

    public final WifiParsedResult suggestionInfo;

    public WifiSuggestionReceiver(WifiParsedResult wifiCredential) {
        super();
        this.suggestionInfo = wifiCredential;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Only the post-connection suggestion broadcast is logged. A null or different action does
        // nothing.
        if (action != null ? action.equals(WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION) : false) {
            // The message includes the SSID of suggestionInfo, taken from the constructor argument.
            Log.i("QRCODE", "제안한 " + suggestionInfo.getSsid() + " Wi-Fi 네트워크가 연결됨");
        }

    }

}
