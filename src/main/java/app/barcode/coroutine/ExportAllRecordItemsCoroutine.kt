/*
 * Reads all barcode records from the DAO, then passes that list and the target Uri to the view
 * model's export when invoked.
 */
package app.barcode.coroutine

import android.net.Uri
import app.barcode.dao.Barcode
import com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel

class ExportAllRecordItemsCoroutine(
    private val viewModel: RecordViewModel,
    private val uri: Uri,
) {
    suspend operator fun invoke() {
        val barcodes: List<Barcode> =
            viewModel.barcodeRepository.barcodeDao.getAll()
        viewModel.export(uri, barcodes)
    }
}
