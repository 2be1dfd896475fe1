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

import k.x.d.a0;

/**
 * Looks up the coordinates of the default locale's country in the country_geo raw resource.
 */

@k.u.j.a.e_2(c = "com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel$getCapitalGeoLocationByUserLocale$2", f = "GenerationFormViewModel.kt", l = {}, m = "invokeSuspend")
public final class CapitalLocationContinuation extends k.u.j.a.h_2 implements k.x.c.p {
    public final GenerationFormViewModel viewModel;

    public CapitalLocationContinuation(GenerationFormViewModel viewModel, k.u.d_2<? super CapitalLocationContinuation> completion) {
        super(2, (k.u.d_2) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final k.u.d_2<k.r> create(Object value, k.u.d_2<?> completion) {
        return (k.u.d_2<k.r>) (k.u.d_2) new CapitalLocationContinuation(this.viewModel, (k.u.d_2) completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return new CapitalLocationContinuation(this.viewModel, (k.u.d_2) completion).invokeSuspend(k.r.a);
    }

    // Returns the LatLng of the last matching line, or null when no line of country_geo matches
    // the default locale's country.
    @Override
    public final Object invokeSuspend(Object result) {
        g.c.c.y.a.g_2.z1(result);
        // The parser cannot assign a local from inside its lambda, so it writes the match into
        // this holder instead.
        a0<LatLng> latLngRef = new a0<>();
        String country = Locale.getDefault().getCountry();
        // The raw resource is read as text in the charset passed to the reader below.
        InputStream inputStream = this.viewModel.context.getResources().openRawResource(R.raw.country_geo);
        k.x.d.k_2.d(inputStream, "context.resources.openRawResource(R.raw.country_geo)");
        Reader reader = new InputStreamReader(inputStream, k.d0.a.a);
        // An InputStreamReader is never a BufferedReader, so the 8192-char buffer is always added
        // here.
        BufferedReader bufferedReader =
                (reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader, 8192));
        k.x.c.l_2 action = new CountryLineParser(country, latLngRef);
        k.x.d.k_2.e(bufferedReader, "$this$forEachLine");
        k.x.d.k_2.e(action, "action");
        try {
            k.x.d.k_2.e(bufferedReader, "$this$lineSequence");
            // Every line is visited even after a match, so a later line for the same country
            // replaces an earlier one.
            for (Iterator iterator = g.c.c.y.a.g_2.D(new k.w.a(bufferedReader)).iterator(); iterator.hasNext();) {
                action.invoke(iterator.next());
            }
        } catch (Throwable e) {
            g.c.c.y.a.g_2.u(bufferedReader, e);
            // The error from reading or parsing is passed to the caller after the reader is handed
            // on with it.
            throw e;
        }
        g.c.c.y.a.g_2.u(bufferedReader, null);
        return latLngRef.c;
    }
}
