/*
 * Lets the user crop and rotate an image, whose uri arrives in the intent, and then decodes a
 * barcode from the cropped area. onCreate converts the uri to a bitmap in the view model through a
 * LiveData from AppUtils.resourceLiveData. A loading observer built on progressIndicator places
 * that bitmap into the crop view. The Done menu item takes the cropped bitmap and decodes it the
 * same way, handing the zxing Result to ScanImageCropResultCallback. The rotate item turns the
 * image by 90 degrees before cropping.
 */
package com.gmail.ecogeo.qrcode

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import com.gmail.ecogeo.qrcode.viewmodel.ScanViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.settings.AppUtils
import app.launcher.ProgressIndicator
import app.ui.ScanImageCropComponentActivity
import app.ui.ScanImageCropResultCallback
import app.barcode.binding.CropBinding
import app.barcode.coroutine.convertScanImageToBitmap
import app.barcode.coroutine.decodeCroppedImageBitmap
import com.isseiaoki.simplecropview.CropImageView
import app.barcode.coroutine.ScannedBarcodeHandler

/**
 * Simple [ComponentActivity] for Croping
 */
class ScanImageCropActivity : ScanImageCropComponentActivity() {

    ///////////////////////////////////////////////////////////
    // View Model
    ///////////////////////////////////////////////////////////

    val viewModel: ScanViewModel by viewModels()

    lateinit var binding: CropBinding
    lateinit var scanResultHandler: ScannedBarcodeHandler
    /**
     * Shared by both loading observers, the one for the image load in onCreate and the one for
     * decoding on Done.
     */
    lateinit var progressIndicator: ProgressIndicator

    ///////////////////////////////////////////////////////////
    // Lifecycle methods
    ///////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting the lifecycle owner lets LiveData expressions in the layout update while the
        // activity is active.
        binding = CropBinding.inflate(layoutInflater).apply { lifecycleOwner = this@ScanImageCropActivity }
        setContentView(binding.root)

        // Update the title
        supportActionBar?.setTitle(R.string.title_image_scan_crop)

        // Receive the image uri from the intent.
        // A missing uri is logged, reported to Crashlytics and shown as a toast. The activity then
        // finishes and returns, since everything below needs the uri.
        val imageUri = intent.getParcelableExtra<Uri>("key_extra_image_uri")
        if (imageUri == null) {
            val ctx = applicationContext.applicationContext
            // The exception is never thrown; it only carries the message and stack trace into the
            // log and into Crashlytics.
            val e = IllegalArgumentException("key_extra_image_uri not found.")
            Log.e("SCANNER", ctx.getString(R.string.eco_fail_loading_image), e)
            FirebaseCrashlytics.getInstance().recordException(e)
            Toast.makeText(ctx, R.string.eco_fail_loading_image, Toast.LENGTH_LONG).show()
            finish()
            return
        }

        // Since the DEFAULT max size of CropImageView is too large, we need to change this here.
        binding.cropImageView.setOutputMaxSize(1024, 1024)

        // The conversion runs inside the LiveData. The observer reports failure with the same
        // eco_fail_loading_image string used for a missing uri, and on success it sets the bitmap
        // on the crop view.
        val resource = AppUtils.resourceLiveData { viewModel.convertScanImageToBitmap(imageUri) }
        val dialog = AppUtils.createLoadingObserver<Bitmap?>(
            this, progressIndicator, R.string.eco_fail_loading_image, null, {
                binding.cropImageView.setImageBitmap(it as Bitmap)
            })
        resource.observe(this, dialog)
    }

    ///////////////////////////////////////////////////////////
    // Action Bar menu callback
    ///////////////////////////////////////////////////////////

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_image_scan_crop, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.action_done -> {
                // Try decoding the cropped bitmap.
                val bitmap = binding.cropImageView.croppedBitmap
                // When no cropped bitmap is available, only a toast is shown; returning true still
                // marks the item as handled.
                if (bitmap == null) {
                    Toast.makeText(this, getString(R.string.fail_image_decode), Toast.LENGTH_SHORT).show()
                    return true
                }

                // Each tap creates a new LiveData and a new observer, so every decode attempt gets
                // its own progress and result handling.
                val resource = AppUtils.resourceLiveData { viewModel.decodeCroppedImageBitmap(bitmap) }
                val dialog = AppUtils.createLoadingObserver<com.google.zxing.Result?>(
                    this, progressIndicator, R.string.fail_image_decode, null, ScanImageCropResultCallback(this))
                resource.observe(this, dialog)
                true
            }
            R.id.action_rotate -> {
                // Each tap adds another 90 degrees, and cropping applies to the image as currently
                // rotated.
                binding.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D)
                true
            }
            else -> {
                // Items other than Done and rotate fall back to the default activity handling.
                super.onOptionsItemSelected(item)
            }
        }
    }
}
