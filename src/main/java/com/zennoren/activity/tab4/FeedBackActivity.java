/*
 * Feedback screen: the user types a message, may attach up to three pictures, and the whole thing
 * is posted as JSON to the feedback endpoint. Tapping the add tile opens a two-option sheet. The
 * camera option goes through the storage and camera permission checks first. Camera and album
 * results are both passed to BasicActivity for cropping. A finished crop arrives as an EventBus
 * CROP_SUCCESS event, which starts a multipart upload; the returned URL is kept in urls_feedback
 * and the tile is inserted into the grid before the add tile. After a successful submit the form
 * is swapped for a success panel, and the submit button then only closes the screen.
 */
package com.zennoren.activity.tab4;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.bean.MyEntity;
import com.zennoren.bean.UpLoadBean;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.main.AppApplication;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.ImageUtil;
import com.zennoren.util.LogUtil;
import com.zennoren.util.PhotoUtils;
import com.zennoren.util.PreferencesUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
import com.zennoren.country.MyGridView;
import com.zennoren.view.ProgressView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import com.zx.dialoglib.BottomDialog;
import com.zx.dialoglib.SelectPositionCallBack;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stays registered on EventBus from onCreate until onDestroy, and handles clicks on the back area
 * and the submit button.
 */
public class FeedBackActivity extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.layout_main)
    RelativeLayout layout_main;
    @BindView(R.id.btn_temp)
    Button btn_temp;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.layout_edt)
    RelativeLayout layout_edt;
    @BindView(R.id.layout_success)
    LinearLayout layout_success;
    @BindView(R.id.progressview)
    ProgressView progressview;

    /**
     * Entries for the bottom sheet, rebuilt with two fresh items each time addImage runs.
     */
    List<MyEntity> list = null;
    GridAdapter gridAdapter;
    /**
     * Tile for the picture about to be uploaded. A fresh one is inflated on every tap of the add
     * tile; each upload keeps the one that was newest when it started, for its progress and image.
     */
    View view_item;
    /**
     * Plus icon inside the add tile; hidden once three pictures are in the grid and shown again
     * after a delete.
     */
    ImageView img_add;
    /**
     * Views shown by the grid, in order. The add tile goes in first and uploads insert before it,
     * so it always stays last, and getView relies on that. Example: [add] becomes [pic1, add]
     * after one upload.
     */
    ArrayList<View> views = new ArrayList<View>();
    /**
     * URLs returned by successful uploads, in upload order; httpFeedBack sends the first three as
     * descPic1 to descPic3.
     */
    ArrayList<String> urls_feedback = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        ButterKnife.bind(this);
        // Registration must be in place before any crop, so that the CROP_SUCCESS event reaches
        // onMessageEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        ColorUtil.setStatusBarImmerseNo(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both the feedback request and the upload requests are tagged with this activity, so this
        // cancels any still running and their callbacks do not touch a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Runs on the main thread, so it may touch views. CROP_SUCCESS reads the cropped image's URI
     * from the static BasicActivity.uri_result, turns it into a file path and uploads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == EventBusParam.EXIT_FEEDBACK) {
            this.finish();
        } else if (event.getMessage() == EventBusParam.CROP_SUCCESS) {//裁剪图片
            // A null URI leaves nothing to upload, so the event is ignored.
            if (BasicActivity.uri_result != null) {
                httpUploadFile(Apis.URL_UPLOAD_FILE, Utils.uriToFile(BasicActivity.uri_result, FeedBackActivity.this).toString());
            }
        }
    }

    private void initView() {
        layout_main.setBackgroundColor(getResources().getColor(R.color.white));
        img_left.setVisibility(View.VISIBLE);
        img_left.setImageResource(R.drawable.jiantou_left);
        layout_left.setOnClickListener(this);
        tx_title.setText(getResources().getString(R.string.feedback_title));
        // Moving focus onto btn_temp keeps edt_content from being focused when the screen opens.
        btn_temp.setFocusable(true);
        btn_temp.setFocusableInTouchMode(true);
        btn_temp.requestFocus();
        btn_temp.requestFocusFromTouch();
        btn_submit.setOnClickListener(this);


        // The add tile is the only entry in views when the adapter is attached.
        View view_add = View.inflate(this, R.layout.feedback_img_add, null);
        img_add = (ImageView) view_add.findViewById(R.id.img_add);
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new tile is inflated after the sheet is shown and before any result comes
                // back, so the next upload picks it up through view_item.
                addImage();
                view_item = null;
                view_item = View.inflate(FeedBackActivity.this, R.layout.feedback_img_item, null);
            }
        });
        views.add(view_add);
        gridAdapter = new GridAdapter();
        gridview.setAdapter(gridAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.btn_submit:
                // After a successful submit the success panel is visible, so a second tap closes
                // the screen instead of sending again.
                if (layout_success.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    checkData();
                }
                break;
        }
    }

    /**
     * Shows a bottom sheet with two choices. Position 0 starts the camera path through the
     * permission checks; position 1 opens the album through PhotoUtils.
     */
    private void addImage() {
        list = new ArrayList<MyEntity>();
        for (int i = 0; i < 2; i++) {
            MyEntity myEntity = new MyEntity();
            if (i == 0) {
                myEntity.name = "拍照";
                list.add(myEntity);
            } else if (i == 1) {
                myEntity.name = "相册";
                list.add(myEntity);
            }
        }
        new BottomDialog(FeedBackActivity.this, list, new SelectPositionCallBack() {
            @Override
            public void selectPosition(int position) {
                if (position == 0) {
                    requestSdPermission();
                } else if (position == 1) {
                    PhotoUtils.aldumPhoto(FeedBackActivity.this);
                }
            }
        }).show();
    }

    private void checkData() {
        // An empty message is blocked with a toast, so pictures alone cannot be submitted.
        if (TextUtils.isEmpty(edt_content.getText())) {
            ToastHelper.show(getResources().getString(R.string.feedback_can_not_null));
        } else {
            httpFeedBack(Apis.URL_FEEDBACK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
            Toast.makeText(FeedBackActivity.this, "SDcard不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        //拍照
        if (resultCode == RESULT_OK && requestCode == 1) {
            Uri uri_picFile = Uri.fromFile(PhotoUtils.picFile);
            if (uri_picFile != null) {
                // The camera file is shared with the crop screen as a content URI through the
                // FileProvider authority, not as the file URI built above.
                Uri imageUri = FileProvider.getUriForFile(this, "com.zennoren.fileProvider", PhotoUtils.picFile);
                Intent intent = BasicActivity.createIntent(FeedBackActivity.this, imageUri);//启动裁剪
                startActivity(intent);
            }
        }
        //从相册中取图片
        if (requestCode == 2) {
            // A null Intent carries no picked image, so nothing is cropped.
            if (data != null) {
                Uri imageUri = data.getData();
                Intent intent = BasicActivity.createIntent(FeedBackActivity.this, imageUri);//启动裁剪
                startActivity(intent);
            }
        }
    }

    //提交意见反馈
    private void httpFeedBack(String url) {
        // Sends the login token as a header. The JSON body holds the platform, the app version,
        // the current time in milliseconds as a string, the message text and up to three picture
        // URLs.
        HttpHeaders headers = new HttpHeaders();
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(this));//取出版本号
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");

            jsonObject.put("content", edt_content.getText().toString());
            // Only indices 0 to 2 are mapped, so a fourth URL would not be sent; with two URLs
            // only descPic1 and descPic2 appear.
            if (urls_feedback.size() > 0) {
                for (int i = 0; i < urls_feedback.size(); i++) {
                    if (i == 0) {
                        jsonObject.put("descPic1", urls_feedback.get(i));
                    } else if (i == 1) {
                        jsonObject.put("descPic2", urls_feedback.get(i));
                    } else if (i == 2) {
                        jsonObject.put("descPic3", urls_feedback.get(i));
                    }
                }
            }


        } catch (JSONException e) {
            // A JSON failure is only logged, and the request below still goes out with whatever
            // fields were added.
            e.printStackTrace();
        }

        // Tagged with this activity so that onDestroy can cancel it; the upload uses the same
        // cache key.
        PostRequest request = OkGo.post(url)
                .tag(FeedBackActivity.this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .headers(headers)
                .upJson(jsonObject.toString());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseHttpBean entity = new Gson().fromJson(s, BaseHttpBean.class);
                // Only the code and message are read. The success code swaps the form for the
                // success panel and relabels the button, so the next tap closes the screen.
                if (entity.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                    ToastHelper.show(getResources().getString(R.string.submit_success));
                    layout_edt.setVisibility(View.GONE);
                    layout_success.setVisibility(View.VISIBLE);
                    btn_submit.setText(getResources().getString(R.string.feedback_go_home));
                } else if (entity.getCode().equals(ApiResultCode.TOKEN_GUOQI)) {
                    AppApplication.getInstance().isLogin = false;
                    SharedPreferences.Editor editor_account = PreferencesUtil.getEditor(FeedBackActivity.this, PreferencesUtil.ACCOUNT);
                    editor_account.putString(PreferencesUtil.PHONE, "");
                    editor_account.putString(PreferencesUtil.PASSWORD, "");
                    editor_account.commit();
                    SharedPreferences.Editor editor_account_auto = PreferencesUtil.getEditor(FeedBackActivity.this, PreferencesUtil.ACCOUNT);
                    editor_account_auto.putBoolean(PreferencesUtil.IS_AUTO_LOGIN, false);
                    editor_account_auto.commit();

                    ToastHelper.show(getResources().getString(R.string.token_guoqi));
                    EventBus.getDefault().post(new MessageEvent(EventBusParam.TOKEN_GUOQI));
                    startActivity(new Intent(FeedBackActivity.this, LoginActivity.class));
                } else {
                    ToastHelper.show(entity.getMsg());
                }
                // Hidden after every response, whatever the code.
                progressview.setVisibility(View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure this only logs, toasts and hides the progress view; the typed text
                // stays, so submit can be tapped again.
                super.onError(call, response, e);
                LogUtil.e(e.getMessage());
                ToastHelper.show(getResources().getString(R.string.request_fail));
                progressview.setVisibility(View.GONE);

            }
        });
    }

    //上传图片
    private void httpUploadFile(String url, String path) {
        final File file = new File(path);
        final View item = view_item;
        HttpHeaders headers = new HttpHeaders();
        // The file goes as a multipart part under Apis.FILENAME, and the request sets no headers
        // of its own.
        PostRequest request = OkGo.post(url)
                .tag(this)
                .isMultipart(true)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(Apis.FILENAME, file)
                .headers(headers);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                BaseHttpBean entity = gson.fromJson(s, BaseHttpBean.class);
                // A picture is added only for the success code with a non-empty ossobj_url;
                // otherwise nothing reaches urls_feedback or the grid.
                if (entity.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                    UpLoadBean upLoadBean = gson.fromJson(s, UpLoadBean.class);
                    if (upLoadBean.getData().getOssobj_url() != null && !upLoadBean.getData().getOssobj_url().equals("")) {
                        urls_feedback.add(upLoadBean.getData().getOssobj_url());
                        ImageView imageView = (ImageView) item.findViewById(R.id.img);
                        ImageUtil.httpGetBitmapPicasso(FeedBackActivity.this, upLoadBean.getData().getOssobj_url(), imageView, R.drawable.upload_temp_small);
                        // Inserting at size - 1 keeps the add tile last. Example: with [pic1, add]
                        // the new tile goes to index 1, giving [pic1, pic2, add].
                        views.add(views.size() - 1, item);
                        gridAdapter.notifyDataSetChanged();
                        // Four views means three pictures plus the add tile, which matches
                        // descPic1 to descPic3, so the add icon is hidden.
                        if (views.size() == 4) {
                            img_add.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastHelper.show(entity.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtil.e(e.getMessage());
                ToastHelper.show(getResources().getString(R.string.request_fail));

            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.upProgress(currentSize, totalSize, progress, networkSpeed);

                try {
                    DecimalFormat df0 = new DecimalFormat("0");
                    String vlaueS = df0.format(progress * 100);
                    vlaueS += "%";
                    TextView tv_center = (TextView) item.findViewById(R.id.tv_center);
                    tv_center.setText(vlaueS);
                    if (progress == 1) {
                        ToastHelper.show(getResources().getString(R.string.upload_success));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        });
    }

    /**
     * Serves the prebuilt views list directly, with items identified by position; convertView is
     * never reused, because each entry is its own view.
     */
    class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The last position is the add tile, which gets no preview or delete handlers; every
            // other position is a picture tile.
            if (position != (views.size() - 1)) {
                ImageView imageView = (ImageView) views.get(position).findViewById(R.id.img);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hands the shown bitmap to ScaleActivity through its static field before
                        // opening it. The cast requires the image view to hold a BitmapDrawable.
                        ScaleActivity.help_bitmap = ((BitmapDrawable) ((ImageView) views.get(position).findViewById(R.id.img)).getDrawable()).getBitmap();
                        startActivity(new Intent(FeedBackActivity.this, ScaleActivity.class));
                    }
                });
                ImageView img_delete = (ImageView) views.get(position).findViewById(R.id.img_delete);
                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the value captured when getView last ran for this tile;
                        // notifyDataSetChanged makes getView run again and rebind the listeners
                        // with the new positions.
                        views.remove(position);
                        // The picture's URL goes too, so a deleted picture is not sent.
                        urls_feedback.remove(position);
                        gridAdapter.notifyDataSetChanged();
                        // Dropping below four views frees a slot, so the add icon comes back.
                        if (views.size() < 4) {
                            img_add.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            return views.get(position);
        }


    }

    /**
     * First step of the camera path: storage permission, then camera. A request with code 10
     * resumes in onRequestPermissionsResult.
     */
    private void requestSdPermission() {
        //没有存储权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //没有权限，请求
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
        } else {
            //有权限则检查相机权限
            requestCamraPermission();
        }
    }

    private void requestCamraPermission() {
        // The runtime camera check is made only from API 23; older versions open the camera
        // straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) { //没有相机权限
                //没有权限，去请求
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 222);
            } else {
                //有权限则开启相机，启动拍照
                PhotoUtils.takePhoto(FeedBackActivity.this);
            }
        } else {
            PhotoUtils.takePhoto(FeedBackActivity.this);
        }
    }

    /**
     * Continues the permission chain. A grant for code 10 moves on to the camera check, a grant
     * for code 222 opens the camera, and a denial shows a toast; other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestCamraPermission();
                } else {
                    ToastHelper.show(getResources().getString(R.string.sd_permission));
                }
                break;
            case 222:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoUtils.takePhoto(FeedBackActivity.this);
                } else {
                    ToastHelper.show(getResources().getString(R.string.photo_permission));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

}
