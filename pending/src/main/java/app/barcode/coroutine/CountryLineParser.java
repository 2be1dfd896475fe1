package app.barcode.coroutine;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import k.x.d.a0;

/**
 * Reads the coordinates from a country_geo line that starts with the given country code followed by "=".
 */

public final class CountryLineParser extends k.x.d.m_2 implements k.x.c.l_2 {
    /**
     * Country code from the default locale; a line matches only if it begins with this code
     * followed by "=".
     */
    public final String country;
    public final a0<LatLng> result;

    public CountryLineParser(String country, a0<LatLng> result) {
        super(1);
        this.country = country;
        this.result = result;
    }

    @Override
    public Object invoke(Object line) {
        String data = (String) line;
        k.x.d.k_2.e(data, "line");
        if (k.d0.j_2.w(data, k.x.d.k_2.k(this.country, "="), false, 2)) {
            List<String> geos = k.d0.j_2.v(k.d0.j_2.z(data, "=", null, 2), new String[] { "," }, false, 0, 6);
            // For "FR=48.85,2.35" this gives latitude 48.85 and longitude 2.35. Fields after the
            // second are ignored; a non-numeric field throws NumberFormatException, and a missing
            // one throws IndexOutOfBoundsException.
            this.result.c = new LatLng(Double.parseDouble(geos.get(0)), Double.parseDouble(geos.get(1)));
        }
        return k.r.a;
    }
}
