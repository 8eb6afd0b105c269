/*
 * Crops a picture to its centre square and hands the result back through a static field and an
 * event. createIntent puts the source uri into the intent's data with read permission. onCreate
 * decodes and crops it through cropSquare, and finishes at once with a toast if that fails. The
 * confirm button writes the crop as a JPEG to the cache folder, stores the file uri in uri_result
 * and only then posts CROP_SUCCESS, so a receiver that reads uri_result when the event arrives
 * finds the new file.
 */
package com.zennoren.activity.tab4;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.LogUtil;
import com.zennoren.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪图片: shows the centre square of the picture; the confirm button saves it to a file in the
 * cache folder, sets uri_result to that file and posts CROP_SUCCESS for the screen that started
 * this one.
 */
public class BasicActivity extends FragmentActivity implements View.OnClickListener {

    /** The cropped picture (a file uri). */
    public static Uri uri_result;

    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.img_crop)
    ImageView img_crop;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    /**
     * Set once in initView. It is null only when cropping failed, and in that case initView
     * finishes the activity.
     */
    Bitmap bitmap_crop;

    public static Intent createIntent(Context context, Uri source) {
        Intent intent = new Intent(context, BasicActivity.class);
        intent.setData(source);
        // Lets this activity read a content uri that the caller was granted.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_activity);
        ButterKnife.bind(this);
        ColorUtil.setStatusBarImmerseNo(this);
        initView();
    }

    private void initView() {
        img_left.setVisibility(View.VISIBLE);
        img_left.setImageResource(R.drawable.jiantou_left);
        layout_left.setOnClickListener(this);
        tx_title.setText(getResources().getString(R.string.crop_title));
        btn_confirm.setOnClickListener(this);

        bitmap_crop = cropSquare(getIntent().getData());
        // A picture that can't be read closes the screen at once. The return keeps the null bitmap
        // out of img_crop.
        if (bitmap_crop == null) {
            ToastHelper.show(getResources().getString(R.string.crop_fail));
            finish();
            return;
        }
        img_crop.setImageBitmap(bitmap_crop);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.btn_confirm:
                // A millisecond timestamp in the name gives each confirm its own file in the cache
                // folder.
                File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // JPEG at quality 90 of 100. try-with-resources closes the stream before the
                    // uri is published.
                    bitmap_crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    LogUtil.e(e.getMessage());
                    ToastHelper.show(getResources().getString(R.string.crop_fail));
                    return;
                }
                // Set before the event is posted, because receivers read this static field when
                // the event arrives.
                uri_result = Uri.fromFile(file);
                EventBus.getDefault().post(new MessageEvent(EventBusParam.CROP_SUCCESS));
                finish();
                break;
        }
    }

    /**
     * Reads the picture through the ContentResolver (shrunk by powers of two to about 1024 px on
     * its short side) and cuts the largest square out of its centre; null if it can't be read.
     */
    private Bitmap cropSquare(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the picture's size, not its pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample size while the short side would still be at least 1024 after the
            // next halving. Example: for 4000×3000, 3000/2=1500 passes the test and sets 2; then
            // 3000/4=750 stops the loop, so the picture decodes at 2000×1500.
            while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= 1024) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                source = BitmapFactory.decodeStream(in, null, options);
            }
            if (source == null) {
                return null;
            }
            int size = Math.min(source.getWidth(), source.getHeight());
            // The offsets centre the square. Example: for 2000×1500 the size is 1500, x is
            // (2000-1500)/2=250 and y is 0.
            return Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            return null;
        }
    }
}
