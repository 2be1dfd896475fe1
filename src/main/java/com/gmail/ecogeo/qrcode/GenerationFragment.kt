/*
 * Lets the user pick what kind of barcode to generate, then opens GenerationFormActivity with a
 * format id and a content type id as extras. Picking a format sets the content type to TEXT, and
 * picking a content type sets the format to QR_CODE.
 */
package com.gmail.ecogeo.qrcode

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.barcode.binding.GenerationFragmentBindingBase
import app.barcode.dao.BarcodeFormat
import app.barcode.dao.BarcodeType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GenerationFragment : Hilt_GenerationFragment() {
    private lateinit var binding: GenerationFragmentBindingBase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = GenerationFragmentBindingBase.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Passing the fragment to the binding lets the layout reach the launch methods below.
        binding.setFragment(this)
        this.binding = binding
        return binding.root
    }

    /**
     * For example, choosing a format with id 7 opens the form with format 7 and TEXT content.
     */
    fun launchFormForFormatType(formatTypeId: Int) {
        launchForm(formatTypeId, BarcodeType.TEXT.id)
    }

    fun launchFormForContentType(contentTypeId: Int) {
        launchForm(BarcodeFormat.QR_CODE.id, contentTypeId)
    }

    /**
     * The form activity receives both ids under these two extra keys.
     */
    fun launchForm(formatTypeId: Int, contentTypeId: Int) {
        val intent = Intent(requireContext(), GenerationFormActivity::class.java)
        intent.putExtra("key_extra_barcode_format_type_id", formatTypeId)
        intent.putExtra("key_extra_barcode_content_type_id", contentTypeId)
        startActivity(intent)
    }
}
