package com.zennoren.view;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Drives a web page's horizontal ProgressBar: shown from the start of loading, following the
 * page's progress, gone at 100.
 */
public class SlowlyProgressBar {
    private ProgressBar progressBar;

    public SlowlyProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void onProgressStart() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    public void onProgressChange(int newProgress) {
        progressBar.setProgress(newProgress);
        if (newProgress >= 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        progressBar = null;
    }
}
