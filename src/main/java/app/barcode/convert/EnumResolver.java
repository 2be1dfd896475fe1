/*
 * Maps stored integer codes back to BarcodeType and BarcodeFormat values through each enum's
 * companion fromCode lookup.
 */
package app.barcode.convert;

import app.barcode.dao.BarcodeFormat;
import app.barcode.dao.BarcodeType;

public final class EnumResolver {
    public final BarcodeType contentTypeFromCode(int code) {
        return BarcodeType.Companion.fromCode(code);
    }

    public final BarcodeFormat formatTypeFromCode(int code) {
        return BarcodeFormat.Companion.fromCode(code);
    }
}
