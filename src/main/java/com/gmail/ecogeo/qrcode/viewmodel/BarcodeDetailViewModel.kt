/*
 * Loads one barcode for a detail screen as soon as the view model is created, and publishes its
 * parts through LiveData. The barcode comes either whole from the saved state or by id from the
 * repository's DAO. The ZXing processor then parses it, and the barcode, the parsed result, the
 * favorite flag and the memo are posted. For product barcodes, country and price metadata are also
 * loaded off the main thread. uiState goes from loading to success or error around this whole
 * sequence.
 */
package com.gmail.ecogeo.qrcode.viewmodel

import android.content.Context
import app.error.AppException
import app.livedata.Resource
import app.barcode.dao.Barcode
import app.barcode.dao.BarcodeRepository
import app.barcode.dao.BarcodeType
import app.qrcode.zxing.ZXingProcessor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.barcode.coroutine.switchFavoriteBody
import app.settings.AppUtils
import app.livedata.Result
import com.google.zxing.ResultMetadataType
import com.google.zxing.client.result.ParsedResult
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class BarcodeDetailViewModel(
    context: Context,
    private val savedState: SavedStateHandle,
    private val zxingProcessor: ZXingProcessor,
    val barcodeRepository: BarcodeRepository
) :
    ViewModel() {

        /**
         * Screen state: viewModelScope runs on the main dispatcher, so these fields are assigned
         * directly through value.
         */
        @JvmField val barcode: MutableLiveData<Barcode> = MutableLiveData<Barcode>()
        @JvmField val productInfo: MutableLiveData<ParsedResult> = MutableLiveData<ParsedResult>()
        @JvmField val favorite: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
        @JvmField val note: MutableLiveData<String> = MutableLiveData<String>()
        @JvmField val countryName = MutableLiveData<String>()
        @JvmField val suggestedPrice = MutableLiveData<String>()
        @JvmField val uiState: MutableLiveData<Resource<Unit>> = MutableLiveData<Resource<Unit>>()


    init {
        // viewModelScope cancels this load if the view model is cleared first.
        viewModelScope.launch {
            loadBarcodeFromArgs()
        }
    }

    private suspend fun loadBarcodeFromArgs() {

        // Any exception inside the try, including a missing id, a missing row or a failed cast,
        // ends as ResourceError instead of crashing.
        uiState.value = Resource.ResourceLoading()

        try {

            // A whole Barcode under this key takes precedence over the id key.
            val barcodeExtra: Barcode? = savedState.get<Any>("key_extra_barcode") as Barcode?

            if (barcodeExtra != null) {
                parseAndPostBarcode(barcodeExtra)
            } else {

                val idBarcodeExtra: Long =
                    savedState.get<Any>("key_extra_barcode_id") as Long? ?: throw IllegalStateException("No barcode infomation provided!")

                // retrive and parse
                barcodeRepository.barcodeDao.getById(idBarcodeExtra)?.let {
                    parseAndPostBarcode(it)
                } ?: throw AppException("No barcode found.[id = $idBarcodeExtra]")

            }

            // Success is posted only after parseAndPostBarcode returns, and that includes any
            // product metadata lookup.
            uiState.value = Resource.ResourceSuccess<Unit>(null)

        } catch (e: Exception) {
            uiState.value = Resource.ResourceError(e)
        }
    }

    private suspend fun parseAndPostBarcode(item: Barcode) {
        // Builds a ZXing result from only the stored text and format, with no raw bytes or points,
        // so the saved barcode can be parsed again.
        val r: com.google.zxing.Result = com.google.zxing.Result(item.text, null, null, item.formatType.zxingFormat)
        val info = zxingProcessor.parseResult(r)
        barcode.value = item
        productInfo.value = info
        favorite.value = item.favorite
        // A null memo leaves note at its previous value.
        item.memo?.let { note.value = it }
        // product info
        if (item.contentType == BarcodeType.PRODUCT) {
            // Metadata failures are swallowed so that a product lookup problem cannot turn uiState
            // into an error.
            kotlin.runCatching {
                postProductMetaInfo(item)
            }
                .onFailure {
                    // ignored
                }
        }
    }

    private suspend fun postProductMetaInfo(item: Barcode) {
        // A null map returns early and leaves countryName and suggestedPrice unset.
        val map: Map<*, *> = withContext(Dispatchers.IO) {
            zxingProcessor.loadProductMetaInfo(item.meta)
        } ?: return

        map[ResultMetadataType.POSSIBLE_COUNTRY]?.let { country ->

            val countryStr = country.toString()

            // regional indicator symbols forming the flag emoji
            val countryCodeChar1 = 0x1F1E6 + (Character.codePointAt(countryStr, 0) - 65)
            // Each uppercase letter maps to a regional indicator. For "US", 'U' (85) gives
            // 0x1F1E6+20=0x1F1FA and 'S' (83) gives 0x1F1F8. This expects at least two uppercase
            // ASCII letters.
            val countryCodeChar2 = 0x1F1E6 + (Character.codePointAt(countryStr, 1) - 65)
            val icon = String(Character.toChars(countryCodeChar1)) + String(Character.toChars(countryCodeChar2))

            // An empty language with a two-letter region yields that country's name in the default
            // locale.
            val countryDisplay = Locale("", countryStr.substring(0..1)).displayCountry

            this@BarcodeDetailViewModel.countryName.value = countryDisplay + icon
        }

        map[ResultMetadataType.SUGGESTED_PRICE]?.let { suggestedPrice ->
            this.suggestedPrice.value = suggestedPrice.toString()
        }
    }

    /**
     * Wraps switchFavoriteBody, the imported coroutine extension, in the LiveData built by
     * AppUtils.resourceLiveData.
     */
    fun switchFavorite(): LiveData<Result<Unit>> = AppUtils.resourceLiveData { switchFavoriteBody() }

}
