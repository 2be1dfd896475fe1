/*
 * Checks that the text can be encoded in the chosen format by running ZXing's MultiFormatWriter
 * with UTF-8 as the character set. The drawn matrix is then discarded, and a Barcode is built from
 * a ZXing Result that carries the raw text and format.
 */
package app.qrcode.zxing

import app.barcode.dao.Barcode
import app.barcode.dao.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.Result
import com.google.zxing.WriterException
import com.google.zxing.client.result.ResultParser
import java.nio.charset.StandardCharsets

/**
 * Builds the barcode record for [text] in [format], its content type parsed from the text.
 * Returns null when the text cannot be encoded in that format.
 */
fun GenerateContentBlock(processor: ZXingProcessor, text: String, format: BarcodeFormat): Barcode? {
    val hints = mapOf(EncodeHintType.CHARACTER_SET to StandardCharsets.UTF_8.name())
    try {
        // 2D formats are tried at 1024 by 1024 and linear ones at 1024 by 1. The result is
        // ignored; only a thrown exception matters.
        MultiFormatWriter().encode(text, format.zxingFormat, 1024, if (format.is2DBarcode) 1024 else 1, hints)
    } catch (e: WriterException) {
        return null
    } catch (e: IllegalArgumentException) {
        return null
    }
    // The Result carries no raw bytes or result points, so ResultParser.parseResult works from the
    // text alone.
    val result = Result(text, null, null, format.zxingFormat)
    return Barcode(result, ResultParser.parseResult(result), null)
}
