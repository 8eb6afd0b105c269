/*
 * Shows a web page, whose URL arrives as the intent extra "url", in a JavaScript-enabled WebView
 * under a title bar with a back arrow. The page's load progress feeds a SlowlyProgressBar, links
 * open in the same WebView, and certificate errors raise a dialog whose buttons and back key all
 * cancel the load. The activity registers with EventBus in onCreate and unregisters in onDestroy,
 * closing itself when an EXIT_NEW message arrives.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.util.ColorUtil;
import com.zennoren.view.SlowlyProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationDetailActivity extends FragmentActivity implements View.OnClickListener{
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    private SlowlyProgressBar slowlyProgressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_detail_activity);
        // Binding must come before initView, which uses the bound title and back views.
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseYes(this);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in onCreate; the progress bar is destroyed and nulled
        // so that later WebView callbacks skip it.
        EventBus.getDefault().unregister(this);
        if (slowlyProgressBar!=null){
            slowlyProgressBar.destroy();
            slowlyProgressBar = null;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent){
        // Delivered on the main thread; any other message is ignored.
        if (messageEvent.getMessage()==EventBusParam.EXIT_NEW){
            this.finish();
        }
    }
    private String url;
    @SuppressLint("ResourceAsColor")
    private void initView(){
        tx_title.setText(getString(R.string.infomation_detail_title));
        tx_title.setVisibility(View.VISIBLE);
        img_left.setVisibility(View.VISIBLE);
        img_left.setBackgroundResource(R.drawable.jiantou_left);
        WebView webView = (WebView) findViewById(R.id.webView);
        layout_left.setOnClickListener(this);
        // With no extras, the getString call on a null bundle throws, the error is only printed,
        // url stays null and no page loads.
        try{
            Bundle bundle = getIntent().getExtras();
            url = bundle.getString("url");
        }catch (Exception ex){
            ex.printStackTrace();
        }
        slowlyProgressBar = new SlowlyProgressBar((ProgressBar) findViewById(R.id.ProgressBar));
        webView.getSettings().setJavaScriptEnabled(true);//支持js
        webView.setWebViewClient(new WebViewClient() {
            // The url parameter here is the clicked link and shadows the field; returning true
            // after loadUrl keeps every link inside this WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (slowlyProgressBar!=null){
                    slowlyProgressBar.onProgressStart();
                }

            }
            @Override
            // 证书验证失败时提示用户，不加载该页
            public void  onReceivedSslError  (WebView view, final SslErrorHandler handler,
                                               SslError error) {
                // Both buttons and a released back key cancel the handler, so none of these
                // choices goes on to load the page.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        InformationDetailActivity.this);
                builder.setMessage("ssl证书验证失败");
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
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the key-up of back is handled and consumed; other keys fall through
                        // to default handling.
                        if (event.getAction() == KeyEvent.ACTION_UP
                                && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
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
                // Progress values from the WebView go straight to the bar while it exists.
                if (slowlyProgressBar!=null){
                    slowlyProgressBar.onProgressChange(newProgress);
                }
            }
        });
        // Nothing is loaded when the extra was missing, which leaves the page blank.
        if (url!=null){
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // The back area in the title bar closes the screen.
        if (v.getId()==R.id.layout_left){
            finish();
        }
    }


}
