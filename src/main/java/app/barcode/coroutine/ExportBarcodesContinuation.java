/*
 * Runs as a coroutine body that writes a list of barcodes as CSV to a uri chosen by the caller.
 * invokeSuspend first initializes the ThreeTen time data and builds a date formatter. It then
 * opens the uri through the content resolver and picks MS949 for a Korean default language or
 * UTF-8 otherwise. It writes one header row from the csv_file_headers string array, then one
 * six-field row per barcode. The writer is closed on success and on failure, and any exception,
 * checked or not, reaches the caller unchanged through sneakyThrow.
 */
package app.barcode.coroutine;

import android.net.Uri;

import app.barcode.dao.Barcode;
import app.settings.info.AppInfo;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel;
import com.jakewharton.threetenabp.AndroidThreeTen;

import de.siegmar.fastcsv.writer.CsvAppender;
import de.siegmar.fastcsv.writer.CsvWriter;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Writes the barcodes as CSV rows to the given uri.
 *
 */
@DebugMetadata(c = "com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel$exportBarcodes$2", f = "RecordViewModel.kt", l = {}, m = "invokeSuspend")
public final class ExportBarcodesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Supplies the context used for the content resolver, the string resources and the ThreeTen
    // setup.
    public final RecordViewModel viewModel;
    // Destination of the CSV output.
    public final Uri uri;
    // Written out in list order, one row each.
    public final List<Barcode> barcodes;

    public ExportBarcodesContinuation(RecordViewModel viewModel, Uri uri, List<Barcode> barcodes, Continuation<? super ExportBarcodesContinuation> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
        this.uri = uri;
        this.barcodes = barcodes;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ExportBarcodesContinuation(this.viewModel, this.uri, this.barcodes, (Continuation) completion);
    }
    @Override
    public Object invoke(Object p1, Object p2) {
        // Runs the body to completion and returns Unit whatever the body returned.
        ExportBarcodesContinuation continuation = new ExportBarcodesContinuation(this.viewModel, this.uri, this.barcodes, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            // Must run before any LocalDateTime is built from a barcode timestamp, since ThreeTen
            // needs its time zone data loaded first.
            AndroidThreeTen.init(this.viewModel.context);
            Locale locale = Locale.getDefault();
            // reads a formatter constant so that the formatter class is initialized
            DateTimeFormatter initFormatter = DateTimeFormatter.ISO_LOCAL_DATE;
            DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
            // Uses zero-padded fields and a 24-hour clock, so every date cell has the same width.
            builder.appendPattern("yyyy-MM-dd HH:mm:ss");
            // Builds the formatter with the default locale.
            DateTimeFormatter formatter = builder.toFormatter(locale);
            OutputStream outputStream = this.viewModel.context.getContentResolver().openOutputStream(this.uri);
            Objects.requireNonNull(this.viewModel);
            // Korean spreadsheet tools expect MS949, everything else gets UTF-8
            String charset;
            // Only language codes are compared, so any Korean locale gets MS949 whatever its
            // country.
            if (Intrinsics.areEqual(Locale.getDefault().getLanguage(), Locale.KOREAN.getLanguage())) {
                charset = "MS949";
            } else {
                charset = StandardCharsets.UTF_8.toString();
                Intrinsics.checkNotNullExpressionValue(charset, "UTF_8.toString()");
            }
            // An unsupported charset name makes this constructor throw a checked exception, which
            // is passed on through sneakyThrow.
            OutputStreamWriter outputWriter = new OutputStreamWriter(outputStream, charset);
            RecordViewModel viewModel = this.viewModel;
            List<Barcode> barcodes = this.barcodes;
            try {
                // Rows end with the platform line separator rather than a fixed one.
                char[] lineSeparator = System.lineSeparator().toCharArray();
                CsvWriter csvConfig = new CsvWriter();
                csvConfig.setFieldSeparator(',');
                csvConfig.setTextDelimiter('"');
                // Fields are quoted only when the writer finds it necessary, not always.
                csvConfig.setAlwaysDelimitText(false);
                csvConfig.setLineDelimiter(lineSeparator);
                CsvAppender csvWriter = csvConfig.append(outputWriter);
                // The headers must line up with the six fields written per row: date, text,
                // format, content type, favorite and memo.
                String[] headers = viewModel.context.getResources().getStringArray(R.array.csv_file_headers);
                for (String header : Arrays.copyOf(headers, headers.length)) {
                    csvWriter.appendField(header);
                }
                // ends the header row
                csvWriter.endLine();
                for (Barcode barcode : barcodes) {
                    // Turns the stored creation time into a LocalDateTime for the pattern above.
                    LocalDateTime createdTime = AppInfo.toDateTime(barcode.createdAt);
                    Intrinsics.checkNotNullExpressionValue(formatter, "formatter");
                    String formattedDate = formatter.format(createdTime);
                    csvWriter.appendField(formattedDate);
                    csvWriter.appendField(barcode.text);
                    String formatLabel = viewModel.context.getString(barcode.formatType.getDisplayNameRes());
                    csvWriter.appendField(formatLabel);
                    String typeLabel = viewModel.context.getString(barcode.contentType.getDisplayNameRes());
                    csvWriter.appendField(typeLabel);
                    // Writes the favorite flag as "Y" or "N".
                    csvWriter.appendField((barcode.favorite ? "Y" : "N"));
                    String[] strArr = new String[1];
                    String memo = barcode.memo;
                    // A null memo becomes an empty field, so every row keeps six columns.
                    if (memo == null) {
                        memo = "";
                    }
                    strArr[0] = memo;
                    // The single-element array means the memo is appended exactly once.
                    for (String str : strArr) {
                        csvWriter.appendField(str);
                    }
                    // ends the barcode row
                    csvWriter.endLine();
                }
                // Pushes any buffered rows down to the output stream before it is closed.
                csvWriter.flush();
            } catch (Throwable e) {
                // Closes the writer and its stream, then rethrows the original failure.
                CloseableKt.closeFinally(outputWriter, e);
                throw e;
            }
            CloseableKt.closeFinally(outputWriter, null);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; its return type only lets this be written as a throw
            // statement.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to a type parameter does no runtime check, so the original exception object is
        // thrown as-is, checked exceptions included.
        throw (T) thrown;
    }
}
