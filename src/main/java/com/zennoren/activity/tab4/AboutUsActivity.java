/*
 * Shows a title bar with a back arrow and a line that fills the installed version name into the
 * about_us_version string. Clicking layout_left finishes the activity; no other view is given a
 * click listener.
 */
package com.zennoren.activity.tab4;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.Utils;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity);
        // Binding must follow setContentView and come before any use of the view fields, which are
        // null until then.
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseNo(this);
        img_left.setVisibility(View.VISIBLE);
        img_left.setImageResource(R.drawable.jiantou_left);
        layout_left.setOnClickListener(this);
        tx_title.setText(getResources().getString(R.string.about_us_title));
        // getString with an argument puts the version name into the format placeholder of
        // about_us_version.
        tv_version.setText(getResources().getString(R.string.about_us_version, Utils.getLocalVersionName(this)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
        }
    }
}
