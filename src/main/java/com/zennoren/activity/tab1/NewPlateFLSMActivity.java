/*
 * Shows the legal notice page in a WebView, taking its address from the config entry whose key is
 * legal_notices_url. Page start and load progress events drive a progress bar wrapper, which is
 * released in onDestroy. Any SSL error opens a dialog, and every way of closing that dialog
 * cancels the load. The header's left area closes the screen.
 */
package com.zennoren.activity.tab1;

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
import android.webkit.WebSettings;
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
 * 新拍照上牌--法律声明
 */

public class NewPlateFLSMActivity extends FragmentActivity implements View.OnClickListener {


    @BindView(R.id.tx_title)
    TextView tx_title;

    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;

    /**
     * Created in initView and set to null in onDestroy; the null checks in the web callbacks guard
     * against events that arrive after that.
     */
    private SlowlyProgressBar slowlyProgressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_plate_flsm_activity);
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseYes(this);
        initView();

    }


    @SuppressLint("ResourceAsColor")
    private void initView() {


        tx_title.setText(this.getString(R.string.flsm_title));
        tx_title.setVisibility(View.VISIBLE);
        img_left.setVisibility(View.VISIBLE);
        img_left.setBackgroundResource(R.drawable.jiantou_left);

        // The WebView is looked up directly rather than bound, so it is a local and is not kept as
        // a field.
        WebView webView = (WebView) this.findViewById(R.id.webView);


        layout_left.setOnClickListener(this);


        slowlyProgressBar = new SlowlyProgressBar((ProgressBar) this.findViewById(R.id.ProgressBar));

        WebSettings settings = webView.getSettings();


        settings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            // Every link loads in this same view, and returning true keeps the system from handing
            // the URL to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (slowlyProgressBar != null) {
                    slowlyProgressBar.onProgressStart();
                }
            }

            // Both buttons and the back key call cancel(), so a page with a certificate error
            // never goes on loading.
            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NewPlateFLSMActivity.this);
                builder.setMessage("ssl证书验证失败");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sslErrorHandler.cancel();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sslErrorHandler.cancel();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Checking only ACTION_UP makes one back press cancel once, because the
                        // key-down event also reaches this listener.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            sslErrorHandler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (slowlyProgressBar != null) {
                    slowlyProgressBar.onProgressChange(newProgress);
                }
            }
        });

        // 启动时未取到配置（如当时无网络）则无可加载的页
        if (AppApplication.getInstance().appConfigBean == null) {
            return;
        }
        // Every entry is checked and each match is loaded in turn, so the last matching entry is
        // the page left showing; with no match the view stays blank.
        for (int i = 0; i < AppApplication.getInstance().appConfigBean.getData().size(); i++) {


            if (AppApplication.getInstance().appConfigBean.getData().get(i).getConfigKey().equals("legal_notices_url")) {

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


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Released and cleared here so that late web callbacks skip the progress bar.
        if (slowlyProgressBar != null) {
            slowlyProgressBar.destroy();
            slowlyProgressBar = null;
        }
    }


}
