/*
 * Sets up process-wide state when the app starts. onCreate stores the instance, picks langType
 * from the locale, and configures the global OkGo client with that language header. It then posts
 * the config request, starts the Lorrolor SDK and loads the stored message flag. doIsAutoLogin
 * posts the stored phone and password; on success it fills token and isLogin, which other screens
 * read, and broadcasts a refresh event. getMeIconBitmap and stream2ByteArray turn a bundled asset
 * into a Bitmap.
 */
package com.zennoren.main;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.util.Log;

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.network.imInf.utils.NLogger.NLogger;

import com.zennoren.R;
import com.zennoren.bean.AppConfigBean;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.bean.LoginSuccessBean;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.util.LogUtil;
import com.zennoren.util.PreferencesUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AppApplication extends Application {
	/**
	 * Holds the simple name of Application itself, not of this subclass.
	 */
	public static final String TAG = Application.class.getSimpleName();   
	public static AppApplication instance;
	public SharedPreferences.Editor editor;
	public boolean isNetConnect = true;//网络是否连接成功
    /**
     * Set to true only by a successful httpLogin here; screens such as FragmentApproval read it to
     * gate their actions.
     */
    public boolean isLogin = false;
    public String token;
	/**
	 * "1" for a CN locale, "0" otherwise, as chosen in setLanguage; it is sent as a request
	 * header.
	 */
	public String langType = "1";
    public Vibrator mVibrator;
    public String channelId = "123";//用于Push token
    public String app_packageName = "com.zennoren";
//百度Push返回的扩展内容
    public String baidupush_title;
    public String baidupush_type;
    public String baidupush_description;
    public String baidupush_url;  
    // 网络是否可用
    public boolean isHasNet = true;
	public static boolean isHasMessege;
	// 返回应用程序实例
	public static AppApplication getInstance() {
		return AppApplication.instance;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Must come first because setLanguage and initOkGo write and read through getInstance().
		instance = this;
		// setLanguage also calls initOkGo, so it has to run before httpGetAppConfig, which builds
		// its request with OkGo.post.
		setLanguage();
		httpGetAppConfig(Apis.URL_CONFIG_LIST);
		
		//Ntalker接入
		Lorrolor.getInstance().enableDebug(false); 
		Lorrolor.getInstance().initSDK(getApplicationContext(), FragmentHome.siteid);
		checkMessagePush();
	}	
	private void checkMessagePush(){
		// Copies the persisted flag into the static field, defaulting to false when it was never
		// saved.
		isHasMessege = PreferencesUtil.getSharedPreference(
				AppApplication.this, PreferencesUtil.ACCOUNT)
				.getBoolean("isHasMessege", false);
	}
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		NLogger.t("onTrimMemory").i(level+"");
	}
	
	/**
	 * Stays null until the asynchronous config request succeeds.
	 */
	public AppConfigBean appConfigBean;
	private void setLanguage() {
		if (Utils.isZh(AppApplication.this).equals("CN")) {
			AppApplication.getInstance().langType = "1";
		} else {
			AppApplication.getInstance().langType = "0";
		}
		initOkGo();
	}
	
	/**
	 * 获取图标bitmap
	 * @return
	 */
	public Bitmap getMeIconBitmap(){
		Bitmap bitmap = null;
		// try-with-resources closes the asset stream; on IOException the method returns null.
		try (InputStream is = getAssets().open("ufo_res/ufo_defult_me_icon.png")) {
			byte[] data = stream2ByteArray(is);
			//将字节数据解析为bitmap
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	/**
	 * 将输入流获取到byte[] 在获取bitmap时使用
	 * @param is
	 * @return
	 */
	public byte[] stream2ByteArray(InputStream is) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Reads in 16 KiB chunks; for example, a 40 KiB asset takes three reads of 16, 16 and 8
		// KiB.
		int length = 16 * 1024;
		byte[] buffer = new byte[length];

		int len = 0;
		try {
			while ((len = is.read(buffer, 0, buffer.length)) != -1) {
				bos.write(buffer, 0, len);
			}
			bos.flush();
		} catch (IOException e) {
			// On a read failure, the bytes gathered so far are returned, possibly none.
			Log.i(TAG, "stream2ByteArray fail");
		}

		return bos.toByteArray();
	}
	public void initOkGo(){
		HttpHeaders headers = new HttpHeaders();
		// The header value is captured now, so a later change to langType reaches requests only if
		// initOkGo runs again.
		headers.put("langType", AppApplication.getInstance().langType);
		HttpParams params = new HttpParams();
		OkGo.init(this);
		try {
			// Global defaults: 2000 ms connect, read and write timeouts, three retries, no cache
			// and persistent cookies.
			OkGo.getInstance()
					.debug("OkGo", Level.INFO, true)
					.setConnectTimeout(2000L)
					.setReadTimeOut(2000L)
					.setWriteTimeOut(2000L)
					.setCacheMode(CacheMode.NO_CACHE)
					.setCacheTime(-1L)
					.setRetryCount(3)
					.setCookieStore(new PersistentCookieStore())
					.addCommonHeaders(headers)                      //设置全局公共头
					.addCommonParams(params);                       //设置全局公共参数
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
		    private void httpGetAppConfig(String url) {
		    	// When isHasNet is false, a toast is shown, no request is sent and appConfigBean
		    	// stays null.
		    	if (!getInstance().isHasNet) {
		    		ToastHelper.show(getResources().getString(R.string.no_network));
					return;
		    	}
		    		
				JSONObject jsonObj = new JSONObject(); 
				try {
					jsonObj.put(Apis.MOBILETYPE, Apis.ANDROID);
					jsonObj.put(Apis.VERSION, Utils.getLocalVersionName(AppApplication.this));	
					jsonObj.put(Apis.TIME, System.currentTimeMillis()+"");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}			
				// This request overrides the global NO_CACHE with CacheMode.DEFAULT; it uses the
				// same cache key as the login request.
				PostRequest post = OkGo.post(url).tag(this)
		                .cacheKey("cachePostKey")
		                .cacheMode(CacheMode.DEFAULT)
		                .upJson(jsonObj.toString());
		        post.execute(new StringCallback(){
					@Override
					public void onSuccess(String body, Call call,
							Response response) {
						Gson gson = new Gson();
						// The body is parsed once as BaseHttpBean to read code and msg, then again
						// as the specific bean on success.
						BaseHttpBean baseHttpBean = gson.fromJson(body, BaseHttpBean.class);
						String code = baseHttpBean.getCode();
						if (code.equals(ApiResultCode.REQUEST_SUCCESS)) {
							appConfigBean = gson.fromJson(body, AppConfigBean.class);
							
						} else {
							ToastHelper.show(baseHttpBean.getMsg());
						}
							
					}

					@Override
			        public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						LogUtil.e(e.getMessage());
					}
		        });
				    		
		    }

	/**
	 * 判断是否自动登录
	 */
	public void doIsAutoLogin(Activity activity) {
		// Login runs only when the stored auto-login flag is true; otherwise nothing happens.
		boolean isAutoLogin = PreferencesUtil.getSharedPreference(AppApplication.this, PreferencesUtil.ACCOUNT)
				.getBoolean(PreferencesUtil.IS_AUTO_LOGIN, false);
			if (isAutoLogin) {
				httpLogin(Apis.URL_LOGIN,activity);
			}
	}

	private void httpLogin(String url, Activity activity) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(Apis.MOBILETYPE, Apis.ANDROID);
			jsonObj.put(Apis.VERSION, Utils.getLocalVersionName(AppApplication.this));
			jsonObj.put(Apis.TIME, System.currentTimeMillis()+"");
			// Phone and password come from the stored account preferences, or "" when they are
			// absent.
			jsonObj.put("phone",PreferencesUtil.getSharedPreference(AppApplication.this, PreferencesUtil.ACCOUNT).getString(PreferencesUtil.PHONE, ""));
			jsonObj.put("password",PreferencesUtil.getSharedPreference(AppApplication.this, PreferencesUtil.ACCOUNT).getString(PreferencesUtil.PASSWORD, ""));
			jsonObj.put("channelId",getInstance().channelId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		PostRequest post = OkGo.post(url).tag(this)
				.cacheKey("cachePostKey")
				.cacheMode(CacheMode.DEFAULT)
				.upJson(jsonObj.toString());
		post.execute(new StringCallback(){
			@Override
			public void onSuccess(String body, Call call,
								  Response response) {
				Gson gson = new Gson();
				BaseHttpBean baseHttpBean = gson.fromJson(body, BaseHttpBean.class);
				String code = baseHttpBean.getCode();
				if (code.equals(ApiResultCode.REQUEST_SUCCESS)) {
					LoginSuccessBean bean = gson.fromJson(body, LoginSuccessBean.class);
					// The token is stored and isLogin is set before the event is posted, so
					// subscribers see the logged-in state.
					getInstance().token = bean.getData().getToken();
					getInstance().isLogin=true;
					EventBus.getDefault().post(new MessageEvent(EventBusParam.LOGIN_SUCCESS_REFRESH));

				} else {
					ToastHelper.show(baseHttpBean.getMsg());
				}

			}
			@Override
			public void onError(Call call, Response response, Exception e) {
				// Only delegates to super, so a failed auto-login leaves isLogin and token
				// unchanged.
				super.onError(call, response, e);
			}
		});


	}


}
