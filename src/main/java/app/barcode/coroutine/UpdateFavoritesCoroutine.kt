package app.barcode.coroutine

import com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel

class UpdateFavoritesCoroutine(
    private val viewModel: RecordViewModel,
    private val recordIds: List<Long>,
    private val isFavorite: Boolean,
) {
    suspend operator fun invoke() {
        // Sets the favorite flag to isFavorite for every listed id at once.
        viewModel.barcodeRepository.barcodeDao.setFavorite(recordIds, isFavorite)
    }
}
