/*
 * Lists the content categories a scanned code can have, each with the integer code BarcodeDaoImpl
 * writes to the content_type column, a string and an icon resource for display, and the matching
 * ZXing ParsedResultType. The static Companion instance of Lookup turns a stored code back into a
 * constant.
 */
package app.barcode.dao;

import com.gmail.ecogeo.qrcode.R;

import com.google.zxing.client.result.ParsedResultType;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum BarcodeType {

    /**
     * The codes 1 to 13 are distinct, so each stored code names one constant; a new constant needs
     * an unused code, and changing an existing code changes how stored rows decode.
     */
    URL(1, R.string.type_url, R.drawable.ic_web_site, ParsedResultType.URI),

    CONTACT(2, R.string.type_contact, R.drawable.ic_account, ParsedResultType.ADDRESSBOOK),

    PRODUCT(3, R.string.type_product, R.drawable.ic_cart, ParsedResultType.PRODUCT),

    WIFI(4, R.string.type_wifi, R.drawable.ic_wifi, ParsedResultType.WIFI),

    CALENDAR(5, R.string.type_calendar, R.drawable.ic_calendar, ParsedResultType.CALENDAR),

    LOCATION(6, R.string.type_location, R.drawable.ic_location, ParsedResultType.GEO),

    EMAIL(7, R.string.type_email, R.drawable.ic_email, ParsedResultType.EMAIL_ADDRESS),

    PHONE(8, R.string.type_phone, R.drawable.ic_phone, ParsedResultType.TEL),

    SMS(9, R.string.type_sms, R.drawable.ic_sms, ParsedResultType.SMS),

    ISBN(10, R.string.type_isbn, R.drawable.ic_book, ParsedResultType.ISBN),

    VIN(11, R.string.type_vin, R.drawable.ic_vehicle, ParsedResultType.VIN),

    TEXT(12, R.string.type_text, R.drawable.ic_notes, ParsedResultType.TEXT),

    /**
     * CUSTOM_LINK shares ParsedResultType.URI with URL, so the ZXing type alone does not single
     * out one constant.
     */
    CUSTOM_LINK(13, R.string.type_app_link, R.drawable.ic_link, ParsedResultType.URI);


    /**
     * One shared Lookup; the null marker only selects its constructor.
     */
    public static final BarcodeType.Lookup Companion = new BarcodeType.Lookup((DefaultConstructorMarker) null);

    /**
     * Unique code for conversion
     */
    private final int id;

    /**
     * Name to be displayed in UI
     */
    private final int displayNameRes;

    /**
     * Icon resource id to be displayed in UI
     */
    private final int iconRes;

    /**
     * The ZXing parsed-result category matching this constant.
     */
    private final ParsedResultType zxingResultType;

    public final int getDisplayNameRes() {
        return this.displayNameRes;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    /**
     * This value, not the ordinal, is what BarcodeDaoImpl stores, so reordering the constants
     * leaves stored rows decodable.
     */
    public final int getId() {
        return this.id;
    }

    public final ParsedResultType getZxingResultType() {
        return this.zxingResultType;
    }

    private BarcodeType(int id, int displayNameRes, int iconRes, ParsedResultType zxingResultType) {
        this.id = id;
        this.displayNameRes = displayNameRes;
        this.iconRes = iconRes;
        this.zxingResultType = zxingResultType;
    }

    /**
     * Holds the code-to-constant lookup and keeps no state.
     */
    public static final class Lookup {
        /**
         * Linear scan; the first constant with a matching id wins. For example, fromCode(13) returns
         * CUSTOM_LINK.
         */
        public final BarcodeType fromCode(int id) {
            BarcodeType[] types = BarcodeType.values();

            for (BarcodeType t : types) {
                if (t.getId() == id) {
                    return t;
                }
            }

            // An unknown id, including 0 or a negative value, falls back to TEXT instead of
            // throwing. For example, fromCode(99) returns TEXT.
            return TEXT;
        }

        /**
         * The marker argument is never used.
         */
        public Lookup(DefaultConstructorMarker marker) {
        }
    }
}
