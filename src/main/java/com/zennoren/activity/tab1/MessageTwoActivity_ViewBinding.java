/*
 * Binds the views of MessageTwoActivity to its annotated fields and clears them again. The
 * one-argument constructor searches the window's decor view, and each lookup uses ButterKnife's
 * findRequiredViewAsType, which fails with the quoted field name when an id is missing or has
 * another type. unbind nulls every field and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.zennoren.activity.tab1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.zennoren.R;
import com.zennoren.view.ProgressView;

public class MessageTwoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; it is null afterwards, which is how a repeated unbind is
     * detected.
     */
    private MessageTwoActivity target;

    @UiThread
    public MessageTwoActivity_ViewBinding(MessageTwoActivity target) {
        // The decor view contains the whole window content, so every id in the activity's layout
        // can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageTwoActivity_ViewBinding(MessageTwoActivity target, View source) {
        this.target = target;

        target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
        target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
        target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
        target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", RelativeLayout.class);
        target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
        target.progressview = Utils.findRequiredViewAsType(source, R.id.progressview, "field 'progressview'", ProgressView.class);
        target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
        target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
        target.layout_null = Utils.findRequiredViewAsType(source, R.id.layout_null, "field 'layout_null'", LinearLayout.class);
        target.img_null = Utils.findRequiredViewAsType(source, R.id.img_null, "field 'img_null'", ImageView.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
        target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
        target.btn_null = Utils.findRequiredViewAsType(source, R.id.btn_null, "field 'btn_null'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageTwoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer keeps the activity reachable.
        this.target = null;

        target.img_left = null;
        target.tx_title = null;
        target.layout_left = null;
        target.layout_main = null;
        target.xrefreshview = null;
        target.progressview = null;
        target.layout_progress = null;
        target.tv_title_name = null;
        target.layout_null = null;
        target.img_null = null;
        target.tv_1 = null;
        target.tv_2 = null;
        target.btn_null = null;
    }
}
