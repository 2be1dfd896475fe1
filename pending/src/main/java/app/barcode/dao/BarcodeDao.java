package app.barcode.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * These are suspending functions seen from Java. Each takes a trailing Continuation and returns
 * Object, which is either the result or a suspension marker. getCount and pagingSource do not
 * suspend.
 */
public interface BarcodeDao {
    Object insert(Barcode barcode, Continuation<? super Unit> continuation);
    
    Object update(Barcode barcode, Continuation<? super Unit> continuation);
    
    Object getById(long id, Continuation<? super Barcode> continuation);
    
    Object getAll(Continuation<? super List<Barcode>> continuation);
    
    Object getByIds(List<Long> ids, Continuation<? super List<Barcode>> continuation);
    
    Object setFavorite(List<Long> ids, boolean favorite, Continuation<? super Unit> continuation);
    
    Object delete(Barcode barcode, Continuation<? super Unit> continuation);
    
    Object deleteByIds(List<Long> ids, Continuation<? super Unit> continuation);
        
    Object deleteAll(Continuation<? super Unit> continuation);
    
    LiveData<Integer> getCount();
    
    /**
     * Pages are keyed by Integer and yield RecordItem rather than Barcode.
     */
    PagingSource<Integer, RecordItem> pagingSource();
}
