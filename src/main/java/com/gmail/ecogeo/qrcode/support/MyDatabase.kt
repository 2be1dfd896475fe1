/*
 * Declares the Room database that exposes the barcode DAO and names its file.
 */
package com.gmail.ecogeo.qrcode.support

import androidx.room.RoomDatabase
import app.barcode.dao.BarcodeDao

abstract class MyDatabase : RoomDatabase() {
    abstract fun barcodeDao(): BarcodeDao

    companion object {
        const val DB_FILE_NAME = "barcodes.db"
    }
}
