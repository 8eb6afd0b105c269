/*
 * Opens a pushed web page in a WebView, taking the title and URL from the AppApplication
 * singleton. initView enables JavaScript, keeps every link navigation inside the same WebView, and
 * feeds page-start and progress callbacks into a SlowlyProgressBar. An SSL certificate error
 * raises a dialog whose buttons and back key all cancel the load. onDestroy destroys the progress
 * helper and nulls the field, which the WebView callbacks check before use.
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
 * 推送Url
 */
public class MessageH5Activity extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;



    /**
     * Created in initView and nulled in onDestroy; WebView callbacks arriving after that see null
     * and skip it.
     */
    private SlowlyProgressBar slowlyProgressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_h5_activity);
        ButterKnife.bind(this);
        //透明导航栏
        ColorUtil.setStatusBarImmerseYes(this);
        initView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (slowlyProgressBar != null) {
            slowlyProgressBar.destroy();
            slowlyProgressBar = null;
        }
    }

    @SuppressLint("ResourceAsColor")

    private void initView() {
        //标题
        tx_title.setText(getString(R.string.message_result_title));
        tx_title.setVisibility(View.VISIBLE);
        //返回
        img_left.setVisibility(View.VISIBLE);
        img_left.setBackgroundResource(R.drawable.jiantou_left);
        // Found by findViewById rather than bound, and kept only as a local.
        WebView webView = (WebView) findViewById(R.id.webView);


        layout_left.setOnClickListener(this);

        //进度条
        slowlyProgressBar = new SlowlyProgressBar((ProgressBar) findViewById(R.id.ProgressBar));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each followed URL in this WebView and returns true so the navigation is
                // handled here rather than opened elsewhere.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Restarts the progress animation for each page load, including links followed
                // through shouldOverrideUrlLoading.
                if (slowlyProgressBar != null) {
                    slowlyProgressBar.onProgressStart();
                }
            }
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                //证书验证失败时提示用户，不加载该页
                AlertDialog.Builder builder = new AlertDialog.Builder(MessageH5Activity.this);
                builder.setMessage("ssl证书验证失败");
                //点击按钮事件回调
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                //物理键返回键监听
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                AlertDialog dialog = builder.create();
                //显示弹窗
                dialog.show();
            }
        });
        // Forwards the WebView's 0 to 100 progress values to the progress bar.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (slowlyProgressBar != null) {
                    slowlyProgressBar.onProgressChange(newProgress);
                }
            }
        });

        //打开网页
        if (AppApplication.getInstance().baidupush_title != null) {
            tx_title.setText(AppApplication.getInstance().baidupush_title);
        }
        if (AppApplication.getInstance().baidupush_url != null) {
            webView.loadUrl(AppApplication.getInstance().baidupush_url);
        }
    }
    @Override
    public void onClick(View v) {
        // Only the back area uses this listener.
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
        }
    }

}
