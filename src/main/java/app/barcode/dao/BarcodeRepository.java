/*
 * Holds the BarcodeDao through which BarcodeSourceFactory reaches the paging query.
 */
package app.barcode.dao;

public final class BarcodeRepository {

    public final BarcodeDao barcodeDao;

    public BarcodeRepository(BarcodeDao barcodeDao) {
        this.barcodeDao = barcodeDao;
    }

}
