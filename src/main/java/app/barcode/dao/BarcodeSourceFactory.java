/*
 * Produces a fresh paging source each time it is invoked, asking the repository's DAO for one and
 * wrapping it in ErrorReportingPagingSource. The super(0) call gives the Kotlin Lambda an arity of
 * zero, matching Function0.
 */
package app.barcode.dao;

import androidx.paging.PagingSource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BarcodeSourceFactory extends Lambda<PagingSource<Integer, RecordItem>> implements Function0<PagingSource<Integer, RecordItem>> {

    public final BarcodeRepository repository;

    @Override
    public PagingSource<Integer, RecordItem> invoke() {
        return new ErrorReportingPagingSource(repository.barcodeDao.pagingSource());
    }

    public BarcodeSourceFactory(BarcodeRepository repository) {
        super(0);
        this.repository = repository;
    }

}
