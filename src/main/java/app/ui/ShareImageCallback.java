/*
 * Kotlin one-argument function that shares the file captured at construction as an image. It
 * builds a content Uri through FileProvider with the authority "<package name>.provider", wraps
 * the Uri in an ACTION_SEND intent and starts a chooser titled eco_share_with. The argument is
 * cast to File, but the captured file is the one shared.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.permission.AppFileProvider;

import com.gmail.ecogeo.qrcode.BarcodeImageViewActivity;
import com.gmail.ecogeo.qrcode.R;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShareImageCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final BarcodeImageViewActivity activity;
    public final File file;

    @Override
    public Unit invoke(Object arg) {
        File saveAs = (File) arg;
        Context context = this.activity;
        File file = this.file;
        int i = AppFileProvider.NONE;
        // FileProvider throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".provider", file);
        Intrinsics.checkNotNullExpressionValue(uri, "getUri(this, saveAs)");
        Context shareContext = this.activity;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.setDataAndType(uri, "image/*");
        // FLAG_ACTIVITY_NEW_TASK and FLAG_GRANT_READ_URI_PERMISSION
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(shareContext.getPackageManager()) != null) {
            Intent chooser = Intent.createChooser(intent, shareContext.getString(R.string.eco_share_with));
            // The chooser is the intent actually started, so it carries its own NEW_TASK flag.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareContext.startActivity(chooser);
        }
        return Unit.INSTANCE;
    }

    public ShareImageCallback(BarcodeImageViewActivity barcodeImageViewActivity, File sharedFile) {
        super(1);
        this.activity = barcodeImageViewActivity;
        this.file = sharedFile;
    }
}
