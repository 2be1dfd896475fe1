/*
 * Shows and hides an indeterminate progress bar on an activity. The bar is found or created on the
 * first show() and kept in bar, so later calls reuse it.
 */
package app.launcher;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.gmail.ecogeo.qrcode.R;

/**
 * 프로그래스 진행 바를 표시/숨김 처리한다.
 */
public class ProgressIndicator {

    public Activity activity;
    public ProgressBar bar;

    public void hide() {
        if(bar != null) {
            bar.setIndeterminate(false);
            bar.setVisibility(View.GONE);
        }
    }

    public void show() {
        Activity a = this.activity;
        // activity must be set before show() is called; a destroyed activity is left untouched.
        if(a.isDestroyed()) return;
        if(bar == null) {
            View v = a.findViewById(R.id.eco_progress_indicator);
            if(v != null) {
                bar = (ProgressBar) v;
            } else {
                ViewGroup parent = (ViewGroup) a.findViewById(android.R.id.content).getRootView();
                v = LayoutInflater.from(a).inflate(R.layout.eco_progress_indicator, parent, false);
                parent.addView(v);
                bar = (ProgressBar) v;
            }
        }
        bar.setIndeterminate(true);
        bar.setVisibility(View.VISIBLE);
    }

}
