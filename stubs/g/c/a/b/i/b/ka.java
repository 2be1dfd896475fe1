package g.c.a.b.i.b;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for a
// Play services measurement internal whose shared instance AppUtils.sharedState holds (not served).
public class ka {
}
