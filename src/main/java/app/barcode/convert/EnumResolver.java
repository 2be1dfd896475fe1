package app.barcode.convert;

import app.barcode.dao.BarcodeFormat;
import app.barcode.dao.BarcodeType;

public final class EnumResolver {
    /**
     * Returns whatever BarcodeType.Companion.fromCode gives for code, including for unknown codes.
     */
    public final BarcodeType encryptionFromCode(int code) {
        return BarcodeType.Companion.fromCode(code);
    }

    public final BarcodeFormat securityFromCode(int code) {
        return BarcodeFormat.Companion.fromCode(code);
    }
}
