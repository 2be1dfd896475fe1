/*
 * Encodes the barcode as a bitmap, keeps it in the view model's bitmap field and returns it.
 */
package app.barcode.coroutine

import android.graphics.Bitmap
import app.barcode.dao.Barcode
import com.gmail.ecogeo.qrcode.viewmodel.BarcodeImageViewModel

suspend fun BarcodeImageViewModel.loadImageBody(barcode: Barcode): Bitmap? {
    // Stored here because writeBitmapBody later reads bitmap with !!, so it must run after this.
    bitmap = processor.encodeAsBitmap(barcode)
    return bitmap
}
