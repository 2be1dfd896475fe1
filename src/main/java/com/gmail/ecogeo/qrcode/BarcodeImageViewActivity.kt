/*
 * Shows a barcode's rendered image and lets the user export it as a PNG, print it, share it or
 * copy its text. onCreate needs the view model to hold a barcode. If it has none, the activity
 * logs the error, records it to Crashlytics, shows a toast and finishes. Otherwise it sets the
 * title and starts loading the image through an observer. The export, print and share actions run
 * only once the view model holds barcodeBitmap. Export and print build the same file name from the
 * format and id.
 */
package com.gmail.ecogeo.qrcode

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.print.PrintHelper
import app.settings.AppUtils
import app.launcher.SwipeBackScreen
import app.launcher.ProgressIndicator
import app.launcher.ResultLauncher
import app.settings.AppUtils.setClipboardText
import app.ui.BarcodeImageExportResultListener
import app.ui.BarcodeImageViewActivityBase
import app.ui.ShareImageCallback
import app.barcode.binding.BarcodeImageViewBinding
import com.gmail.ecogeo.qrcode.viewmodel.BarcodeImageViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.util.Locale
import javax.inject.Inject

class BarcodeImageViewActivity : BarcodeImageViewActivityBase(), SwipeBackScreen {

    val viewModel by viewModels<BarcodeImageViewModel>()
    @Inject
    lateinit var progressIndicator: ProgressIndicator
    /**
     * Set in onCreate, before any menu action can run.
     */
    private lateinit var binding: BarcodeImageViewBinding
    /**
     * Created once as a field; export launches the document picker through it and receives the
     * result in BarcodeImageExportResultListener.
     */
    private val documentLauncher = ResultLauncher.create(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = BarcodeImageViewBinding.inflate(layoutInflater)
        this.binding = binding
        binding.lifecycleOwner = this
        binding.setImageViewModel(viewModel)
        binding.setActivity(this)
        setContentView(binding.root)

        // A missing barcode ends the screen at once; the throwable exists only to carry a message
        // to the log and Crashlytics.
        if (viewModel.barcode == null) {
            val context = applicationContext.applicationContext
            val message = context.getString(R.string.eco_fail_loading)
            val throwable = IllegalArgumentException("key_extra_barcode not found.")
            Log.e("QRAPP", message, throwable)
            FirebaseCrashlytics.getInstance().recordException(throwable)
            Toast
                .makeText(context, R.string.eco_fail_loading, Toast.LENGTH_LONG)
                .show()
            finish()
        } else {
            val barcode = viewModel.barcode

            barcode?.let {
                // The title reads "<content type> - <format>", using both types' display-name
                // resources.
                supportActionBar?.title =
                    getString(it.contentType.displayNameRes) + " - " +
                            getString(it.formatType.displayNameRes)

                viewModel.loadImage(it)
                    .observe(
                        this,
                        AppUtils.createLoadingObserver(
                            this,
                            progressIndicator,
                            R.string.eco_fail_loading_image
                        ) { data ->
                            val bitmap = data as Bitmap
                            binding.imgBarcode.setImageBitmap(bitmap)
                        }
                    )
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_barcode_image, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_export_image -> {
                // Until barcodeBitmap is set, export does nothing.
                if (viewModel.barcodeBitmap != null) {
                    val barcode = viewModel.barcode!!
                    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type = "image/png"
                    // Locale.ENGLISH keeps the lowercasing the same on every device locale; for
                    // example, format QR_CODE with id 12 gives "qr_code_12.png".
                    val title = barcode.formatType.name.toLowerCase(Locale.ENGLISH) +
                            "_" +
                            barcode.id +
                            ".png"
                    intent.putExtra(Intent.EXTRA_TITLE, title)
                    try {
                        // ACTION_CREATE_DOCUMENT asks the user where to save a PNG, with the title
                        // suggested as the file name.
                        documentLauncher.launch(
                            intent,
                            BarcodeImageExportResultListener(this)
                        )
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(this, getString(R.string.eco_fail_app_notfound), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
            R.id.action_print_image -> {
                if (viewModel.barcodeBitmap != null) {
                    val photoPrinter = PrintHelper(this)
                    // SCALE_MODE_FIT scales the whole image onto the page without cropping.
                    photoPrinter.scaleMode = PrintHelper.SCALE_MODE_FIT

                    val barcode = viewModel.barcode!!
                    val title = barcode.formatType.name.toLowerCase(Locale.ENGLISH) +
                            "_" +
                            barcode.id +
                            ".png"
                    val bitmap = viewModel.barcodeBitmap!!
                    // The print job name follows the same format_id.png pattern as export.
                    photoPrinter.printBitmap(title, bitmap)
                }
            }
            R.id.action_copy_barcode_text -> {
                // This relies on onCreate having found a barcode; otherwise the activity would
                // already be finishing.
                val barcode = viewModel.barcode!!
                setClipboardText(this, barcode.text)
                Toast
                    .makeText(this, getString(R.string.success_copy_to_clipboard), Toast.LENGTH_SHORT)
                    .show()
            }
            R.id.action_share_image -> {
                if (viewModel.barcodeBitmap != null) {
                    val cacheDir = this.cacheDir
                    // The cache directory is created if it is missing, so the image file can be
                    // written into it.
                    if (!cacheDir.exists()) {
                        cacheDir.mkdir()
                    }
                    // Every share uses the same cache file name.
                    val imgFile = File(cacheDir, "shared_image.png")
                    viewModel.writeImageToShare(imgFile)
                        .observe(
                            this,
                            AppUtils.createLoadingObserver(
                                this,
                                progressIndicator,
                                R.string.eco_fail_share,
                                onSuccess = ShareImageCallback(this, imgFile)
                            )
                        )
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // True marks the item as handled; any other item goes to the superclass.
        return true
    }
}
