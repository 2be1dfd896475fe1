/*
 * Runs as a coroutine body that scans the country_geo raw resource line by line and returns the
 * LatLng recorded for the default locale's country code, or null when no line matches.
 * invokeSuspend opens the resource through the view model's context and reads it as UTF-8 through
 * a buffered reader. It passes each line to a CountryLineParser that shares a Ref.ObjectRef with
 * it; the parser writes any match into that ref. The ref's content is returned after the reader is
 * closed, and create and invoke each build a fresh instance bound to the same view model.
 */
package app.barcode.coroutine;

import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Iterator;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;

/**
 * Looks up the coordinates of the default locale's country in the country_geo raw resource.
 */

@DebugMetadata(c = "com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel$getCapitalGeoLocationByUserLocale$2", f = "GenerationFormViewModel.kt", l = {}, m = "invokeSuspend")
public final class CapitalLocationContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Supplies the context whose resources hold the country_geo file.
    public final GenerationFormViewModel viewModel;

    // The arity of 2 matches the Function2 shape of scope plus completion.
    public CapitalLocationContinuation(GenerationFormViewModel viewModel, Continuation<? super CapitalLocationContinuation> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument is ignored; only the completion differs between instances.
        return (Continuation<Unit>) (Continuation) new CapitalLocationContinuation(this.viewModel, (Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // The scope argument is unused; a new instance runs the body at once with a successful
        // Unit result.
        return new CapitalLocationContinuation(this.viewModel, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows at once if the resumed result carries a failure.
        ResultKt.throwOnFailure(result);
        // Shared with the parser and left null when no line matches; if several lines match, the
        // last one read wins because the parser overwrites it.
        Ref.ObjectRef<LatLng> latLngRef = new Ref.ObjectRef<>();
        // Lines are matched against this code exactly as returned, with no case folding.
        String country = Locale.getDefault().getCountry();
        InputStream inputStream = this.viewModel.context.getResources().openRawResource(R.raw.country_geo);
        Intrinsics.checkNotNullExpressionValue(inputStream, "context.resources.openRawResource(R.raw.country_geo)");
        Reader reader = new InputStreamReader(inputStream, Charsets.UTF_8);
        // The reader here is always an InputStreamReader, so the buffered branch is the one taken.
        BufferedReader bufferedReader =
                (reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader, ConstantsKt.DEFAULT_BUFFER_SIZE));
        Function1<String, Unit> action = new CountryLineParser(country, latLngRef);
        Intrinsics.checkNotNullParameter(bufferedReader, "$this$forEachLine");
        Intrinsics.checkNotNullParameter(action, "action");
        try {
            Intrinsics.checkNotNullParameter(bufferedReader, "$this$lineSequence");
            // Every line is read even after a match, because the loop has no early exit;
            // constrainOnce permits the sequence to be iterated a single time.
            for (Iterator iterator = SequencesKt.constrainOnce(TextStreamsKt.lineSequence(bufferedReader)).iterator(); iterator.hasNext();) {
                action.invoke((String) iterator.next());
            }
        } catch (Throwable e) {
            // Closes the reader and keeps the original exception as the one rethrown, with any
            // close failure attached to it.
            CloseableKt.closeFinally(bufferedReader, e);
            throw e;
        }
        CloseableKt.closeFinally(bufferedReader, null);
        // Holds the coordinates of the last matching line, or null.
        return latLngRef.element;
    }
}
