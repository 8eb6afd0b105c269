/*
 * Shows the user agreement page in a WebView below a title bar whose left button closes the
 * activity. onCreate sets the layout, binds the views and sets the status bar style, then initView
 * attaches the WebView clients before looking up the page address in the application's
 * configuration. Page loads drive a SlowlyProgressBar through start and progress callbacks, and
 * links open inside the same WebView. A certificate error shows a dialog, and the load is
 * cancelled whichever button is pressed. If no configuration was loaded, the page stays blank.
 */
package com.zennoren.activity.tab4;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.main.AppApplication;
import com.zennoren.util.ColorUtil;
import com.zennoren.view.SlowlyProgressBar;

/**
 * 用户协议
 */
public class UserAgreeMentActivity extends FragmentActivity implements View.OnClickListener {
  @BindView(R.id.tx_title)
  TextView tx_title;

  @BindView(R.id.img_left)
  ImageView img_left;

  @BindView(R.id.layout_left)
  RelativeLayout layout_left;

  /**
   * Created in initView before either WebView client is attached, so the callbacks can reach it
   * once pages start loading.
   */
  private SlowlyProgressBar slowlyProgressBar;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_agreement_activity);
    ButterKnife.bind(this);
    // 设置顶部状态栏颜色
    ColorUtil.setStatusBarImmerseYes(UserAgreeMentActivity.this);
    initView();
  }

  @SuppressLint("ResourceAsColor")
  private void initView() {
    tx_title.setText(getString(R.string.use_agreement_title));
    tx_title.setVisibility(View.VISIBLE);
    img_left.setVisibility(View.VISIBLE);
    img_left.setBackgroundResource(R.drawable.jiantou_left);

    WebView webView = (WebView) findViewById(R.id.webView);
    layout_left.setOnClickListener(this);

    slowlyProgressBar = new SlowlyProgressBar((ProgressBar) findViewById(R.id.ProgressBar));
    // JavaScript is enabled before any URL is loaded, so scripts on the agreement page run from
    // the first load.
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the link in this view and returning true keeps navigation inside the activity
        // instead of handing it to another app.
        view.loadUrl(url);
        return true;
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (slowlyProgressBar != null)
          slowlyProgressBar.onProgressStart();
      }

      // 证书验证失败时提示用户，不加载该页
      @Override
      public void onReceivedSslError(WebView webView, final SslErrorHandler mHandler, SslError error) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(UserAgreeMentActivity.this);
        mBuilder.setMessage("ssl证书验证失败");
        mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            mHandler.cancel();
          }
        });
        mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            mHandler.cancel();  //表示挂起连接，为默认方式
          }
        });
        mBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
          @Override
          public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the key release is handled, so one back press cancels the load and closes the
            // dialog once; every other key returns false and gets the dialog's default handling.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
              mHandler.cancel();
              dialog.dismiss();
              return true;
            }
            return false;
          }
        });
        mBuilder.create().show();
      }
    });

    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (slowlyProgressBar != null)
          slowlyProgressBar.onProgressChange(newProgress);
      }
    });

    // 启动时未取到配置（如当时无网络）则无可加载的页
    if (AppApplication.getInstance().appConfigBean == null) {
      return;
    }
    // Every entry keyed register_protocol triggers loadUrl, so with duplicate entries the last
    // match is the one shown; with no match nothing loads.
    for (int i = 0; i < AppApplication.getInstance().appConfigBean.getData().size(); i++) {
      if (AppApplication.getInstance().appConfigBean.getData().get(i).getConfigKey().equals("register_protocol")) {
        webView.loadUrl(AppApplication.getInstance().appConfigBean.getData().get(i).getConfigVal());
      }
    }
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_left:
        finish();
        break;

      default:
        break;
    }
  }

}
