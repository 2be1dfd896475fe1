/*
 * Deletes the barcode records whose ids were given to the constructor, through one DAO call when
 * invoked.
 */
package app.barcode.coroutine

import com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel

class DeleteRecordItemsCoroutine(
    private val viewModel: RecordViewModel,
    private val recordIds: List<Long>,
) {
    suspend operator fun invoke() {
        viewModel.barcodeRepository.barcodeDao.deleteByIds(recordIds)
    }
}
