/*
 * Shows scan records in a paged list and handles selecting, favoriting, deleting and exporting
 * them. Records flow from viewModel.pagingData into pagingAdapter. The adapter's load states then
 * decide when the empty-list text shows, when errors are reported and when the list jumps back to
 * the top. Selection state lives in the adapter's selecting flag and selectedIds set, and the
 * helper listener classes call back into clearSelection, setFavoriteForSelected and exportRecords.
 * pagingAdapter is only assigned in onViewCreated, so item callbacks and menu handlers must not
 * run before the view exists.
 */
package com.gmail.ecogeo.qrcode

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.RecordClickListener
import app.ui.DeleteAllRecordsListener
import app.ui.RecordFileResultListener
import app.ui.RecordMenuItemListener
import app.barcode.binding.RecordViewBinding
import app.barcode.dao.LoadStateAdapter
import app.barcode.dao.RecordAdapter
import app.barcode.dao.RecordItem
import app.launcher.ProgressIndicator
import app.launcher.ResultLauncher
import app.settings.list.ItemClickListener
import app.settings.AppUtils
import com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RecordFragment : Hilt_RecordFragment(), ItemClickListener<RecordItem>, Toolbar.OnMenuItemClickListener {

    /**
     * Stays null until the first long click inflates the toolbar stub; after that the same toolbar
     * is only shown or hidden.
     */
    private var multiselectToolbar: Toolbar? = null

    @Inject
    lateinit var progressIndicator: ProgressIndicator

    private lateinit var binding: RecordViewBinding
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pagingAdapter: RecordAdapter

    // ViewModel
    val viewModel: RecordViewModel by viewModels()

    // Launcher for the export file creation
    private val exportLauncher = ResultLauncher.create(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = RecordViewBinding.inflate(inflater, container, false)
        // Ties data-binding observers to the view lifecycle, so bound views stop updating once the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        pagingAdapter = RecordAdapter(this)
        val footerAdapter = LoadStateAdapter { pagingAdapter.retry() }
        // The footer shows the adapter's append load state, and its retry action re-runs the
        // failed load through pagingAdapter.retry().
        val concatAdapter = pagingAdapter.withLoadStateFooter(footerAdapter)

        with(binding.recyclerView) {
            setItemViewCacheSize(20)
            isDrawingCacheEnabled = true
            drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).also {
                    // A missing divider drawable fails fast with an exception instead of adding a
                    // divider with nothing to draw.
                    it.setDrawable(
                        ContextCompat.getDrawable(context, R.drawable.eco_recyclerview_divider)
                            ?: throw IllegalArgumentException("Drawable cannot be null.")
                    )
                }
            )
            isVerticalScrollBarEnabled = true
            adapter = concatAdapter
        }

        // The empty text shows only when refresh has finished without error and no rows were
        // loaded; during Loading or Error it is hidden.
        pagingAdapter.addLoadStateListener {
            // Show empty caution
            AppUtils.setViewVisible(binding.emptyListText,
                if (it.refresh is LoadState.NotLoading) pagingAdapter.itemCount == 0 else false
            )
            // Load error
            if (it.refresh is LoadState.Error) {
                (it.refresh as LoadState.Error).error.also { error ->
                    val appContext = requireContext().applicationContext
                    Log.e(
                        "QRCODE_APP",
                        appContext.getString(R.string.eco_fail_loading), error
                    )
                    // Each refresh error is logged, sent to Crashlytics and shown to the user as a
                    // long toast.
                    FirebaseCrashlytics.getInstance().recordException(error)
                    Toast.makeText(appContext, R.string.eco_fail_loading, Toast.LENGTH_LONG).show()
                }
            }
        }

        // Submit data
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // collectLatest cancels the submitData call for an older PagingData as soon as a newer
            // one is emitted.
            viewModel.pagingData.collectLatest {
                pagingAdapter.submitData(it)
            }
        }

        // Scroll to top
        viewLifecycleOwner.lifecycleScope.launch {
            // previousCount lives in this coroutine across emissions, so a refresh scrolls to the
            // top only when the item count changes. For example, counts 5, 5, 6 scroll on 5
            // (unlike null), skip the second 5, and scroll again on 6.
            var previousCount: Int? = null
            pagingAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .map { pagingAdapter.itemCount }
                .filter { count -> (count != previousCount).also { previousCount = count } }
                .collect {
                    binding.recyclerView.scrollToPosition(TOP_POSITION)
                }
        }

        // Toolbar menu
        binding.toolbar.inflateMenu(R.menu.menu_record)
        binding.toolbar.setOnMenuItemClickListener(this)
    }

    // Item click listener
    override fun onItemClick(recordItem: RecordItem, view: View) {
        // Outside selection mode a tap opens the detail screen for that record id.
        if (!pagingAdapter.selecting) {
            with(Intent(requireActivity(), BarcodeDetailActivity::class.java)) {
                putExtra("key_extra_barcode_id", recordItem.recordId)
                startActivity(this)
            }
        } else {
            // In selection mode, an empty selectedIds ends the mode; otherwise only the count in
            // the title is refreshed.
            if (pagingAdapter.selectedIds.isEmpty()) clearSelection() else updateSelectionTitle()
        }
    }

    // Item long click listener
    @SuppressLint("RestrictedApi")
    override fun onItemLongClick(recordItem: RecordItem, v: View) {
        with(binding.toolbarStub) {
            // The stub is inflated only once. If the inflated view is not a Toolbar, the safe cast
            // leaves multiselectToolbar null and no menu is attached.
            if (!isInflated) {
                multiselectToolbar = viewStub?.inflate() as? Toolbar?
                multiselectToolbar?.apply {
                    inflateMenu(R.menu.menu_record_multiselect)
                    setOnMenuItemClickListener(RecordMenuItemListener(this@RecordFragment))
                    setNavigationOnClickListener(RecordClickListener(this@RecordFragment))
                }
            } else {
                multiselectToolbar?.visibility = View.VISIBLE
            }
        }
        updateSelectionTitle()
    }

    // Update selection title
    private fun updateSelectionTitle() {
        // The selected count is passed as a string into the record_selected_count format resource.
        multiselectToolbar?.title =
            resources.getString(R.string.record_selected_count, pagingAdapter.selectedIds.size.toString())
    }

    fun clearSelection() {
        multiselectToolbar?.visibility = View.GONE
        pagingAdapter.selecting = false
        pagingAdapter.selectedIds.clear()
        // The whole list is redrawn so that every row drops its selected look.
        pagingAdapter.notifyDataSetChanged()
    }

    fun setFavoriteForSelected(flag: Boolean) {
        // Does nothing when no records are selected, so no update or progress indicator is
        // started.
        if (pagingAdapter.selectedIds.isEmpty()) return
        // The returned LiveData is watched through a loading observer built from progressIndicator
        // and a failure message; the lambda handed to it clears the selection.
        viewModel.updateFavorites(pagingAdapter.selectedIds, flag)
            .observe(
                viewLifecycleOwner,
                AppUtils.createLoadingObserver(requireContext(), progressIndicator, R.string.eco_fail_process) {
                    clearSelection()
                }
            )
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            // Delete all records
            R.id.action_delete_all -> {
                val context = requireContext()
                AlertDialog.Builder(context).apply {
                    setTitle(R.string.eco_delete_all)
                    setMessage(R.string.eco_confirm_delete_all)
                    setNegativeButton(android.R.string.cancel, null)
                    // Only the OK button hands off to DeleteAllRecordsListener; Cancel just closes
                    // the dialog.
                    setPositiveButton(android.R.string.ok, DeleteAllRecordsListener(this@RecordFragment))
                    show()
                }
            }
            // Export all records
            R.id.action_export_all -> if (pagingAdapter.itemCount > 0) exportRecords(true)
        }
        // Returns true for every menu item, including unmatched ids. Export-all is skipped when
        // the adapter has no loaded items.
        return true
    }

    fun exportRecords(isExportAll: Boolean) {
        // Date format for export file name
        val dateFormat =
            String.format("%1\$tY%1\$tm%1\$td_%1\$tH%1\$tM%1\$tS", System.currentTimeMillis())
        // Each %1$ specifier reuses the same timestamp, giving a name shaped like
        // scan_log_YYYYMMDD_HHMMSS.csv in the default time zone.
        val fileName = "scan_log_$dateFormat.csv"

        // Create file with Intent.ACTION_CREATE_DOCUMENT
        val intent =
            Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                // CATEGORY_OPENABLE asks for a document that can be opened as a stream, and
                // EXTRA_TITLE only suggests the file name to the picker.
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "text/csv"
                putExtra(Intent.EXTRA_TITLE, fileName)
            }

        try {
            // RecordFileResultListener gets the picker result along with isExportAll. If no app
            // can handle document creation, a short toast is shown instead.
            exportLauncher.launch(intent, RecordFileResultListener(isExportAll, this))
        } catch (e: ActivityNotFoundException) {
            with(requireContext()) {
                Toast.makeText(this, getString(R.string.eco_fail_app_notfound), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    companion object {
        private const val TOP_POSITION: Int = 0
    }
}
