/*
 * Drives the History tab of MainActivity as a user would, against the app's own database: listing
 * and order, selection mode, favorites, deletion, CSV export and load failures. Every test calls
 * openRecords first. It opens the tab, captures the RecordFragment, optionally inserts three
 * records through the fragment's DAO, and waits until the paging adapter and the laid-out list
 * both show them. Every row lookup goes through laidOut, which measures and lays out the
 * RecyclerView so its children exist and match the current data. Database failures are made by
 * opening the same SQLite file directly and dropping or renaming its table.
 */
package com.gmail.ecogeo.qrcode

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.barcode.dao.Barcode
import app.barcode.dao.BarcodeFormat
import app.barcode.dao.BarcodeType
import com.gmail.ecogeo.qrcode.support.MyDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

/** Records tab: each job tried from MainActivity's History tab as a user would. */
@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    private lateinit var activity: MainActivity
    private lateinit var fragment: RecordFragment
    /**
     * Looked up fresh on each use, from whatever fragment openRecords last captured.
     */
    private val list get() = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Checks the condition before idling, for up to 200 rounds of 50 ms (about 10 s), and then
     * fails with the given description.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        repeat(200) {
            if (cond()) return
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
        assertTrue(what, cond())
    }

    /** Opens the History tab and saves (A plain, B favorite with memo, C newest) through the app's repository. */
    private fun openRecords(seed: Boolean = true) {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Switches to the third page without animation, so its fragment is created during the next
        // idle.
        activity.findViewById<ViewPager2>(R.id.viewpager_menus).setCurrentItem(2, false)
        ShadowLooper.idleMainLooper()
        // ViewPager2's FragmentStateAdapter tags each page fragment with f plus its item id; f2 is
        // read as the History page.
        fragment = activity.supportFragmentManager.findFragmentByTag("f2") as RecordFragment
        // Ids and creation times are 1000, 2000 and 3000, so C is the newest and A the oldest.
        // Only B is a favorite, and only B has a memo.
        if (seed) runBlocking {
            val dao = fragment.viewModel.barcodeRepository.barcodeDao
            dao.insert(Barcode(1000, "text A", "A", BarcodeFormat.QR_CODE, BarcodeType.TEXT, 1000, false, null, null))
            dao.insert(Barcode(2000, "text B", "B", BarcodeFormat.QR_CODE, BarcodeType.URL, 2000, true, "memo B", null))
            dao.insert(Barcode(3000, "text C", "C", BarcodeFormat.EAN_13, BarcodeType.TEXT, 3000, false, null, null))
        }
        val n = if (seed) 3 else 0
        // Waiting on both the adapter count and the visible titles makes sure the rows have been
        // bound, not just counted.
        waitFor("rows shown") { titles().size == n && fragment.pagingAdapter.itemCount == n }
    }

    /**
     * An exact 1080 x 1920 measure and layout makes the RecyclerView create and bind child views
     * for the visible rows, which the other helpers then read.
     */
    private fun laidOut() = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }
    private fun row(i: Int): View = laidOut().getChildAt(i)
    /**
     * Titles of the children currently laid out, top to bottom; with three records all three fit
     * on the screen.
     */
    private fun titles(): List<String> = laidOut().let { l ->
        (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(R.id.txt_title).text.toString() }
    }
    private fun toolbarTitle() = fragment.requireView().findViewById<Toolbar>(R.id.toolbar_summary).title?.toString()
    /**
     * The selection-mode toolbar is the other Toolbar inside the summary layout, or null when
     * there is none.
     */
    private fun multiToolbar(): Toolbar? = (fragment.requireView().findViewById<View>(R.id.layout_toolbar_summary) as android.view.ViewGroup)
        .let { g -> (0 until g.childCount).map { g.getChildAt(it) }.firstOrNull { it is Toolbar && it.id != R.id.toolbar_summary } as Toolbar? }
    /**
     * performIdentifierAction returns false when the id is missing from the menu, so the assertion
     * fails instead of the click doing nothing.
     */
    private fun menu(toolbar: Toolbar, id: Int) { assertTrue(toolbar.menu.performIdentifierAction(id, 0)); ShadowLooper.idleMainLooper() }
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun listShowsFavoritesFirstThenNewestWithCountMemoAndStar() {
        openRecords()
        // Favorites come first, then newest first: B is the only favorite, and C (3000) is newer
        // than A (1000).
        assertEquals(listOf("B", "C", "A"), titles())
        waitFor("count title") { toolbarTitle() == activity.getString(R.string.record_total_count, 3) }
        val b = row(0)
        assertEquals("memo B", b.findViewById<TextView>(R.id.txt_memo).text.toString())
        assertEquals(View.VISIBLE, b.findViewById<View>(R.id.img_favorite).visibility)
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.img_favorite).visibility)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.txt_empty_list).visibility)
    }

    @Test
    fun emptyListShowsEmptyText() {
        openRecords(seed = false)
        waitFor("empty text") { fragment.requireView().findViewById<View>(R.id.txt_empty_list).visibility == View.VISIBLE }
    }

    @Test
    fun loadErrorShowsFailLoading() {
        openRecords()
        // The table is dropped under the running app, so the refresh that follows must fail to
        // load.
        android.database.sqlite.SQLiteDatabase.openDatabase(activity.getDatabasePath(MyDatabase.DB_FILE_NAME).path, null, 0)
            .use { it.execSQL("DROP TABLE barcodes") }
        fragment.pagingAdapter.refresh()
        waitFor("fail toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.eco_fail_loading) }
    }

    @Test
    fun failedNextPageShowsRetryFooterThatLoadsIt() {
        // Starts empty, so the 100 rows inserted next are the only ones.
        openRecords(seed = false)
        runBlocking { for (i in 1..100L) fragment.viewModel.barcodeRepository.barcodeDao.insert(Barcode(i, "t$i", "R$i", BarcodeFormat.QR_CODE, BarcodeType.TEXT, i, false, null, null)) }
        waitFor("first pages") { fragment.pagingAdapter.itemCount == 100 }
        val sql = android.database.sqlite.SQLiteDatabase.openDatabase(activity.getDatabasePath(MyDatabase.DB_FILE_NAME).path, null, 0)
        // Renaming hides the table, so loading the next page fails while the rows already loaded
        // stay on screen.
        sql.execSQL("ALTER TABLE barcodes RENAME TO hidden")
        list.scrollToPosition(99); laidOut(); ShadowLooper.idleMainLooper()
        // Scrolls to the last position of the list's own adapter, where the load-state footer is
        // looked for, and returns its retry button, or null if it is not shown.
        val retry = { list.scrollToPosition(list.adapter!!.itemCount - 1); laidOut(); list.findViewById<View>(R.id.btn_retry) }
        waitFor("retry footer") { retry()?.visibility == View.VISIBLE }
        // The table is restored before the retry, so the retried load can succeed.
        sql.execSQL("ALTER TABLE hidden RENAME TO barcodes"); sql.close()
        retry()!!.performClick()
        // snapshot().items counts only rows that were actually loaded, so 100 means the failed
        // page arrived after the retry.
        waitFor("last rows loaded") { fragment.pagingAdapter.snapshot().items.size == 100 }
    }

    @Test
    fun tapOpensDetailWithId() {
        openRecords()
        // The second row is C, so the detail screen must receive C's id 3000.
        row(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BarcodeDetailActivity::class.java.name, started.component!!.className)
        assertEquals(3000L, started.getLongExtra("key_extra_barcode_id", -1))
    }

    @Test
    fun longPressSelectsTapsToggleAndNavigationClears() {
        openRecords()
        // A long press on B (2000) starts selection. Tapping A (1000) adds it, and tapping A again
        // removes it. The ids stay in the order they were picked.
        row(0).performLongClick(); ShadowLooper.idleMainLooper()
        val bar = multiToolbar()!!
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(activity.getString(R.string.record_selected_count, "1"), bar.title.toString())
        row(2).performClick(); ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.record_selected_count, "2"), bar.title.toString())
        assertEquals(listOf(2000L, 1000L), fragment.pagingAdapter.selectedIds)
        row(2).performClick(); ShadowLooper.idleMainLooper()
        assertEquals(listOf(2000L), fragment.pagingAdapter.selectedIds)
        assertNull("taps while selecting open nothing", shadowOf(activity).nextStartedActivity)
        // the navigation icon ends the selection
        bar.getChildAt(0).let { nav -> assertTrue(nav is android.widget.ImageButton); nav.performClick() }
        assertEquals(View.GONE, bar.visibility)
        assertTrue(fragment.pagingAdapter.selectedIds.isEmpty())
    }

    @Test
    fun favoriteSelectedReordersAndRemoveFavorite() {
        openRecords()
        // Row 2 is A. Once A is a favorite it sorts after B, the newer favorite, which gives B, A,
        // C. Then unfavoriting B (row 0) drops it below C to the end, giving A, C, B.
        row(2).performLongClick()
        menu(multiToolbar()!!, R.id.action_add_favorite)
        waitFor("A moves up") { titles() == listOf("B", "A", "C") }
        assertEquals(View.VISIBLE, row(1).findViewById<View>(R.id.img_favorite).visibility)
        row(0).performLongClick()
        menu(multiToolbar()!!, R.id.action_remove_favorite)
        waitFor("B moves down") { titles() == listOf("A", "C", "B") }
    }

    @Test
    fun deleteSelectedThenDeleteAll() {
        openRecords()
        // Row 1 is C. After it is deleted, B and A remain and the summary count drops to 2.
        row(1).performLongClick()
        menu(multiToolbar()!!, R.id.action_delete_selected)
        confirm()
        waitFor("C deleted") { titles() == listOf("B", "A") }
        waitFor("count 2") { toolbarTitle() == activity.getString(R.string.record_total_count, 2) }
        menu(fragment.requireView().findViewById(R.id.toolbar_summary), R.id.action_delete_all)
        confirm()
        waitFor("all deleted") { titles().isEmpty() && fragment.requireView().findViewById<View>(R.id.txt_empty_list).visibility == View.VISIBLE }
        waitFor("count 0") { toolbarTitle() == activity.getString(R.string.record_total_count, 0) }
    }

    /**
     * Takes the create-document request the export started and answers it with the given uri, as
     * the system picker would.
     */
    private fun exportTo(uri: Uri): Intent {
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        return request.intent
    }

    @Test
    fun exportAllWritesCsvAndReportsSuccess() {
        openRecords()
        menu(fragment.requireView().findViewById(R.id.toolbar_summary), R.id.action_export_all)
        val uri = Uri.parse("content://docs/all.csv")
        val out = ByteArrayOutputStream()
        // Writes to this content uri are captured in memory, so the CSV can be read back.
        shadowOf(activity.contentResolver).registerOutputStream(uri, out)
        val request = exportTo(uri)
        // The suggested file name is scan_log_, then 8 digits, an underscore and 6 digits, then
        // .csv.
        assertTrue(request.getStringExtra(Intent.EXTRA_TITLE)!!.matches(Regex("scan_log_\\d{8}_\\d{6}\\.csv")))
        waitFor("success toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.success_export) }
        val lines = out.toString("UTF-8").trim().lines()
        assertEquals("Created,Text,Format,Type,Favorite,Memo", lines[0])
        // One header line plus the three records.
        assertEquals(4, lines.size)
    }

    @Test
    fun exportSelectedWritesOnlySelectedAndEndsSelection() {
        openRecords()
        row(0).performLongClick()
        menu(multiToolbar()!!, R.id.action_export_selected)
        val uri = Uri.parse("content://docs/sel.csv")
        val out = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(uri, out)
        exportTo(uri)
        waitFor("success toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.success_export) }
        val lines = out.toString("UTF-8").trim().lines()
        // The header plus B's row only. The Y is B's favorite flag, followed by its memo, in the
        // header's column order.
        assertEquals(2, lines.size)
        assertTrue(lines[1], lines[1].contains("text B") && lines[1].contains(",Y,memo B"))
        assertTrue(fragment.pagingAdapter.selectedIds.isEmpty())
    }

    @Test
    fun exportFailureShowsFailProcess() {
        openRecords()
        menu(fragment.requireView().findViewById(R.id.toolbar_summary), R.id.action_export_all)
        // A file uri inside a directory that is not present, so opening the output fails and the
        // export reports the processing failure.
        exportTo(Uri.fromFile(java.io.File("/nonexistent-dir/x.csv")))
        waitFor("fail toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.eco_fail_process) }
    }
}
