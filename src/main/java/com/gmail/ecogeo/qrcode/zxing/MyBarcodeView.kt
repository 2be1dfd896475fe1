/*
 * Extends the ZXing embedded BarcodeView so that the camera manager behind its camera can be
 * reached. Each time the view creates a camera instance, it builds the subclass, copies the view's
 * camera settings into it and remembers it. cameraManager therefore always follows the latest
 * instance.
 */
package com.gmail.ecogeo.qrcode.zxing

import android.content.Context
import android.util.AttributeSet
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.camera.CameraInstance
import com.journeyapps.barcodescanner.camera.CameraManager

/**
 * Barcode view that gives access to the camera manager of its camera instance, so the scan
 * screen can change the camera's zoom.
 */
class MyBarcodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BarcodeView(context, attrs, defStyleAttr) {

    private var managedInstance: ManagedCameraInstance? = null

    /**
     * The camera manager of the current camera instance; null before the camera was first opened.
     */
    val cameraManager: CameraManager?
        get() = managedInstance?.manager

    override fun createCameraInstance(): CameraInstance {
        val instance = ManagedCameraInstance(context)
        instance.cameraSettings = cameraSettings
        managedInstance = instance
        return instance
    }

    /**
     * Exists only to expose the camera manager, which CameraInstance keeps for its own use.
     */
    class ManagedCameraInstance(context: Context) : CameraInstance(context) {
        val manager: CameraManager
            get() = cameraManager
    }
}
