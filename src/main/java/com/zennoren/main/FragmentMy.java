/*
 * Drives the account tab: it shows either a login/register prompt or the user's nickname, phone
 * and avatar, along with a red unread dot, and routes taps to login, profile, feedback, messages,
 * chat, about and version-update handling. State flows mainly through EventBus. onCreateView
 * registers the fragment once, and login, logout, profile-change, token and message events then
 * arrive in onMessageEvent, which flips view visibility and calls httpUserInfo to refetch the
 * profile. The login flag, token and unread flag live on AppApplication and are shared with the
 * rest of the app. The view, its bindings and the registration are created once per fragment
 * instance; onDestroy removes the registration and cancels this fragment's tagged network
 * requests.
 */
package com.zennoren.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.manager.bean.ChatParamsBody;

import com.zennoren.R;
import com.zennoren.activity.tab1.MessageTwoActivity;
import com.zennoren.activity.tab4.AboutUsActivity;
import com.zennoren.activity.tab4.FeedBackActivity;
import com.zennoren.activity.tab4.LoginActivity;
import com.zennoren.activity.tab4.UserMessageActivity;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.bean.UserInfoBean;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.LogUtil;
import com.zennoren.util.PreferencesUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
import com.zennoren.view.PullToZoomScrollView2;
import com.zennoren.view.ZQImageViewRoundOval;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import com.squareup.picasso.Picasso;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main-screen tab showing login state, nickname, phone and avatar, plus entries for messages,
 * chat, feedback, version update and about. Login and logout state changes arrive as EventBus
 * messages and are handled in onMessageEvent.
 */
public class FragmentMy extends Fragment implements View.OnClickListener {

