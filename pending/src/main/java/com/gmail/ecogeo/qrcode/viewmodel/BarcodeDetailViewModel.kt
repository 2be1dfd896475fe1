package com.gmail.ecogeo.qrcode.viewmodel

import android.content.Context
import app.error.AppException
import app.state2.Resource
import app.barcode.dao.Barcode
import app.barcode.dao.BarcodeRepository
import app.barcode.dao.BarcodeType
import app.qrcode.zxing.ZXingProcessor
import d.n.a
import d.q.f0
import d.q.n0
import d.q.p0
import g.c.c.r
import g.c.c.s
import g.c.c.y.b.q
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import l.a.o0

class BarcodeDetailViewModel(
    context: Context,
    private val savedState: n0,
    private val zxingProcessor: ZXingProcessor,
    private val barcodeRepository: BarcodeRepository
) :
    p0() {

        val barcode: f0<Barcode> = f0<Barcode>()
        val productInfo: f0<q> = f0<q>()
        val loading: f0<Boolean> = f0<Boolean>(false)
        val note: f0<String> = f0<String>()
        val countryName = f0<String>()
        val suggestedPrice = f0<String>()
        val uiState: f0<Resource<Unit>> = f0<Resource<Unit>>()


    init {
        a.b(this).launch {
            loadBarcodeFromArgs()
        }
    }

    private suspend fun loadBarcodeFromArgs() {

        uiState.j(Resource.ResourceLoading())

        try {

            // A full Barcode in the saved state takes priority. The id key is read only when it is
            // absent.
            val barcodeExtra: Barcode? = savedState.b.get("key_extra_barcode") as Barcode?

            if (barcodeExtra != null) {
                parseAndPostBarcode(barcodeExtra)
            } else {

                // Missing both keys, or an unknown id, throws into the catch below and posts an
                // error state.
                val idBarcodeExtra: Long =
                    savedState.b.get("key_extra_barcode_id") as Long? ?: throw IllegalStateException("No barcode infomation provided!".toString())

                // retrive and parse
                barcodeRepository.barcodeDao.getById(idBarcodeExtra)?.let {
                    parseAndPostBarcode(it)
                } ?: throw AppException("No barcode found.[id = $idBarcodeExtra]")

            }

            // Success is posted only after the barcode was parsed and posted without throwing.
            uiState.j(Resource.ResourceSuccess<Unit>(null))

        } catch (e: Exception) {
            uiState.j(Resource.ResourceError(e))
        }
    }

    private suspend fun parseAndPostBarcode(item: Barcode) {
        val r: r = r(item.text, null, null, item.formatType.toZxingFormat())
        val info = zxingProcessor.parseResult(r)
        barcode.j(item)
        productInfo.j(info)
        loading.j(item.favorite)
        item.memo?.let { note.j(it) }
        // product info
        if (item.contentType == BarcodeType.PRODUCT) {
            // Meta info is optional. A failure here keeps the already posted barcode and does not
            // turn the load into an error.
            kotlin.runCatching {
                postProductMetaInfo(item)
            }
                .onFailure {
                    // ignored
                }
        }
    }

    private suspend fun postProductMetaInfo(item: Barcode) {
        // A null map means there is no meta info, so nothing more is posted.
        val map: Map<*, *> = withContext(o0.b) {
            zxingProcessor.loadProductMetaInfo(item.meta)
        } ?: return

        map[s.POSSIBLE_COUNTRY]?.let { country ->

            val countryStr = country.toString()

            // regional indicator symbols forming the flag emoji
            val countryCodeChar1 = 0x1F1E6 + (Character.codePointAt(countryStr, 0) - 65)
            // A country string shorter than two characters throws here. The runCatching above
            // swallows it, and no country is posted.
            val countryCodeChar2 = 0x1F1E6 + (Character.codePointAt(countryStr, 1) - 65)
            // Example: 'U' (85) gives 0x1F1E6 + 20 = 0x1F1FA, so "US" yields two regional
            // indicator symbols.
            val icon = String(Character.toChars(countryCodeChar1)) + String(Character.toChars(countryCodeChar2))

            val countryDisplay = Locale("", countryStr.substring(0..1)).displayCountry

            this@BarcodeDetailViewModel.countryName.j(countryDisplay + icon)
        }

        map[s.SUGGESTED_PRICE]?.let { suggestedPrice ->
            this.suggestedPrice.j(suggestedPrice.toString())
        }
    }


}
