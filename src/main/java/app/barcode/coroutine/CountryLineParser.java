/*
 * Handles one line of the country_geo scan: when the line starts with the country code followed by
 * "=", it splits the rest at commas and stores the first two parts as latitude and longitude in
 * the shared ref. Any other line leaves the ref unchanged.
 */
package app.barcode.coroutine;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Reads the coordinates from a country_geo line that starts with the given country code followed by "=".
 */

public final class CountryLineParser extends Lambda<Unit> implements Function1<String, Unit> {
    public final String country;
    public final Ref.ObjectRef<LatLng> result;

    public CountryLineParser(String country, Ref.ObjectRef<LatLng> result) {
        super(1);
        this.country = country;
        this.result = result;
    }

    @Override
    public Unit invoke(String line) {
        String data = line;
        Intrinsics.checkNotNullParameter(data, "line");
        // The prefix match is case-sensitive, and the "=" stops country "AB" from matching a line
        // that starts with "ABC=".
        if (StringsKt.startsWith(data, Intrinsics.stringPlus(this.country, "="), false)) {
            // For "AB=10.5,20.25" this gives ["10.5", "20.25"] and so LatLng(10.5, 20.25); a value
            // without a comma makes get(1) throw, and a non-numeric part makes parseDouble throw.
            List<String> geos = StringsKt.split(StringsKt.substringAfter(data, "=", data), new String[] { "," }, false, 0);
            this.result.element = new LatLng(Double.parseDouble(geos.get(0)), Double.parseDouble(geos.get(1)));
        }
        return Unit.INSTANCE;
    }
}
