/*
 * Holds the display data for one row of the record list: id, title, content and format types,
 * favorite flag, memo and creation time. equals and hashCode compare every field, while
 * RecordAdapter's diff callback looks only at id, favorite and memo.
 */
package app.barcode.dao;

import kotlin.jvm.internal.Intrinsics;

public final class RecordItem {
    public long recordId;
    public String title;
    public BarcodeType contentType;
    public BarcodeFormat formatType;
    public boolean favorite;
    public String memo;
    public long createdAt;

    public RecordItem(long recordId, String title, BarcodeType contentType, BarcodeFormat formatType, boolean favorite, String memo, long createdAt) {
        this.recordId = recordId;
        this.title = title;
        this.contentType = contentType;
        this.formatType = formatType;
        this.favorite = favorite;
        this.memo = memo;
        this.createdAt = createdAt;
    }
    @Override
    public boolean equals(Object other) {
        if (this == other)
             return true;
        if(!(other instanceof RecordItem))
            return false;
        RecordItem that = (RecordItem) other;
        if(this.recordId != that.recordId)
            return false;
        // Intrinsics.areEqual lets two null titles compare equal.
        if(!Intrinsics.areEqual(this.title, that.title))
            return false;
        if(this.contentType != that.contentType)
            return false;
        if(this.formatType != that.formatType)
            return false;
        if(this.favorite != that.favorite)
            return false;
        if(!Intrinsics.areEqual(this.memo, that.memo))
            return false;
        if(this.createdAt != that.createdAt)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field in declaration order with multiplier 31. A null title or memo adds 0,
        // but contentType and formatType are dereferenced directly, so a null type throws
        // NullPointerException.
        return 31 * (31 * (31 * (31 * (31 * (31 * java.lang.Long.hashCode(recordId) + (title != null ? title.hashCode() : 0)) + contentType.hashCode()) + formatType.hashCode()) + (favorite ? 1 : 0)) + (memo != null ? memo.hashCode() : 0)) + java.lang.Long.hashCode(createdAt);
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; a null title or memo prints as the text null.
        return new StringBuilder("RecordItem(id=").append(recordId).append(", title=").append((Object) title).append(", contentType=").append(contentType).append(", formatType=").append(formatType).append(", favorite=").append(favorite).append(", memo=").append((Object) memo).append(", createdAt=").append(createdAt).append(')').toString();
    }

}
