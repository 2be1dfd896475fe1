/*
 * Asks the barcode DAO to delete all records when the suspending invoke operator is called.
 */
package app.barcode.coroutine

import com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel

class DeleteAllRecordItemsCoroutine(
    private val viewModel: RecordViewModel,
) {
    suspend operator fun invoke() {
        viewModel.barcodeRepository.barcodeDao.deleteAll()
    }
}
