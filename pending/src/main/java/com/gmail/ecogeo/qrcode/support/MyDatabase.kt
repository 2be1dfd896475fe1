package com.gmail.ecogeo.qrcode.support

import app.barcode.dao.BarcodeDao
import d.w.o_2

/**
 * Subclasses implement barcodeDao to provide the BarcodeDao for barcode records.
 */
abstract class MyDatabase : o_2() {
    abstract fun barcodeDao(): BarcodeDao
}
