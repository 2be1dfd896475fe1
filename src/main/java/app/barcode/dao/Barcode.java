/*
 * Holds one barcode record and lets Android pass it between components as a Parcelable. A record
 * is built field by field or from a ZXing Result and its ParsedResult. The second route takes id
 * and createdAt from the scan timestamp and the title from the first display line, and it maps the
 * ZXing format and result type onto the app's enums. writeToParcel and CREATOR must agree on field
 * order.
 */
package app.barcode.dao;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.URLUtil;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

import java.util.Objects;

import kotlin.text.StringsKt;

public final class Barcode implements Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; the enums arrive as constant names
     * rebuilt with valueOf, and any nonzero int becomes favorite true.
     */
    public static final Parcelable.Creator<Barcode> CREATOR = new Parcelable.Creator<Barcode>() {
        @Override
        public Barcode createFromParcel(Parcel parcel) {
            return new Barcode(parcel.readLong(), parcel.readString(), parcel.readString(),
                    BarcodeFormat.valueOf(parcel.readString()), BarcodeType.valueOf(parcel.readString()), parcel.readLong(),
                    parcel.readInt() != 0, parcel.readString(), parcel.readString());
        }

        @Override
        public Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    };
    
    public long id;
    public String text;
    public String title;
    public BarcodeFormat formatType;
    public BarcodeType contentType;
    public long createdAt;
    public boolean favorite;
    public String memo;
    public String meta;
    
    public Barcode(long id, String text, String title, BarcodeFormat formatType, BarcodeType contentType, long createdAt, boolean favorite, String memo, String meta) {
        this.id = id;
        this.text = text;
        this.title = title;
        this.formatType = formatType;
        this.contentType = contentType;
        this.createdAt = createdAt;
        this.favorite = favorite;
        this.memo = memo;
        this.meta = meta;
    }
    
    // Builds a record from a scan result; the title is the first line of the display text
    public Barcode(Result result, ParsedResult parsedResult, String meta) {
        // Uses the scan timestamp as both id and createdAt; favorite starts false and memo null. A
        // display result of "line one\nline two" gives the title "line one".
        this(
            result.getTimestamp(),
            result.getText(),
            StringsKt.lines(parsedResult.getDisplayResult()).get(0),
            formatOf(result.getBarcodeFormat()),
            contentTypeOf(result.getText(), parsedResult.getType()),
            result.getTimestamp(),
            false,
            null,
            meta
        );
    }
    
    // Maps the ZXing format to the app's format, falling back to QR_CODE
    private static BarcodeFormat formatOf(com.google.zxing.BarcodeFormat zxingFormat) {
        // Keeps the first app constant whose ZXing format matches; a ZXing format with no
        // counterpart is stored as QR_CODE.
        BarcodeFormat found = null;
        for (BarcodeFormat format : BarcodeFormat.values()) {
            if (format.getZxingFormat() == zxingFormat) {
                found = format;
                break;
            }
        }
        if (found == null) {
            found = BarcodeFormat.QR_CODE;
        }
        return found;
    }
    
    // URIs that are not network URLs become custom links; otherwise maps the ZXing type, falling back to TEXT
    private static BarcodeType contentTypeOf(String text, ParsedResultType zxingResultType) {
        if (zxingResultType != ParsedResultType.URI || URLUtil.isNetworkUrl(text)) {
            BarcodeType found = null;
            for (BarcodeType type : BarcodeType.values()) {
                if (type.getZxingResultType() == zxingResultType) {
                    found = type;
                    break;
                }
            }
            // A result type no constant maps to is stored as TEXT.
            return found == null ? BarcodeType.TEXT : found;
        }
        return BarcodeType.CUSTOM_LINK;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Barcode)) return false;
        
        Barcode that = (Barcode)other;
        // Compares all nine fields; strings go through Objects.equals, so two null memos, titles
        // or metas count as equal.
        if (this.id != that.id) return false;
        if (!Objects.equals(this.text, that.text)) return false;
        if (!Objects.equals(this.title, that.title)) return false;
        if (this.formatType != that.formatType) return false;
        if (this.contentType != that.contentType) return false;
        if (this.createdAt != that.createdAt) return false;
        if (this.favorite != that.favorite) return false;
        if (!Objects.equals(this.memo, that.memo)) return false;
        if (!Objects.equals(this.meta, that.meta)) return false;
        
        return true;
    }
    
    @Override
    public int hashCode() {
        // Mixes the same nine fields as equals in a multiply-by-31 chain, with a null title, memo
        // or meta counting as 0, so equal records hash alike.
        int result = Long.hashCode(id);
        result = 31 * result + text.hashCode();
        result = 31 * result + (title == null ? 0 : title.hashCode());
        result = 31 * result + formatType.hashCode();
        result = 31 * result + contentType.hashCode();
        result = 31 * result + Long.hashCode(createdAt);
        result = 31 * result + (favorite ? 1 : 0);
        result = 31 * result + (memo == null ? 0 : memo.hashCode());
        result = 31 * result + (meta == null ? 0 : meta.hashCode());
        return result;
    }
    
    @Override
    public String toString() {
        return "Barcode(" +
            "id=" + id + ", " +
            "text=" + text + ", " +
            "title=" + title + ", " +
            "formatType=" + formatType + ", " +
            "contentType=" + contentType + ", " +
            "createdAt=" + createdAt + ", " +
            "favorite=" + favorite + ", " +
            "memo=" + memo + ", " +
            "meta=" + meta +
        ")";
    }
    
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order is the layout CREATOR reads back; adding, removing or reordering a field
        // needs the same change there.
        out.writeLong(id);
        out.writeString(text);
        out.writeString(title);
        out.writeString(formatType.name());
        out.writeString(contentType.name());
        out.writeLong(createdAt);
        // favorite is written as 1 or 0.
        out.writeInt((favorite ? 1 : 0));
        out.writeString(memo);
        out.writeString(meta);        
    }
}
