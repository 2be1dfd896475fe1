package app.barcode.dao;

import d.s.m1;

/**
 * Each invoke() asks the DAO's pagingSource() for a new source; none is cached here.
 */
public final class BarcodeSourceFactory extends k.x.d.m_2 implements k.x.c.a<m1<Integer, RecordItem>> {

    public final BarcodeRepository repository;

    @Override
    public m1<Integer, RecordItem> invoke() {
        return repository.barcodeDao.pagingSource();
    }

    public BarcodeSourceFactory(BarcodeRepository repository) {
        super(0);
        this.repository = repository;
    }

}
