/*
 * Robolectric tests for stored barcode records, run against a database built by
 * AppUtils.buildDatabase. They cover DAO reads, writes and deletes, the count LiveData, the first
 * page in paging-source order, CSV export into a stream registered with the shadow content
 * resolver, and the start-up map location. Records use their ID as creation time, so a larger ID
 * is newer. tearDown restores the default locale because both the export charset and the start-up
 * location depend on it.
 */
package com.gmail.ecogeo.qrcode

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.paging.PagingSource
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.barcode.convert.AppPreferences
import app.barcode.coroutine.ExportAllRecordItemsCoroutine
import app.barcode.coroutine.StartUpGeoLocationCoroutine
import app.barcode.dao.Barcode
import app.barcode.dao.BarcodeFormat
import app.barcode.dao.BarcodeRepository
import app.barcode.dao.BarcodeSourceFactory
import app.barcode.dao.BarcodeType
import app.barcode.dao.RecordItem
import app.qrcode.zxing.ZXingProcessor
import app.settings.AppUtils
import com.fasterxml.jackson.databind.ObjectMapper
import com.gmail.ecogeo.qrcode.support.MyDatabase
import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel
import com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.util.Locale

/** Barcode records: repository/DAO/paging, CSV export and the capital-location lookup. */
@RunWith(RobolectricTestRunner::class)
class BarcodeDataTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private val db = AppUtils.buildDatabase(ctx)
    private val repo = BarcodeRepository(db.barcodeDao())
    private val dao = repo.barcodeDao
    private val savedLocale = Locale.getDefault()

    @After
    fun tearDown() { db.close(); Locale.setDefault(savedLocale) }

    /**
     * Builds a QR record of type URL whose ID is also its creation time. For example, b(3000, ...)
     * counts as newer than b(1000, ...).
     */
    private fun b(id: Long, text: String, fav: Boolean = false, memo: String? = null) =
        Barcode(id, text, "t$id", BarcodeFormat.QR_CODE, BarcodeType.URL, id, fav, memo, null)

    /**
     * Observer callbacks run only when the main looper is idled, so each try idles it. There are
     * up to 200 tries 50 ms apart, about ten seconds, before the assert reports the last count
     * seen.
     */
    private fun awaitCount(seen: List<Int?>, n: Int) {
        repeat(200) { if (seen.lastOrNull() == n) return; Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(n, seen.lastOrNull())
    }

    /** First page from a fresh source, as the Pager takes it: a load whose source got invalidated by an earlier write is retried. */
    private fun page(): List<Long> = runBlocking {
        var ids: List<Long>? = null
        // If none of the 100 tries yields a valid page, ids stays null and the !! below fails the
        // test.
        for (i in 0 until 100) {
            val source = BarcodeSourceFactory(repo).invoke()
            val result = source.load(PagingSource.LoadParams.Refresh(null, 20, false))
            if (!source.invalid && result is PagingSource.LoadResult.Page) { ids = result.data.map { it.recordId }; break }
            Thread.sleep(50)
        }
        ids!!
    }

    @Test
    fun savedBarcodeIsReadListedCountedUpdatedAndDeleted() {
        val seen = ArrayList<Int?>()
        // Every emitted count is collected, but awaitCount looks only at the latest, so
        // intermediate values do not matter.
        dao.getCount().observeForever { seen.add(it) }
        runBlocking {
            dao.insert(b(1000, "a")); dao.insert(b(2000, "b")); dao.insert(b(3000, "c", fav = true))
            assertEquals("a", dao.getById(1000)!!.text)
            assertEquals(BarcodeType.URL, dao.getById(1000)!!.contentType)
            assertNull(dao.getById(5))
        }
        // 3000 is both the favorite and the newest, so it leads either way, and the others follow
        // newest first.
        assertEquals(listOf(3000L, 2000L, 1000L), page())
        runBlocking {
            dao.setFavorite(listOf(1000L), true)
            dao.update(dao.getById(1000)!!.also { it.memo = "memo" })
            assertEquals("memo", dao.getById(1000)!!.memo)
        }
        // 3000 and 1000 are now both favorites, so they lead newest first, and the non-favorite
        // 2000 comes last.
        assertEquals(listOf(3000L, 1000L, 2000L), page())
        awaitCount(seen, 3)
        runBlocking {
            dao.delete(dao.getById(2000)!!)
            dao.deleteByIds(listOf(1000L))
            assertEquals(listOf(3000L), dao.getAll().map { it.id })
        }
        awaitCount(seen, 1)
        runBlocking { dao.deleteAll() }
        awaitCount(seen, 0)
    }

    @Test
    fun favoritesFirstAmongEqualsNewestFirstAndUnfavoriteDropsBack() {
        runBlocking {
            dao.insert(b(1000, "a", fav = true)); dao.insert(b(2000, "b", fav = true)); dao.insert(b(3000, "c"))
            assertEquals(2, dao.getByIds(listOf(1000L, 3000L, 99L)).size)
        }
        // The two favorites come first, with the newer 2000 ahead of 1000. The non-favorite 3000
        // follows even though it is the newest.
        assertEquals(listOf(2000L, 1000L, 3000L), page())
        runBlocking { dao.setFavorite(listOf(1000L, 2000L), false) }
        // With no favorites left, plain newest-first order puts 3000 back on top.
        assertEquals(listOf(3000L, 2000L, 1000L), page())
    }

    private fun exportAll(): ByteArray {
        val uri = Uri.parse("content://docs/out.csv")
        val out = ByteArrayOutputStream()
        // The shadow resolver gives this stream to whoever opens the URI for writing, so the
        // exported bytes can be read back.
        shadowOf(ctx.contentResolver).registerOutputStream(uri, out)
        val vm = RecordViewModel(ctx, repo)
        runBlocking {
            ExportAllRecordItemsCoroutine(vm, uri)()
        }
        return out.toByteArray()
    }

    @Test
    fun exportWritesHeaderAndOneQuotedRowPerRecord() {
        runBlocking { dao.insert(b(1000, "x,y")); dao.insert(b(2000, "say \"hi\"", fav = true, memo = "m")) }
        val lines = String(exportAll(), Charsets.UTF_8).trim().lines()
        // A header plus one row per record. trim removes any trailing line break, so an empty last
        // line is not counted.
        assertEquals(3, lines.size)
        assertEquals("Created,Text,Format,Type,Favorite,Memo", lines[0])
        val url = ctx.getString(BarcodeType.URL.displayNameRes)
        val qr = ctx.getString(BarcodeFormat.QR_CODE.displayNameRes)
        // The expected date is record 1000's creation time, 1000 ms after the epoch, formatted in
        // the default time zone.
        val at = String.format("%1\$tY-%1\$tm-%1\$td %1\$tH:%1\$tM:%1\$tS", 1000L)
        // The comma in the text forces quotes. A false favorite prints N, and a null memo leaves
        // the last field empty.
        assertEquals("$at,\"x,y\",$qr,$url,N,", lines[1])
        // The quotes inside the text are doubled within a quoted field. The date column is cut off
        // with substringAfter, and a true favorite prints Y.
        assertEquals("\"say \"\"hi\"\"\",$qr,$url,Y,m", lines[2].substringAfter(','))
    }

    @Test
    fun exportUsesMs949ForKoreanLocale() {
        Locale.setDefault(Locale.KOREA)
        runBlocking { dao.insert(b(1000, "한글")) }
        val bytes = exportAll()
        // The bytes are decoded as MS949 and the Text column is read, which checks that the Korean
        // text survives the export in that charset.
        assertEquals("한글", String(bytes, charset("MS949")).trim().lines()[1].split(',')[1])
    }

    private fun startUpLocation(): Pair<LatLng, Float>? {
        val prefs = AppPreferences(ctx)
        val vm = GenerationFormViewModel(ctx, prefs, ZXingProcessor(ctx, ObjectMapper(), prefs), repo)
        var got: Pair<LatLng, Float>? = null
        runBlocking { StartUpGeoLocationCoroutine(vm) { ll, zoom -> got = ll to zoom }() }
        return got
    }

    @Test
    fun startUpLocationIsTheDefaultLocaleCapital() {
        Locale.setDefault(Locale.US)
        val (ll, zoom) = startUpLocation()!!
        assertEquals(38.8951, ll.latitude, 0.001)
        assertEquals(-77.0364, ll.longitude, 0.001)
        assertEquals(5f, zoom)
    }

    @Test
    fun savedMarkWinsAndUnknownCountryGivesNoLocation() {
        val prefs = AppPreferences(ctx)
        // The saved mark is a "latitude,longitude" string under the preference key. It wins over
        // the locale and opens at zoom 14.
        prefs.prefs.edit().putString(prefs.getStringById(R.string.pref_key_last_marked_geo_location), "10.5,20.25").commit()
        val (ll, zoom) = startUpLocation()!!
        assertEquals(LatLng(10.5, 20.25), ll)
        assertEquals(14f, zoom)
        prefs.prefs.edit().clear().commit()
        Locale.setDefault(Locale("xx", "ZZ"))
        // Country ZZ has no known location, so the callback never runs and got stays null.
        assertNull(startUpLocation())
    }
}
