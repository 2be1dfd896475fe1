/*
 * Lists the Wi-Fi security types, each pairing a protocol token with a display label; the
 * constructor takes the protocol first, so WPA has protocol "WPA" and label "WPA/WPA2".
 */
package app.barcode.convert;

public enum WifiSecurity {
  WEP("WEP", "WEP"),
  WPA("WPA", "WPA/WPA2"),
  WPA2_EAP("WPA2-EAP", "WPA2-EAP"),
  NOPASS("nopass", "-");

  private final String label;
  private final String protocol;

  WifiSecurity(String protocol, String label) {
    this.protocol = protocol;
    this.label = label;
  }

  public final String getLabel() {
    return this.label;
  }

  public final String getProtocol() {
    return this.protocol;
  }
}
