package app.ui;

import app.common.map.picker.CameraMoveListener;
import app.barcode.binding.CoordinatesFormBinding;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;

/**
 * Only stores the client, activity and coordinates binding given at construction. The fields are
 * final and never reassigned.
 */
public final class GenerationFormResultHandler implements CameraMoveListener {
    public final g.c.a.b.h.a client;
    public final GenerationFormActivity activity;
    public final CoordinatesFormBinding model;

    public GenerationFormResultHandler(g.c.a.b.h.a client2, GenerationFormActivity activity2, CoordinatesFormBinding model2) {
        this.client = client2;
        this.activity = activity2;
        this.model = model2;
    }
}
