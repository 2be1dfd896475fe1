/*
 * Decodes a barcode from an image at a content URI. It first reads only the image bounds, then
 * picks an integer sample size so that neither side goes above 1024 pixels, then decodes the
 * downsampled bitmap from a second stream. The bitmap is tried unrotated and then rotated by 90,
 * 180 and 270 degrees, and each attempt goes through decodeBitmap on the Default dispatcher until
 * one yields a result. decodeBitmap hands the pixels to ZXing's multi-format reader, limited to
 * the supported formats and with the try-harder hint set.
 */
package app.qrcode.zxing

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import app.settings.AppUtils
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import app.barcode.dao.BarcodeFormat
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DecodeImageBlock(private val processor: ZXingProcessor, private val uri: Uri) {
    suspend fun decode(): Result? {
        val context = processor.context
        // This stream is used up by the bounds pass and closed, so the decode below has to open
        // the URI again.
        val imageStream = context.contentResolver.openInputStream(uri)

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, this only fills outWidth and outHeight and allocates no
        // pixels.
        BitmapFactory.decodeStream(imageStream, null, options)
        options.inJustDecodeBounds = false
        AppUtils.closeInputStreamQuietly(imageStream)

        val maxSize = 1024

        var inSampleSize = 1
        // A 3000x2000 image gives 3 (1000x666); BitmapFactory may round a non-power-of-two sample
        // size down, so the decoded bitmap can exceed 1024.
        while (options.outHeight / inSampleSize > maxSize || options.outWidth / inSampleSize > maxSize) {
            inSampleSize++
        }
        options.inSampleSize = inSampleSize

        // Decode the sampled bitmap
        var bitmap: Bitmap
        var sampledStream: InputStream? = null
        try {
            sampledStream = context.contentResolver.openInputStream(uri)
            // Throws a NullPointerException if the stream cannot be decoded as an image.
            bitmap = BitmapFactory.decodeStream(sampledStream, null, options)!!
        } finally {
            // Runs even when decoding throws, so the second stream is always closed.
            AppUtils.closeInputStreamQuietly(sampledStream)
        }

        // transformations
        val transformations = listOf(
            ExifInterface.ORIENTATION_NORMAL,
            ExifInterface.ORIENTATION_ROTATE_90,
            ExifInterface.ORIENTATION_ROTATE_180,
            ExifInterface.ORIENTATION_ROTATE_270,
        )

        // Unrotated is tried first, so an upright image is decoded without making any rotated
        // copy.
        for (transformation in transformations) {
            // Transform bitmap
            val matrix = Matrix()
            val transformedBitmap = when (transformation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    matrix.setRotate(90F)
                    // Each rotation makes a new bitmap, and 90 or 270 degrees swaps its width and
                    // height.
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    matrix.setRotate(180F)
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    // A rotation of -90 is the same as 270 degrees clockwise.
                    matrix.setRotate(-90F)
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    matrix.setRotate(90F)
                    matrix.postScale(-1F, 1F)
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    matrix.setRotate(-90F)
                    matrix.postScale(-1F, 1F)
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                    matrix.setScale(- 1F, 1F)
                     Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                    matrix.setRotate(180F)
                    matrix.postScale(-1F, 1F)
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }
                else -> {
                    bitmap
                }
            }

            // decode qr code
            withContext(Dispatchers.Default) {
                // Decoding uses a lot of CPU, so it runs on the Default dispatcher; the first
                // non-null result returns from decode at once.
                decodeBitmap(transformedBitmap)
            }?.let {
                return it
            }
        }
        // Reached only when none of the four orientations contains a readable code.
        return null
    }

}

/**
 * Decodes the code in [bitmap] in any supported format; null when it holds none.
 */
fun decodeBitmap(bitmap: Bitmap): Result? {
    // One ARGB int per pixel, in row-major order with a stride equal to the width.
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    // RGBLuminanceSource turns the ARGB pixels into grayscale for the binarizer.
    val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
    val hints = mapOf(
        DecodeHintType.POSSIBLE_FORMATS to BarcodeFormat.getSupportedZxingFormats(),
        DecodeHintType.TRY_HARDER to true
    )
    return try {
        // HybridBinarizer sets a threshold per local block, which copes with uneven lighting;
        // TRY_HARDER trades speed for accuracy.
        MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), hints)
    } catch (e: NotFoundException) {
        null
    }
}
