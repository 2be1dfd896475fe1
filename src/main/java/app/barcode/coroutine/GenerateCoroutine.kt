/*
 * Builds a barcode from the query text and chosen format, stores it through the DAO and returns it
 * to the caller.
 */
package app.barcode.coroutine

import app.barcode.dao.Barcode
import app.barcode.dao.BarcodeFormat
import app.qrcode.zxing.GenerateContentBlock
import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GenerateCoroutine(
    private val viewModel: GenerationFormViewModel,
    private val query: String,
    private val format: BarcodeFormat,
) {
    suspend fun generate(): Barcode? {
        val result =
            withContext(Dispatchers.Default) {
                // Runs on Dispatchers.Default; a null result means nothing was built, so nothing
                // is inserted and null is returned.
                GenerateContentBlock(viewModel.processor, query, format)
            }

        // The insert runs on the caller's context after withContext returns.
        result?.let {
            viewModel.barcodeRepository.barcodeDao.insert(it)
        }
        return result
    }
}
