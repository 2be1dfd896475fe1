package g.c.a.b.f.f;

import java.util.ArrayList;

// Stand-in (app code never calls it; only AppUtils.kt's kept library internals use it) for
// IntList of the shaded protobuf-lite copy (not served): i(value) = addInt.
public class w4 extends ArrayList<Integer> implements a5<Integer> {
    public void i(int value) {
        // Always appends, whereas protobuf's IntArrayList.addInt throws once the list is
        // immutable.
        add(value);
    }
}
