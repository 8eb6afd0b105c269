/*
 * Shows and edits the signed-in user's profile. On creation it fetches the profile from the server
 * and fills in the nickname, email and avatar views. Tapping a row opens one of four things: a
 * nickname dialog, the email screen, the password screen, or a bottom sheet offering camera or
 * gallery. Camera use first passes a storage-then-camera permission chain. Shot or picked images
 * go to BasicActivity; when an EventBus CROP_SUCCESS event arrives, the cropped file is uploaded,
 * its returned URL is saved as the new avatar, and the profile is fetched again. Every request
 * carries the token header and is tagged with this activity, so onDestroy can cancel all pending
 * ones.
 */
package com.zennoren.activity.tab4;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.bean.MyEntity;
import com.zennoren.bean.UpLoadBean;
import com.zennoren.bean.UserInfoBean;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.main.AppApplication;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.LogUtil;
import com.zennoren.util.PhotoUtils;
import com.zennoren.util.PreferencesUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
import com.zennoren.view.ZQImageViewRoundOval;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import com.squareup.picasso.Picasso;
import com.zx.dialoglib.BottomDialog;
import com.zx.dialoglib.SelectPositionCallBack;

import java.io.File;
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
 * 个人资料
 */
public class UserMessageActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * The annotated view fields are filled by ButterKnife.bind in onCreate and stay null until
     * then. Each id must exist in user_message_activity, or binding throws.
     */
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.layout_left)
    RelativeLayout layout_left;
    @BindView(R.id.layout_main)
    LinearLayout layout_main;
    @BindView(R.id.layout_head)       // 头像列表项
    RelativeLayout layout_head;
    @BindView(R.id.layout_username)
    RelativeLayout layout_username;
    @BindView(R.id.layout_email)
    RelativeLayout layout_email;
    @BindView(R.id.layout_modify_password)
    RelativeLayout layout_modify_password;


    private PopupWindow mpopupWindow;
    BottomDialog<MyEntity> dialog;
    /**
     * The options shown by the avatar bottom sheet, rebuilt on every avatar tap; a position in
     * this list is the index handed to selectPosition.
     */
    List<MyEntity> list = null;

    @BindView(R.id.tv_username)
    TextView tv_username;

    @BindView(R.id.img_head)
    ZQImageViewRoundOval img_head;

    @BindView(R.id.tv_email)
    TextView tv_email;

    /**
     * bind must follow setContentView, because the binding looks views up in the window's content.
     * initView runs last because it uses the bound views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_message_activity);
        ButterKnife.bind(this);
        // Registered here and only unregistered in onDestroy, so events posted while BasicActivity
        // or ModifyEmailActivity is on top still reach this activity.
        EventBus.getDefault().register(this);
        ColorUtil.setStatusBarImmerseNo(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels every request tagged with this activity, so no callback updates views or starts
        // follow-up requests after destruction.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Delivered on the main thread, because the handlers start requests whose callbacks touch
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // CROP_SUCCESS means BasicActivity has left the cropped image in its static uri_result.
        // That URI is converted to a file path, which is uploaded.
        if (event.getMessage() == EventBusParam.CROP_SUCCESS) {
            if (BasicActivity.uri_result != null) {
                httpUploadFile(Apis.URL_UPLOAD_FILE,
                        Utils.uriToFile(BasicActivity.uri_result, AppApplication.getInstance()).toString());
            }
        } else if (event.getMessage() == EventBusParam.MODIFY_EMAIL_SUCCESS) {
            // The email was changed on another screen, so the profile is fetched again to refresh
            // tv_email.
            httpUserInfo(Apis.URL_USER_INFO);
        }
    }

    /**
     * Makes the five profile rows clickable, then starts the first profile fetch that fills the
     * nickname, email and avatar.
     */
    private void initView() {
        layout_main.setBackgroundColor(getResources().getColor(R.color.white));
        img_left.setVisibility(View.VISIBLE);
        img_left.setImageResource(R.drawable.jiantou_left);
        tx_title.setVisibility(View.GONE);
        tx_title.setText(getResources().getString(R.string.user_message_title));
        layout_left.setOnClickListener(this);
        layout_head.setOnClickListener(this);
        layout_username.setOnClickListener(this);
        layout_email.setOnClickListener(this);
        layout_modify_password.setOnClickListener(this);

        httpUserInfo(Apis.URL_USER_INFO);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked row's id; any id not listed is ignored.
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;

            case R.id.layout_head:
                modifyHead();
                break;

            case R.id.layout_username:
                modifyUserName();
                break;

            case R.id.layout_modify_password:
                // 重置密码/修改密码
                modifyPassword();
                break;
            case R.id.layout_email:
                modifyEmail();
                break;

            default:
                break;
        }
    }

    private void modifyHead() {
        // The loop adds the entries in order, so position 0 is the camera entry and position 1 is
        // the album entry. selectPosition relies on that order.
        list = new ArrayList<MyEntity>();
        for (int i = 0; i < 2; i++) {
            MyEntity entity = new MyEntity();
            if (i == 0) {
                entity.name = "拍照";
                list.add(entity);
            } else if (i == 1) {
                entity.name = "相册";
                list.add(entity);
            }
        }
        dialog = new BottomDialog<MyEntity>(UserMessageActivity.this, list, new SelectPositionCallBack() {
            @Override
            public void selectPosition(int index) {
                //处理点击
                if (index == 0) {
                    // The camera path begins with the storage permission check, which chains into
                    // the camera permission check before PhotoUtils.takePhoto runs.
                    requestSdPermission();
                } else if (index == 1) {
                    // The gallery path asks for no permission here and opens the picker directly.
                    PhotoUtils.aldumPhoto(UserMessageActivity.this);
                }
            }
        });
        dialog.show();
    }

    private void modifyUserName() {
        /***
         * 加载自定义的dialog布局文件
         */
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.Theme_Transparent));
        // The dialog is built from a custom layout; its buttons are looked up in that inflated
        // view, not in the activity.
        View v = View.inflate(this, R.layout.modify_username_dialog, null);
        builder.setView(v);
        final EditText edt_username = (EditText) v.findViewById(R.id.edt_username);
        edt_username.setText(tv_username.getText().toString());
        // Putting the selection at the text length places the cursor after the last character; for
        // example "Tom" gives index 3.
        edt_username.setSelection(tv_username.getText().length());


        Button btnNo = (Button) v.findViewById(R.id.btn_no);
        Button btnYes = (Button) v.findViewById(R.id.btn_yes);

        final AlertDialog alertDialog = builder.create();
        // A transparent window background leaves only the custom layout visible.
        alertDialog.getWindow().setBackgroundDrawable(
                getResources().getDrawable(R.drawable.transparent_bg));
        alertDialog.show();

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is sent exactly as typed, with no trimming or empty check here.
                // tv_username changes only after the server confirms and the profile is fetched
                // again.
                alertDialog.dismiss();
                // 更改网络上的昵称
                httpModifyUserNickName(Apis.URL_MODIFY_HEAD_NICKNAME, edt_username.getText().toString());
            }
        });
    }

    private void modifyEmail() {
        startActivity(new Intent(UserMessageActivity.this, ModifyEmailActivity.class));
    }

    private void modifyPassword() {
        startActivity(new Intent(UserMessageActivity.this, ModifyPasswordActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If external storage is not mounted, the method toasts and returns, so no result is used,
        // not even a gallery pick.
        super.onActivityResult(requestCode, resultCode, data);
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "SDcard不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        // 如果是调用相机拍照时
        if (resultCode == RESULT_OK && requestCode == 1 && Uri.fromFile(PhotoUtils.picFile) != null) {
            // The file is wrapped in a content URI whose authority must match the FileProvider
            // declared for the app; otherwise getUriForFile throws.
            Uri uriSource = FileProvider.getUriForFile(UserMessageActivity.this, "com.zennoren.fileProvider", PhotoUtils.picFile);
            // Hands the image to BasicActivity for cropping. The upload happens later, when
            // CROP_SUCCESS arrives through EventBus.
            startActivity(BasicActivity.createIntent(UserMessageActivity.this, uriSource));
        }
        // 如果是直接从相册获取
        if (requestCode == 2 && data != null) {
            startActivity(BasicActivity.createIntent(UserMessageActivity.this, data.getData()));
        }
    }

    /**
     * 上传头像
     */
    private void httpUploadFile(String url, String filePath) {
        // 头token
        HttpHeaders headers = new HttpHeaders();
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);
        File file = new File(filePath);
        // Sends the file as multipart form data under the Apis.FILENAME field. The tag lets
        // onDestroy cancel the request.
        OkGo.post(url)// 请求方式和请求url
                .tag(this)// 请求的 tag, 主要用于取消对应的请求
                .isMultipart(true)                             // 强制使用 multipart/form-data 表单上传
                .cacheKey("cachePostKey")       // 设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT)// 缓存模式
                .params(Apis.FILENAME, file)
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // s 即为所需要的结果
                        Gson gson = new Gson();
                        // The body is parsed first as BaseHttpBean only to read the result code.
                        // It is parsed again as UpLoadBean only on success.
                        BaseHttpBean baseHttpBean = gson.fromJson(s, BaseHttpBean.class);
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            UpLoadBean upLoadBean = gson.fromJson(s, UpLoadBean.class);
                            // 修改网络上的头像
                            httpModifyUserHeadPic(Apis.URL_MODIFY_HEAD_NICKNAME, upLoadBean.getData().getOssobj_url());
                        } else {
                            // The server's own message is shown for any non-success code.
                            ToastHelper.show(baseHttpBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogUtil.e(e.getMessage());
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                    }
                });
    }


    /**
     * 修改头像
     */
    private void httpModifyUserHeadPic(String url, String headPic) {
        // 头token
        HttpHeaders headers = new HttpHeaders();
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);

        // The body has the same common fields as the other profile requests, plus headPic. The
        // nickname request posts to this same URL and differs only in sending nickName.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(this));
            // The timestamp is sent as a string; for example 1234567 milliseconds becomes
            // "1234567".
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");
            jsonObject.put("headPic", headPic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post(url)// 请求方式和请求url
                .tag(this)// 请求的 tag, 主要用于取消对应的请求
                .cacheKey("cachePostKey")       // 设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT)// 缓存模式
                .upJson(jsonObject.toString())
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // s 即为所需要的结果
                        LogUtil.e(s);
                        Gson gson = new Gson();
                        BaseHttpBean baseHttpBean = gson.fromJson(s, BaseHttpBean.class);
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            ToastHelper.show(getResources().getString(R.string.modify_success));
                            // Tells other subscribers that the profile changed. This activity's
                            // own handler does not act on this message, so it refreshes itself
                            // with the fetch below.
                            MessageEvent event = new MessageEvent(EventBusParam.MODIFY_USERINFO_SUCCESS);
                            EventBus.getDefault().post(event);

                            // Fetching again makes img_head show the newly stored avatar.
                            httpUserInfo(Apis.URL_USER_INFO);
                        } else {
                            ToastHelper.show(baseHttpBean.getMsg());

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogUtil.e(e.getMessage());
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                    }
                });
    }

    /**
     * 修改昵称
     */
    private void httpModifyUserNickName(String url, String nickName) {
        // 头token
        HttpHeaders headers = new HttpHeaders();
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);

        JSONObject jsonObject = new JSONObject();
        try {
            // Same body as the avatar request, except that the changed field is nickName.
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(this));
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");
            jsonObject.put("nickName", nickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post(url)// 请求方式和请求url
                .tag(this)// 请求的 tag, 主要用于取消对应的请求
                .cacheKey("cachePostKey")       // 设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT)// 缓存模式
                .upJson(jsonObject.toString())
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // s 即为所需要的结果
                        LogUtil.e(s);
                        Gson gson = new Gson();
                        BaseHttpBean baseHttpBean = gson.fromJson(s, BaseHttpBean.class);
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            ToastHelper.show(getResources().getString(R.string.modify_success));
                            // Tells other subscribers, then fetches the profile again so
                            // tv_username shows the saved nickname.
                            MessageEvent event = new MessageEvent(EventBusParam.MODIFY_USERINFO_SUCCESS);
                            EventBus.getDefault().post(event);

                            httpUserInfo(Apis.URL_USER_INFO);
                        } else {
                            ToastHelper.show(baseHttpBean.getMsg());

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogUtil.e(e.getMessage());
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                    }
                });
    }

    /**
     * 用户信息
     */
    private void httpUserInfo(String url) {
        // 头token
        HttpHeaders headers = new HttpHeaders();
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);

        // This request sends only the common fields; the token header identifies the user.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(this));
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post(url)// 请求方式和请求url
                .tag(this)// 请求的 tag, 主要用于取消对应的请求
                .cacheKey("cachePostKey")       // 设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT)// 缓存模式
                .upJson(jsonObject.toString())
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // s 即为所需要的结果
                        Gson gson = new Gson();
                        BaseHttpBean baseHttpBean = gson.fromJson(s, BaseHttpBean.class);
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            UserInfoBean userInfoBean = gson.fromJson(s, UserInfoBean.class);
                            // Both labels take the server values directly, including null.
                            tv_username.setText(userInfoBean.getData().getNickName());
                            tv_email.setText(userInfoBean.getData().getEmail());

                            try {
                                // A null or empty headPic shows the default avatar. Otherwise
                                // Picasso loads the URL, with the default drawable as both
                                // placeholder and error image.
                                if (userInfoBean.getData().getHeadPic() != null
                                        && !userInfoBean.getData().getHeadPic().equals("")) {
                                    Picasso.with(UserMessageActivity.this).load(userInfoBean.getData().getHeadPic())
                                            .error(R.drawable.user_message_touxiang)
                                            .placeholder(R.drawable.user_message_touxiang)
                                            .into(img_head);
                                } else {
                                    img_head.setImageResource(R.drawable.user_message_touxiang);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                img_head.setImageResource(R.drawable.user_message_touxiang);
                            }

                        } else if (baseHttpBean.getCode().equals(ApiResultCode.TOKEN_GUOQI)) {

                            AppApplication.getInstance().isLogin = false;
                            SharedPreferences.Editor editors = PreferencesUtil.getEditor(UserMessageActivity.this,
                                    PreferencesUtil.ACCOUNT);
                            editors.putString(PreferencesUtil.PHONE, "");
                            editors.putString(PreferencesUtil.PASSWORD, "");
                            editors.commit();

                            SharedPreferences.Editor editors_auto_login = PreferencesUtil.getEditor(UserMessageActivity.this,
                                    PreferencesUtil.ACCOUNT);
                            editors_auto_login.putBoolean(PreferencesUtil.IS_AUTO_LOGIN, false);
                            editors_auto_login.commit();

                            ToastHelper.show(getResources().getString(R.string.token_guoqi));

                            MessageEvent event = new MessageEvent(EventBusParam.TOKEN_GUOQI);
                            EventBus.getDefault().post(event);

                            startActivity(new Intent(UserMessageActivity.this, LoginActivity.class));
                        } else {

                            // Any other code resets the avatar to the default and shows the server
                            // message.
                            img_head.setImageResource(R.drawable.user_message_touxiang);
                            ToastHelper.show(baseHttpBean.getMsg());

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a network or parse failure, the avatar falls back to the default
                        // drawable.
                        img_head.setImageResource(R.drawable.user_message_touxiang);
                        LogUtil.e(e.getMessage());
                        ToastHelper.show(getResources().getString(R.string.request_fail));
                    }
                });
    }

    /**
     * If storage write access is missing, it is requested with code 10, and
     * onRequestPermissionsResult continues the chain. If it is already granted, the chain moves
     * straight to the camera check.
     */
    private void requestSdPermission() {

        // 检查是否具有 sd 卡读写权限
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    10);
        } else {
            requestCamraPermission();
        }
    }

    private void requestCamraPermission() {

        // 检查是否具有相机权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermission = ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                // Code 222 routes the answer to the camera case in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{
                                android.Manifest.permission.CAMERA},
                        222);
            } else {
                PhotoUtils.takePhoto(this);
            }
        } else {
            PhotoUtils.takePhoto(this);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Each request code matches one request above. A grant continues the chain (storage leads
        // to camera, camera leads to takePhoto), and a denial shows a toast and stops.
        switch (requestCode) {
            // sd 卡读写权限
            case 10:
                // Only one permission is requested per code, so only its first result is read.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestCamraPermission();
                } else {
                    ToastHelper.show(getResources().getString(R.string.sd_permission));
                }
                break;
            // 相机权限
            case 222:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoUtils.takePhoto(this);
                } else {
                    ToastHelper.show(getResources().getString(R.string.photo_permission));
                }
                break;
            default:
                // Codes not issued by this activity are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }
}
