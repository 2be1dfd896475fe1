/*
 * Turns a stored Barcode into a black-and-white ARGB bitmap with ZXing, and also parses scan
 * results and reads back the metadata JSON saved with a scan. encodeAsBitmap builds hints (UTF-8,
 * no margin, and an error correction level when one can be found), encodes with MultiFormatWriter,
 * and reshapes 1D output into a trimmed bar pattern that is 40% as tall as it is wide. It then
 * adds a 72-pixel white border by packing set bits into 32-bit words and expanding them into
 * pixels. The error correction level comes from the saved metadata through decodeMetaHints, and QR
 * codes fall back to the user preference. decodeMetaHints uses the shared jsonMapper.
 */
package app.qrcode.zxing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import app.launcher.Size
import app.barcode.dao.Barcode
import app.barcode.dao.BarcodeFormat
import app.barcode.convert.AppPreferences
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.Result
import com.google.zxing.ResultMetadataType
import com.google.zxing.WriterException
import com.google.zxing.client.result.ParsedResult
import com.google.zxing.client.result.ResultParser
import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * context is also read by DecodeImageBlock to open image streams, and jsonMapper by
 * decodeMetaHints.
 */
class ZXingProcessor(val context: Context, val jsonMapper: ObjectMapper, val myPref: AppPreferences) {
    private suspend fun buildEncodeHint(barcode: Barcode): MutableMap<EncodeHintType, Any> {
        val hints: MutableMap<EncodeHintType, Any> = mutableMapOf()
        hints[EncodeHintType.CHARACTER_SET] = StandardCharsets.UTF_8.name()
        // ZXing's own quiet zone is turned off because encodeAsBitmap adds a fixed border itself.
        hints[EncodeHintType.MARGIN] = 0

        chooseErrorCorrectionHint(barcode)?.let {
            hints[EncodeHintType.ERROR_CORRECTION] = it
        }

        return hints
    }

    /**
     * Returns null for all formats other than QR, Aztec and PDF417, so the writer then uses its
     * default level.
     */
    private suspend fun chooseErrorCorrectionHint(barcode: Barcode): String? {
        var errorCorrectionHint: String? = null
        when (barcode.formatType) {
            BarcodeFormat.QR_CODE, BarcodeFormat.AZTEC, BarcodeFormat.PDF_417 -> {
                // Parsing the metadata JSON runs off the caller's thread.
                val decodeMap = withContext(Dispatchers.Default) { decodeMetaHints(barcode.meta, this@ZXingProcessor) }
                errorCorrectionHint = decodeMap?.get(ResultMetadataType.ERROR_CORRECTION_LEVEL)?.toString()
                // Aztec and PDF417 writers parse the hint as a number, so only its digits are kept.
                if (barcode.formatType != BarcodeFormat.QR_CODE) {
                    // For example "E3" becomes "3"; a value with no digits becomes null, so no
                    // hint is set.
                    errorCorrectionHint = errorCorrectionHint?.filter { it.isDigit() }?.ifEmpty { null }
                }
                if (barcode.formatType == BarcodeFormat.QR_CODE && errorCorrectionHint == null) {
                    // The preference fallback applies only to QR; Aztec or PDF417 without a usable
                    // stored level get no hint.
                    errorCorrectionHint = myPref.getErrorCorrectionLevel()
                }
            }
            else -> {
            }
        }
        return errorCorrectionHint
    }

