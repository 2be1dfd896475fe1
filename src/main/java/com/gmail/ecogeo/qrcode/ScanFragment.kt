/*
 * Shows a live camera preview that decodes barcodes continuously, with torch and zoom controls
 * tied to a shared ScanViewModel. onCreateView inflates the binding and gives it this fragment and
 * the view model, so layout expressions can call into both. onViewCreated limits decoding to the
 * supported formats, posts a viewfinder size update, attaches the zoom listener, observes the
 * flashlight state and asks for camera permission. onResume restarts preview and decoding only
 * when the permission is granted, then reapplies the stored torch state and keeps the screen on;
 * onPause undoes all three. Decoded frames are delivered to ScanFragmentResultCallback.
 */
package com.gmail.ecogeo.qrcode

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.gmail.ecogeo.qrcode.viewmodel.ScanViewModel
import com.gmail.ecogeo.qrcode.zxing.MyBarcodeView
import app.settings.AppUtils
import app.launcher.ResultLauncher
import app.ui.ScanFragmentResultCallback
import app.ui.ScanZoomSeekBarListener
import app.ui.TorchStateObserver
import app.ui.ViewfinderSizeUpdater
import app.barcode.binding.AbstractScanBinding
import app.barcode.coroutine.ScannedBarcodeHandler
import app.barcode.dao.BarcodeFormat
import com.journeyapps.barcodescanner.DefaultDecoderFactory

class ScanFragment : Hilt_ScanFragment() {

    ///////////////////////////////////////////////////////////
    // View Model
    ///////////////////////////////////////////////////////////

    val viewModel: ScanViewModel by viewModels()

    ///////////////////////////////////////////////////////////
    // View Object
    ///////////////////////////////////////////////////////////

    lateinit var binding: AbstractScanBinding
    /**
     * Assigned in onViewCreated by casting the scanner's inner view, so the layout must provide a
     * MyBarcodeView or that cast throws.
     */
    lateinit var barcodeView: MyBarcodeView
    lateinit var scanResultHandler: ScannedBarcodeHandler

    @JvmField
    val imagePickerLauncher = ResultLauncher.create(this)

    ///////////////////////////////////////////////////////////
    // State
    ///////////////////////////////////////////////////////////

    fun setTorch(torchOn: Boolean) {
        // Reads binding, so this is only valid between onCreateView and the view's destruction.
        val scannerView = binding.zxingBarcodeScanner
        if (torchOn) {
            scannerView.setTorchOn()
        } else {
            scannerView.setTorchOff()
        }
    }

    fun setSeekProgress(progress: Int) {
        // Setting progress from code still fires the seek bar's change listener, with fromUser
        // false.
        binding.zoomSeekBar.progress = progress
    }

    ///////////////////////////////////////////////////////////
    // Lifecycle Methods
    ///////////////////////////////////////////////////////////

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AbstractScanBinding.inflate(inflater, container, false).apply {
            // Using the view's lifecycle rather than the fragment's stops LiveData bindings once
            // the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            fragment = this@ScanFragment
            viewModel = this@ScanFragment.viewModel
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Needs barcodeView, which is only assigned in onViewCreated.
        barcodeView.stopDecoding()
    }

    override fun onPause() {
        super.onPause()
        binding.zxingBarcodeScanner.apply {
            // Pause drawing on the surfaceView since onPause is called.
            pause()

            // Turn the torch off.
            setTorchOff()
        }

        // Reset the keep screen on flag.
        activity?.window?.clearFlags(FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()

        // Without the permission the preview stays stopped, but the torch and keep-screen-on steps
        // below still run; after the user grants it in response to the request from onViewCreated,
        // the next onResume starts scanning.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Start drawing to the surfaceview for the next frames to display in the preview.
            binding.zxingBarcodeScanner.apply {
                resume()
                // Start decoding the camera frames continuously.
                decodeContinuous(ScanFragmentResultCallback(this@ScanFragment))
            }
        }

        // Restore the torch state.
        setTorch(viewModel.flashlightOn.value!!)

        // Keep the screen on while scanning.
        activity?.window?.addFlags(FLAG_KEEP_SCREEN_ON)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        barcodeView = binding.zxingBarcodeScanner.barcodeView as MyBarcodeView
        // Only the formats listed by BarcodeFormat.getSupportedZxingFormats are tried on each
        // frame.
        barcodeView.decoderFactory = DefaultDecoderFactory(BarcodeFormat.getSupportedZxingFormats())

        // Listener for the view size change.
        binding.zxingBarcodeScanner.post(ViewfinderSizeUpdater(this, binding.zxingBarcodeScanner))

        // Support change focal length.
        binding.zoomSeekBar.setOnSeekBarChangeListener(ScanZoomSeekBarListener(this))

        // Setup view model.
        viewModel.flashlightOn.observe(viewLifecycleOwner, TorchStateObserver(this))

        // Request the CAMERA permission if not yet.
        AppUtils.requestPermissions(requireActivity(), null, Manifest.permission.CAMERA)
    }
}
