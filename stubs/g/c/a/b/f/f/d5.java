package g.c.a.b.f.f;

import java.io.IOException;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for
// InvalidProtocolBufferException of the protobuf-lite copy shaded into Play services measurement (not served).
public class d5 extends IOException {
    public d5(String message) {
        super(message);
    }

    // truncatedMessage
    public static d5 a() {
        // Protobuf's own text goes on to say the input was truncated or a nested message
        // misreported its length.
        return new d5("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }

    // negativeSize
    public static d5 b() {
        return new d5("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
    }

    // invalidTag
    public static d5 c() {
        return new d5("Protocol message contained an invalid tag (zero).");
    }

    // parseFailure: a group without its end tag
    public static d5 d() {
        return new d5("Failed to parse the message.");
    }

    // invalidUtf8
    public static d5 e() {
        return new d5("Protocol message had invalid UTF-8.");
    }
}
