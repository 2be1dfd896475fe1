/*
 * Reads only the barcode records matching the given ids, then passes that list and the destination
 * Uri to the view model's export; the read finishes before export starts.
 */
package app.barcode.coroutine

import android.net.Uri
import app.barcode.dao.Barcode
import com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel

class ExportRecordItemsCoroutine(
    private val viewModel: RecordViewModel,
    private val recordIds: List<Long>,
    private val uri: Uri,
) {
    suspend operator fun invoke() {
        val barcodes: List<Barcode> =
            viewModel.barcodeRepository.barcodeDao.getByIds(recordIds)
        viewModel.export(uri, barcodes)
    }
}
