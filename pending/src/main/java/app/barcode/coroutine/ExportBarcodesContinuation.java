package app.barcode.coroutine;

import android.net.Uri;

import app.barcode.dao.Barcode;
import app.settings.info.AppInfo;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Writes the barcodes as CSV rows to the given uri.
 *
 */
@k.u.j.a.e_2(c = "com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel$exportBarcodes$2", f = "RecordViewModel.kt", l = {}, m = "invokeSuspend")
public final class ExportBarcodesContinuation extends k.u.j.a.h_2 implements k.x.c.p {
    public final RecordViewModel viewModel;
    public final Uri uri;
    public final List<Barcode> barcodes;

    public ExportBarcodesContinuation(RecordViewModel viewModel, Uri uri, List<Barcode> barcodes, k.u.d_2<? super ExportBarcodesContinuation> completion) {
        super(2, (k.u.d_2) completion);
        this.viewModel = viewModel;
        this.uri = uri;
        this.barcodes = barcodes;
    }

    @Override
    public final k.u.d_2<k.r> create(Object value, k.u.d_2<?> completion) {
        return (k.u.d_2<k.r>) (k.u.d_2) new ExportBarcodesContinuation(this.viewModel, this.uri, this.barcodes, (k.u.d_2) completion);
    }
    @Override
    public Object invoke(Object p1, Object p2) {
        // The export runs to the end without suspending, so invoke returns unit whatever
        // invokeSuspend gives back.
        ExportBarcodesContinuation continuation = new ExportBarcodesContinuation(this.viewModel, this.uri, this.barcodes, (k.u.d_2) p2);
        k.r unit = k.r.a;
        continuation.invokeSuspend(unit);
        return unit;
    }
    // Writes one header row from csv_file_headers, then one row per barcode: created time, text,
    // format label, content type label, favorite flag and memo. The header array must list its
    // columns in this same order.
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            g.c.c.y.a.g_2.z1(result);
            g.e.a.a.a(this.viewModel.context);
            Locale locale = Locale.getDefault();
            // reads a formatter constant so that the formatter class is initialized
            o.b.a.u.b initFormatter = o.b.a.u.b.a_4;
            o.b.a.u.c_2 builder = new o.b.a.u.c_2();
            // HH is the 24-hour clock, so two in the afternoon is written as 14.
            builder.h("yyyy-MM-dd HH:mm:ss");
            o.b.a.u.b formatter = builder.r(locale);
            OutputStream outputStream = this.viewModel.context.getContentResolver().openOutputStream(this.uri);
            Objects.requireNonNull(this.viewModel);
            // Korean spreadsheet tools expect MS949, everything else gets UTF-8
            String charset;
            // Only the default locale's language is compared, so every Korean region gets MS949.
            if (k.x.d.k_2.a(Locale.getDefault().getLanguage(), Locale.KOREAN.getLanguage())) {
                charset = "MS949";
            } else {
                charset = StandardCharsets.UTF_8.toString();
                k.x.d.k_2.d(charset, "UTF_8.toString()");
            }
            // A charset name the platform does not support throws UnsupportedEncodingException,
            // which reaches the caller through sneakyThrow.
            OutputStreamWriter outputWriter = new OutputStreamWriter(outputStream, charset);
            RecordViewModel viewModel = this.viewModel;
            List<Barcode> barcodes = this.barcodes;
            try {
                // Rows end with the platform separator, which is a lone "\n" on Android rather
                // than "\r\n".
                char[] lineSeparator = System.lineSeparator().toCharArray();
                // Fields are separated by commas and quoted with double quotes.
                i.a.a.a.a csvWriter = new i.a.a.a.a(outputWriter, ',', '"', false, lineSeparator);
                String[] headers = viewModel.context.getResources().getStringArray(R.array.csv_file_headers);
                for (String header : Arrays.copyOf(headers, headers.length)) {
                    csvWriter.a(header);
                }
                // ends the header row
                csvWriter.c.write(csvWriter.j);
                csvWriter.k = true;
                for (Barcode barcode : barcodes) {
                    o.b.a.f_2 createdTime = AppInfo.toDateTime(barcode.createdAt);
                    g.c.c.y.a.g_2.Z0(formatter, "formatter");
                    String dateFormat = formatter.a(createdTime);
                    csvWriter.a(dateFormat);
                    csvWriter.a(barcode.text);
                    String formatLabel = viewModel.context.getString(barcode.formatType.getLabelRes());
                    csvWriter.a(formatLabel);
                    String typeLabel = viewModel.context.getString(barcode.contentType.getLabelRes());
                    csvWriter.a(typeLabel);
                    // The favorite flag is written as Y or N, not true or false.
                    csvWriter.a((barcode.favorite ? "Y" : "N"));
                    String[] strArr = new String[1];
                    String memo = barcode.memo;
                    // A null memo becomes an empty field, so every row keeps the same column count
                    // as the header.
                    if (memo == null) {
                        memo = "";
                    }
                    strArr[0] = memo;
                    for (String str : strArr) {
                        csvWriter.a(str);
                    }
                    // ends the barcode row
                    csvWriter.c.write(csvWriter.j);
                    csvWriter.k = true;
                }
                // Buffered rows are flushed before the writer is handed on.
                csvWriter.c.flush();
            } catch (Throwable e) {
                g.c.c.y.a.g_2.u(outputWriter, e);
                throw e;
            }
            g.c.c.y.a.g_2.u(outputWriter, null);
            return k.r.a;
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, reaches the caller as it is, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it never fails and the throwable itself propagates;
        // the method never returns, and its RuntimeException return type only lets callers write
        // throw.
        throw (T) thrown;
    }
}
