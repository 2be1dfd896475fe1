package g.c.a.a.f;

import java.net.URL;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for the
// datatransport CCT backend (not served): a = HttpRequest(url, body, apiKey), b = HttpResponse
// (b = redirect URL or null).
public final class d_2 {
    public static final class a {
        public final URL a;
        public final Object b;
        public final String c;

        public a(URL url, Object body, String apiKey) {
            this.a = url;
            this.b = body;
            this.c = apiKey;
        }
    }

    public static final class b {
        public final int a;
        public final URL b;
        public final long c;

        public b(int code, URL redirectUrl, long nextRequestMillis) {
            this.a = code;
            this.b = redirectUrl;
            this.c = nextRequestMillis;
        }
    }
}
