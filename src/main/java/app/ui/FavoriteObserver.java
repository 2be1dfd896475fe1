/*
 * Keeps the favorite menu item in step with the observed flag. True shows a filled star tinted
 * with the favorite-on color, and false shows an outline star tinted with the favorite-off color.
 */
package app.ui;

import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;
import com.gmail.ecogeo.qrcode.R;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteObserver implements Observer<Boolean> {
    public final MenuItem favoriteItem;
    public final BarcodeDetailActivity activity;

    public FavoriteObserver(MenuItem favoriteItem, BarcodeDetailActivity activity) {
        this.favoriteItem = favoriteItem;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean favorite) {
        MenuItem item = this.favoriteItem;
        BarcodeDetailActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null flag fails with an exception here instead of being treated as false.
        Intrinsics.checkNotNullExpressionValue(favorite, "favorite");
        item.setIcon(favorite
                ? R.drawable.eco_ic_star
                : R.drawable.eco_ic_star_outline);
        // The tint is applied after setIcon because getIcon returns the drawable just installed.
        // Tinting first would color the previous icon, which is then replaced.
        item.getIcon().setTint(
                ContextCompat.getColor(activity, favorite ? R.color.theme_favorite_on : R.color.favorite_off)
        );
    }
}
