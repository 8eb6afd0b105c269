/*
 * Binds the H5 activity's title, back icon and back area from a source view, by default the
 * window's decor view, and nulls them on unbind; the WebView and progress bar are not bound here.
 */
package com.zennoren.activity.tab1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennoren.R;

public class MessageH5Activity_ViewBinding implements Unbinder {
    private MessageH5Activity target;

    @UiThread
    public MessageH5Activity_ViewBinding(MessageH5Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageH5Activity_ViewBinding(MessageH5Activity target, View source) {
        this.target = target;

        // Required lookups: a missing id or a different view type fails when binding.
        target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
        target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
        target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageH5Activity target = this.target;
        // Throws on a second unbind, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tx_title = null;
        target.img_left = null;
        target.layout_left = null;
    }
}
