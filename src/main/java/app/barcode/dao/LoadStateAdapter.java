/*
 * Renders the paging header or footer row that reports a list's load state, passing one shared
 * retry callback into every row. onCreateViewHolder inflates the row layout and builds a
 * LoadStateViewHolder, which looks up the progress bar, error text and retry button and wires the
 * button to the callback. onBindViewHolder then switches those views' visibility each time Paging
 * delivers a new LoadState.
 */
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

import androidx.paging.LoadState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The progress bar shows only for a Loading state. The retry button and error text show only for an
 * Error state, and any other state hides all three.
 */
public final class LoadStateAdapter extends androidx.paging.LoadStateAdapter<RecyclerView.ViewHolder> {
    /**
     * Passed unchanged to each holder's RetryClickListener; the adapter itself never calls it.
     */
    public final Function0<Unit> retry;
    public LoadStateAdapter(Function0<Unit> retry) {
        super();

        this.retry = retry;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, LoadState loadState) {
        // The cast holds because onCreateViewHolder only creates LoadStateViewHolder instances.
        LoadStateViewHolder holder = (LoadStateViewHolder) viewHolder;
        AppUtils.setViewVisible(holder.progressBar, loadState instanceof LoadState.Loading);
        // One flag drives both error views, so the button and the text always appear or hide
        // together.
        boolean isError = loadState instanceof LoadState.Error;
        AppUtils.setViewVisible(holder.retryButton, isError);
        AppUtils.setViewVisible(holder.errorText, isError);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, LoadState loadState) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_load_state, parent, false);
        Function0<Unit> retry = this.retry;
        return new LoadStateViewHolder(view, retry);
    }

    public static final class LoadStateViewHolder extends RecyclerView.ViewHolder {
        public final Button retryButton;
        public final TextView errorText;
        public final ProgressBar progressBar;

        public LoadStateViewHolder(View view, Function0<Unit> retry) {
            super(view);

            View foundView = view.findViewById(R.id.txt_error);
            this.errorText = (TextView)foundView;
            foundView = view.findViewById(R.id.btn_retry);
            this.retryButton = (Button)foundView;
            foundView = view.findViewById(R.id.progress_bar);
            this.progressBar = (ProgressBar)foundView;
            // The listener is attached once, when the holder is created, so binding a new state
            // does not reattach it.
            this.retryButton.setOnClickListener(new RetryClickListener(retry));
        }
    }
}
