/*
 * Shows an image in a ScaleView and closes when the back layout is tapped. The bitmap comes from
 * the static help_bitmap, which the launching code must set before the activity starts, because
 * onCreate reads it only once.
 */
package com.zennoren.activity.tab4;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.view.ScaleView;

public class ScaleActivity extends FragmentActivity implements View.OnClickListener {
  public static Bitmap help_bitmap;

  @BindView(R.id.scrollview)
  ScaleView scaleView;
  @BindView(R.id.layout_back)
  LinearLayout layout_back;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.scale_activity);
    // Binding must come after setContentView, or the required views cannot be found.
    ButterKnife.bind(this);
    scaleView.setImageBitmap(help_bitmap);
    layout_back.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_back:
        finish();
        break;

      default:
        break;
    }
  }
}