    @BindView(R.id.layout_all)
    LinearLayout layout_all;
    @BindView(R.id.tv_login_register)
    TextView tv_login_register;
    @BindView(R.id.btn_login_out)
    Button btn_login_out;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.img_message)
    ImageView img_message;
    @BindView(R.id.layout_feedback)
    RelativeLayout layout_feedback;
    @BindView(R.id.layout_version_update)
    RelativeLayout layout_version_update;
    @BindView(R.id.layout_user)
    LinearLayout layout_user;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.img_service)
    ImageView img_service;
    /**
     * Static so that the static refreshMessegeHongdian can reach it. It is assigned by
     * findViewById in onCreateView rather than bound, so it stays null until some FragmentMy has
     * built its view, and each later instance overwrites it.
     */
    static ImageView img_hongdian;
    @BindView(R.id.scrollview)
    PullToZoomScrollView2 scrollview;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * Public static avatar view, assigned in onCreateView by findViewById like img_hongdian. Each
     * instance that builds its view replaces the shared reference, and the login/logout handlers
     * and httpUserInfo write the default or loaded picture into it.
     */
    public static ZQImageViewRoundOval img_user;
    @BindView(R.id.layout_about_us)
    RelativeLayout layout_about_us;
    /**
     * Cached root view; non-null means inflation, binding and EventBus registration have already
     * happened for this instance.
     */
    View view;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view only the first time; later calls return the same cached view. Binding
        // and EventBus registration therefore run once per instance, which is why unregistering
        // waits until onDestroy.
        if (view == null) {
            view = View.inflate(getContext(), R.layout.fragment_my, null);
            ButterKnife.bind(this, view);
            EventBus.getDefault().register(this);
            // Makes the status bar immersive; initView later pushes layout_top down by the status
            // bar height so the header is not drawn under it.
            ColorUtil.setStatusBarImmerseYes(getActivity());
            img_user=(ZQImageViewRoundOval)view.findViewById(R.id.img_user);
            img_hongdian = (ImageView)view.findViewById(R.id.img_hongdian);
            // Must run after the bind and the two findViewById calls above, because it sets
            // listeners on these views and resizes them.
            initView();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the single register in onCreateView.
        EventBus.getDefault().unregister(this);
        // Cancels requests made with tag(this) in httpUserInfo, so in-flight profile requests are
        // stopped when the fragment goes away.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Runs on the main thread, so each branch may touch views directly; event codes are compared
     * with ==. A profile change only refetches. A login shows the account views, hides the login
     * prompt and refetches. LOGIN_OUT and TOKEN_GUOQI both clear the login flag and token and
     * reset the views, but only LOGIN_OUT also opens LoginActivity. The two message events just
     * refresh the red dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage() == EventBusParam.MODIFY_USERINFO_SUCCESS) {
            httpUserInfo(Apis.URL_USER_INFO);
        } else if (messageEvent.getMessage() == EventBusParam.LOGIN_SUCCESS_REFRESH) {
            btn_login_out.setVisibility(View.VISIBLE);
            tv_username.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.VISIBLE);
            tv_login_register.setVisibility(View.GONE);

            // The views are made visible first; nickname, phone and avatar are filled in later,
            // asynchronously, by httpUserInfo.
            httpUserInfo(Apis.URL_USER_INFO);
        } else if (messageEvent.getMessage()== EventBusParam.LOGIN_OUT) {
            tv_login_register.setVisibility(View.VISIBLE);
            AppApplication.getInstance().isLogin = false;
            // Clears the shared login state on AppApplication before switching the views, so other
            // screens reading it see the user as logged out.
            AppApplication.getInstance().token = null;
            img_user.setImageResource(R.drawable.icon_person_center_touxiang);
            btn_login_out.setVisibility(View.GONE);
            tv_username.setVisibility(View.GONE);
            tv_phone.setVisibility(View.GONE);
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }else if(messageEvent.getMessage()== EventBusParam.MESSAGE_GET_SUCCESS){
            refreshMessegeHongdian();
        }else if(messageEvent.getMessage()== EventBusParam.CLICK_MESSAGE_SUCCESS){
            refreshMessegeHongdian();
        }else if(messageEvent.getMessage()==EventBusParam.TOKEN_GUOQI) {
            tv_login_register.setVisibility(View.VISIBLE);
            AppApplication.getInstance().isLogin = false;
            AppApplication.getInstance().token = null;
            img_user.setImageResource(R.drawable.icon_person_center_touxiang);
            btn_login_out.setVisibility(View.GONE);
            tv_username.setVisibility(View.GONE);
            tv_phone.setVisibility(View.GONE);
        }
    }

    /**
     * When logged in, shows the red dot if AppApplication.isHasMessege is true and hides it with
     * INVISIBLE (keeping its space) if false. When logged out, it leaves the dot as it is. Because
     * it is static, a FragmentMy must already have run onCreateView, or img_hongdian is still
     * null.
     */
    public static void refreshMessegeHongdian(){
        if(AppApplication.getInstance().isLogin) {
            if (AppApplication.isHasMessege) {
                img_hongdian.setVisibility(View.VISIBLE);
            } else {
                img_hongdian.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Wires every clickable view to onClick, switches to the logged-in layout and starts the
     * profile fetch if AppApplication reports a login, shows the app version name, sizes the
     * avatar, offsets the header, then syncs the red dot.
     */
    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        tv_login_register.setOnClickListener(this);
        btn_login_out.setOnClickListener(this);
        img_user.setOnClickListener(this);
        layout_feedback.setOnClickListener(this);
        layout_version_update.setOnClickListener(this);
        img_message.setOnClickListener(this);
        img_service.setOnClickListener(this);
        tv_username.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        layout_about_us.setOnClickListener(this);

        if (AppApplication.getInstance().isLogin) {
            btn_login_out.setVisibility(View.VISIBLE);
            tv_username.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.VISIBLE);
            tv_login_register.setVisibility(View.GONE);
        }
        if(AppApplication.getInstance().isLogin){
            httpUserInfo(Apis.URL_USER_INFO);
        }
        tv_version.setText(Utils.getLocalVersionName(getActivity()));

        // The cast assumes img_user sits inside a LinearLayout. The avatar is forced to a 66 by 66
        // dp square, converted to pixels for the current screen density.
        LinearLayout.LayoutParams avatarParams = (LinearLayout.LayoutParams) img_user.getLayoutParams();
        avatarParams.width = Utils.dip2px(AppApplication.getInstance(), 66);
        avatarParams.height = Utils.dip2px(AppApplication.getInstance(), 66);
        img_user.setLayoutParams(avatarParams);

        // New FrameLayout params replace layout_top's previous ones, so its parent is expected to
        // be a FrameLayout. The top margin equals the status bar height and the other margins are
        // zero.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, Utils.getStatusBarHeight(getActivity()), 0, 0);
        layout_top.setLayoutParams(params);
        refreshMessegeHongdian();
    }

    /**
     * One listener, switched on view id, serves every view registered in initView. Profile,
     * feedback, messages and chat are gated on the login flag and fall back to LoginActivity;
     * login/register and about open their screens directly.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_register:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            // Only asks for confirmation; the actual logout happens through the LOGIN_OUT event
            // posted from the dialog.
            case R.id.btn_login_out:
                loginOut();
                break;
            case R.id.img_user:
            case R.id.tv_username:
            case R.id.tv_phone:
                if(AppApplication.getInstance().isLogin) {
                    startActivity(new Intent(getActivity(), UserMessageActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.layout_feedback:
                if(AppApplication.getInstance().isLogin) {
                    startActivity(new Intent(getActivity(), FeedBackActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // No version check happens here: the tap is broadcast as TOKEN_MY_UPDATE_VERSION for
            // whichever subscriber handles it.
            case R.id.layout_version_update:
                MessageEvent messageEvent=new MessageEvent(EventBusParam.TOKEN_MY_UPDATE_VERSION);
                EventBus.getDefault().post(messageEvent);
                break;
            case R.id.img_message:
                if(AppApplication.getInstance().isLogin) {
                    // Clears the in-memory unread flag and hides the dot immediately, before the
                    // message screen opens.
                    AppApplication.isHasMessege = false;
                    img_hongdian.setVisibility(View.INVISIBLE);

                    SharedPreferences.Editor editor = PreferencesUtil.getSharedPreference(getActivity(),
                            PreferencesUtil.ACCOUNT).edit();
                    editor.putBoolean("isHasMessege", true);
                    // commit writes synchronously and returns only once the value is stored,
                    // unlike apply.
                    editor.commit();

                    // This fragment is itself subscribed, so this post also runs
                    // refreshMessegeHongdian here, which now finds the flag false and keeps the
                    // dot hidden; other subscribers receive the same event.
                    EventBus.getDefault().post(new MessageEvent(EventBusParam.CLICK_MESSAGE_SUCCESS));
                    startActivity(new Intent(getActivity(), MessageTwoActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.img_service:
                if(AppApplication.getInstance().isLogin) {
                // Chat parameters are a fixed goods id and the setting id read from FragmentHome's
                // static settingid1 at the moment of the tap.
                ChatParamsBody paramsBody = new ChatParamsBody();
                paramsBody.goodsId = "lorrolor_test";
                paramsBody.settingId = FragmentHome.settingid1;
                Lorrolor.getInstance().startChat(getActivity(), paramsBody);}
                else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.layout_about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Shows a custom confirm dialog with a transparent theme and background, taking its title and
     * message from string resources. Cancel only dismisses it. Confirm dismisses it, turns off
     * auto login in the ACCOUNT preferences and posts LOGIN_OUT, which onMessageEvent turns into
     * the logged-out state and a jump to LoginActivity.
     */
    private void loginOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_Transparent));
        View contentView = View.inflate(getActivity(), R.layout.dialog_view_normal, null);
        builder.setView(contentView);
        ((TextView) contentView.findViewById(R.id.tv_1)).setText(getResources().getString(R.string.is_login_out_0));
        ((TextView) contentView.findViewById(R.id.tv_2)).setText(getResources().getString(R.string.is_login_out));
        Button btn_no = (Button) contentView.findViewById(R.id.btn_no);
        Button btn_yes = (Button) contentView.findViewById(R.id.btn_yes);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.transparent_bg));
        alertDialog.show();
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                SharedPreferences.Editor editor = PreferencesUtil.getEditor(getActivity(), PreferencesUtil.ACCOUNT);
                editor.putBoolean(PreferencesUtil.IS_AUTO_LOGIN, false);
                editor.commit();  //提交修改

                // Posted after the preference is committed, so any LOGIN_OUT subscriber already
                // sees auto login switched off.
                MessageEvent messageEvent=new MessageEvent(EventBusParam.LOGIN_OUT);
                EventBus.getDefault().post(messageEvent);
            }
        });
    }

    private void callPhone(final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_Transparent));
        View contentView = View.inflate(getActivity(), R.layout.dialog_two, null);
        builder.setView(contentView);
        ((TextView) contentView.findViewById(R.id.tv_2)).setText(phone);
        TextView tv_1 = (TextView) contentView.findViewById(R.id.tv_1);
        tv_1.setVisibility(View.VISIBLE);
        tv_1.setText(getResources().getString(R.string.call_phone));
        Button btn_no = (Button) contentView.findViewById(R.id.btn_no);
        Button btn_yes = (Button) contentView.findViewById(R.id.btn_yes);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.transparent_bg));
        alertDialog.show();
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Utils.callPhone(getActivity(), phone);
            }
        });
    }

    /**
     * Posts a JSON body to url with mobile type, app version name and the current time in
     * milliseconds as a string, sending the shared token as a header. It then fills the name,
     * phone and avatar from the reply. The request is tagged with this fragment so that onDestroy
     * can cancel it. An error code in the reply and a network error both put the default avatar
     * back.
     */
    private void httpUserInfo(String url) {
        HttpHeaders headers = new HttpHeaders();
        headers.put(Apis.TOKEN, AppApplication.getInstance().token);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObject.put(Apis.VERSION, Utils.getLocalVersionName(getActivity()));
            jsonObject.put(Apis.TIME, System.currentTimeMillis() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = OkGo.post(url).tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jsonObject.toString()).headers(headers);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // The reply is parsed twice: first as BaseHttpBean to read code and msg, then,
                // only on success, as UserInfoBean for the data. getCode must be non-null, since
                // equals is called on it.
                BaseHttpBean baseHttpBean = gson.fromJson(s, BaseHttpBean.class);
                if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                    UserInfoBean userInfoBean = gson.fromJson(s, UserInfoBean.class);
                    tv_username.setText(userInfoBean.getData().getNickName());
                    tv_phone.setText(userInfoBean.getData().getPhone());
                    try {
                        // A null or empty head picture URL gets the default avatar. Otherwise
                        // Picasso shows the default as a placeholder while loading and as the
                        // fallback if the load fails.
                        if (userInfoBean.getData().getHeadPic() != null&&!userInfoBean.getData().getHeadPic().equals("")) {
                            Picasso.with(getActivity())
                                    .load(userInfoBean.getData().getHeadPic())
                                    .error(R.drawable.icon_person_center_touxiang)
                                    .placeholder(R.drawable.icon_person_center_touxiang)
                                    .into(img_user);
                        } else {
                            img_user.setImageResource(R.drawable.icon_person_center_touxiang);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        img_user.setImageResource(R.drawable.icon_person_center_touxiang);
                    }
                } else {
                    // A non-success code shows the server's msg as a toast.
                    ToastHelper.show(baseHttpBean.getMsg());
                    img_user.setImageResource(R.drawable.icon_person_center_touxiang);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                img_user.setImageResource(R.drawable.icon_person_center_touxiang);
                LogUtil.e(e.getMessage());
                ToastHelper.show(getResources().getString(R.string.request_fail));
            }
        });
    }
}