    suspend fun encodeAsBitmap(barcode: Barcode): Bitmap = withContext(Dispatchers.Default) {
        // A 1D code asks for a height of 1 because only its first row is used below.
        val encodeSize = if (barcode.formatType.is2DBarcode) Size(1024, 1024) else Size(1024, 1)
        val writer = MultiFormatWriter()
        val hints = buildEncodeHint(barcode)
        var result: BitMatrix = try {
            writer.encode(barcode.text, barcode.formatType.zxingFormat, 1024, encodeSize.height, hints)
        } catch (e: WriterException) {
            // A WriterException is rethrown unchanged, and any other exception is wrapped, so
            // callers see only WriterException.
            throw e
        } catch (e: Exception) {
            throw WriterException(e)
        }
        // 1D barcodes: strip the outer padding of the first row and stretch it vertically
        if (!barcode.formatType.is2DBarcode) {
            var firstLine = result.getRow(0, null)
            var width = firstLine.size
            var leftPadding = 0
            // Counts the white bits before the first bar; on an all-white row it reaches width.
            while (leftPadding < width && !firstLine[leftPadding]) {
                leftPadding++
            }
            var rightPadding = width - 1
            while (rightPadding >= 0 && !firstLine[rightPadding]) {
                rightPadding--
            }
            if (rightPadding >= 0) {
                // Turns the index of the last bar into a count of trailing white bits, e.g. width
                // 100 with the last bar at 89 gives 10.
                rightPadding = width - 1 - rightPadding
            } else {
                rightPadding = 0
            }
            // With 10 white bits on each side of 100, 80 bits remain; an all-white row gives 0, so
            // only the border is drawn.
            width -= leftPadding + rightPadding
            val oneDResult = BitArray(width)
            val endImagePadding = width + leftPadding
            for (i in leftPadding until endImagePadding) {
                if (firstLine.get(i)) {
                    oneDResult.set(i - leftPadding)
                }
            }

            // E.g. a trimmed width of 80 gives 32 identical rows.
            val height = (width * 0.4f).toInt()
            val bitmap = BitMatrix(width, height)

            for (y in 0 until height) {
                bitmap.setRow(y, oneDResult)
            }
            result = bitmap

        }
        val w = result.width
        val h = result.height

        // Add a margin of borderSize on every side
        val borderSize = 72
        val imageWidth = w + borderSize*2
        val imageHeight = h + borderSize*2
        if (imageWidth <= 0 || imageHeight <= 0) {
            throw IllegalArgumentException("Both dimensions must be greater than 0")
        }
        // Number of 32-bit words per bordered row, rounded up: a width of 200 needs 7 words.
        val marginRowSize = (imageWidth + 31) / 32

        val pixels = IntArray(imageWidth * imageHeight)
        val packedBits = IntArray(marginRowSize * imageHeight)
        for ((y, _) in (0 until result.height).withIndex()) {
            // Rows are shifted down by borderSize, so the top border rows stay zero, which means
            // white.
            val offset = (y + borderSize) * marginRowSize
            for ((x, _) in (0 until result.width).withIndex()) {
                if (result.get(x, y)) {
                    val currentX = x + borderSize
                    // Sets bit currentX mod 32 in word currentX/32; for example x 40 sets bit 8 of
                    // word 1.
                    packedBits[offset + currentX/32] = packedBits[offset + currentX/32] or (1 shl (currentX and 0x1f))
                }
            }
        }

        (0 until imageHeight).forEach { y ->
            val offset = y * imageWidth
            (0 until imageWidth).forEach { x ->
                pixels[offset + x] = if (((packedBits[x/32 + y*marginRowSize] ushr (x and 31)) and 1 != 0)) Color.BLACK else Color.WHITE
            }
        }

        // ARGB_8888 stores the full black and white colour ints that were written into pixels.
        val bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight)
        bitmap
    }

    suspend fun parseResult(scanResult: Result): ParsedResult = withContext(Dispatchers.Default) {
        // ResultParser sorts the raw text into a typed result, such as a URI, contact or plain
        // text.
        ResultParser.parseResult(scanResult)
    }

    /**
     * The product metadata (country, price) saved with a scan, or null when there is none.
     */
    fun loadProductMetaInfo(meta: String?): Map<*, *>? = decodeMetaHints(meta, this)
}

/**
 * Reads the metadata JSON saved with a scan back into a map; null for no metadata.
 */
fun decodeMetaHints(meta: String?, processor: ZXingProcessor): Map<ResultMetadataType, Any>? {
    // Null or empty metadata returns null without calling the mapper.
    if (meta.isNullOrEmpty()) return null
    // Map keys must match ResultMetadataType constant names; malformed JSON makes readValue throw.
    return processor.jsonMapper.readValue(meta, object : TypeReference<Map<ResultMetadataType, Any>>() {})
}
