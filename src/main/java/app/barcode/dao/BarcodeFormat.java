/*
 * Maps each barcode format the app offers to a numeric id, a display-name string resource, an icon
 * drawable and the matching ZXing format. The numeric id is what FormatLookup.fromCode turns back
 * into a constant. The static block gathers the ZXing format of every constant into one list, in
 * declaration order. The 2D flag tells callers which formats need a square drawing area, as
 * GenerateContentBlock uses it when sizing a trial encode.
 */
package app.barcode.dao;

import com.gmail.ecogeo.qrcode.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Each constant's id must stay unique, because fromCode returns the first constant whose id
 * matches. Only AZTEC, DATA_MATRIX, PDF_417 and QR_CODE pass true for is2DBarcode.
 */
public enum BarcodeFormat {
    /**
     * Ids run from 1 to 13 in declaration order, so each id equals ordinal plus one. fromCode
     * still matches on id rather than position, so reordering the constants keeps lookups correct
     * as long as the ids stay unique.
     */
    AZTEC(1, R.string.format_aztec,  R.drawable.ic_aztec, com.google.zxing.BarcodeFormat.AZTEC,  true),
    CODABAR(2, R.string.format_codabar,  R.drawable.ic_barcode, com.google.zxing.BarcodeFormat.CODABAR),
    CODE_39(3, R.string.format_code_39,  R.drawable.ic_barcode, com.google.zxing.BarcodeFormat.CODE_39),
    CODE_93(4, R.string.format_code_93,  R.drawable.ic_barcode, com.google.zxing.BarcodeFormat.CODE_93),
    CODE_128(5, R.string.format_code_128,  R.drawable.ic_barcode, com.google.zxing.BarcodeFormat.CODE_128),
    DATA_MATRIX(6, R.string.format_data_matrix,  R.drawable.ic_data_matrix, com.google.zxing.BarcodeFormat.DATA_MATRIX,  true),
    EAN_8(7, R.string.format_ean_8,  R.drawable.ic_barcode, com.google.zxing.BarcodeFormat.EAN_8),
    EAN_13(8, R.string.format_ean_13,  R.drawable.ic_barcode, com.google.zxing.BarcodeFormat.EAN_13),
    ITF(9, R.string.format_itf,  R.drawable.ic_barcode, com.google.zxing.BarcodeFormat.ITF),
    PDF_417(10, R.string.format_pdf_417,  R.drawable.ic_pdf_417, com.google.zxing.BarcodeFormat.PDF_417,  true),
    /**
     * QR_CODE is also the fallback of fromCode, so any unknown id resolves to this constant.
     */
    QR_CODE(11, R.string.format_qrcode,  R.drawable.ic_qrcode, com.google.zxing.BarcodeFormat.QR_CODE, true),
    UPC_A(12, R.string.format_upc_a,  R.drawable.ic_barcode, com.google.zxing.BarcodeFormat.UPC_A),
    /**
     * Every linear format shares ic_barcode as its icon. Only the four 2D formats have icons of
     * their own.
     */
    UPC_E(13, R.string.format_upc_e,  R.drawable.ic_barcode, com.google.zxing.BarcodeFormat.UPC_E);

    /**
     * These are the values matched by fromCode. displayNameRes and iconRes hold resource ids, not
     * the text or image itself.
     */
    private final int id;
    private final int displayNameRes;
    private final int iconRes;
    /**
     * The ZXing constant of the same name, used when encoding and collected into
     * supportedZxingFormats.
     */
    private final com.google.zxing.BarcodeFormat zxingFormat;
    private final boolean is2DBarcode;

    BarcodeFormat(int id, int displayNameRes, int iconRes, com.google.zxing.BarcodeFormat zxingFormat, boolean is2DBarcode) {
        this.id = id;
        this.displayNameRes = displayNameRes;
        this.iconRes = iconRes;
        this.zxingFormat = zxingFormat;
        this.is2DBarcode = is2DBarcode;
    }
    // Formats built without the flag are not 2D
    BarcodeFormat(int id, int displayNameRes, int iconRes, com.google.zxing.BarcodeFormat zxingFormat) {
        this(id, displayNameRes, iconRes, zxingFormat,  false);
    }

    public final int getId() {
        return this.id;
    }

    public final int getDisplayNameRes() {
        return this.displayNameRes;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final com.google.zxing.BarcodeFormat getZxingFormat() {
        return this.zxingFormat;
    }

    public final boolean is2DBarcode() {
        return this.is2DBarcode;
    }

    /**
     * The single shared instance through which fromCode is called. For example,
     * Companion.fromCode(5) returns CODE_128.
     */
    public static final FormatLookup Companion = new FormatLookup(null);
    public static final class FormatLookup {
        /**
         * The marker argument is ignored, and the one instance above passes null for it.
         */
        public FormatLookup(DefaultConstructorMarker marker) {
        }

        // Falls back to QR_CODE when no format has the given id
        public final BarcodeFormat fromCode(int formatId) {
            // values() returns a fresh copy on each call, and the scan walks the 13 constants in
            // declaration order.
            BarcodeFormat[] formatList = BarcodeFormat.values();
            // A linear scan of at most 13 comparisons. For example, fromCode(10) stops at PDF_417,
            // the tenth constant.
            for (BarcodeFormat format : formatList)
                if (format.getId() == formatId)
                     return format;
            // An unknown id such as 0 or 14 yields QR_CODE, so this never returns null.
            return BarcodeFormat.QR_CODE;
        }
    }

    /**
     * Assigned once, in the static block below, and never reassigned.
     */
    private static final List<com.google.zxing.BarcodeFormat> supportedZxingFormats;
    static {
        // Enum constants are built before this block runs, so values() is complete here. The list
        // holds one format per constant, 13 in all, in declaration order.
        BarcodeFormat[] formatList = BarcodeFormat.values();
        List<com.google.zxing.BarcodeFormat> result = new ArrayList<com.google.zxing.BarcodeFormat>(formatList.length);
        for (BarcodeFormat format : formatList) {
            result.add(format.getZxingFormat());
        }
        supportedZxingFormats = result;
    }

    /**
     * Callers receive the shared list itself, so a change made by one caller is seen by every
     * later caller.
     */
    public static final List<com.google.zxing.BarcodeFormat> getSupportedZxingFormats() {
        return BarcodeFormat.supportedZxingFormats;
    }

}
