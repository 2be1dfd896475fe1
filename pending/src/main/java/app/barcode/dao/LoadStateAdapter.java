package app.barcode.dao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppUtils;

import com.gmail.ecogeo.qrcode.R;

import d.s.d0;
import d.s.e0;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The progress bar shows only for a d0.b state. The retry button and error text show only for a
 * d0.a state, and any other state hides all three.
 */
public final class LoadStateAdapter extends e0 {
    public final Function0<Unit> retry;
    public LoadStateAdapter(Function0<Unit> retry) {
        super();

        this.retry = retry;
    }

    @Override
    public void v(RecyclerView.b0 viewHolder, d0 loadState) {
        // The cast holds because w only creates LoadStateViewHolder instances.
        LoadStateViewHolder holder = (LoadStateViewHolder) viewHolder;
        AppUtils.setViewVisible(holder.progressBar, loadState instanceof d0.b);
        boolean isError = loadState instanceof d0.a;
        AppUtils.setViewVisible(holder.retryButton, isError);
        AppUtils.setViewVisible(holder.errorText, isError);
    }

    @Override
    public RecyclerView.b0 w(ViewGroup parent, d0 loadState) {
        // attachToRoot is false because the RecyclerView attaches the row itself. parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_load_state, parent, false);
        Function0<Unit> retry = this.retry;
        return new LoadStateViewHolder(view, retry);
    }

    public static final class LoadStateViewHolder extends RecyclerView.b0 {
        public final Button retryButton;
        public final TextView errorText;
        public final ProgressBar progressBar;

        public LoadStateViewHolder(View view, Function0<Unit> retry) {
            super(view);

            // record_load_state must define txt_error, btn_retry and progress_bar with these view
            // types, or the casts or the listener call below fail.
            View foundView = view.findViewById(R.id.txt_error);
            this.errorText = (TextView)foundView;
            foundView = view.findViewById(R.id.btn_retry);
            this.retryButton = (Button)foundView;
            foundView = view.findViewById(R.id.progress_bar);
            this.progressBar = (ProgressBar)foundView;
            this.retryButton.setOnClickListener(new RetryClickListener(retry));
        }
    }
}
