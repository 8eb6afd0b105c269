/*
 * onCreate binds views, registers with EventBus and ActivitiesManager, and builds or restores the
 * tabs. It then sets the bottom bar listener and the connectivity receiver and starts the
 * auto-login; onDestroy undoes the registrations and any pending location update. showFragment
 * works over the fragments array that initFragments fills. Location flows from initLocation,
 * through a cached fix or one update via locationListener, into getAddress on a worker thread,
 * which sets the static clientAddress and posts GPS_GET_ADDRESS_SUCCESS. httpVersion sends the
 * local version and compares it with the answer's versionName.
 */
package com.zennoren.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennoren.R;
import com.zennoren.bean.BaseHttpBean;
import com.zennoren.bean.VersionBean;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.http.ApiResultCode;
import com.zennoren.http.Apis;
import com.zennoren.util.LogUtil;
import com.zennoren.util.ToastHelper;
import com.zennoren.util.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面: the four tabs (首页, 业务, 批文, 我的), switched by the bottom bar with show and hide.
 * It also does what the tabs ask of it: location (INIT_DINGWEI), the permission answer of
 * FragmentHome's request, the version check (TOKEN_MY_UPDATE_VERSION), the network state
 * (NET_CONNECT) and the auto-login at start.
 */
public class MainActivity extends FragmentActivity {
    /**定位得到的地址, sent by FragmentHome as "position"; null until located*/
    public static String clientAddress;
    /**FragmentHome's request code for the location permissions*/
    private static final int BAIDU_READ_PHONE_STATE = 100;

    @BindView(R.id.rg_tab)
    RadioGroup rg_tab;

    private FragmentHome fragmentHome;
    private FragmentBusiness fragmentBusiness;
    private FragmentApproval fragmentApproval;
    private FragmentMy fragmentMy;
    /**
     * The four tabs in bar order; showFragment hides every entry but the chosen one, so a tab left
     * out here would never be hidden.
     */
    private Fragment[] fragments;
    /**
     * Set only when INIT_DINGWEI arrives, which is why onDestroy checks it for null.
     */
    private LocationManager locationManager;
    Geocoder geocoder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered before the tabs exist, so events they post while starting reach this
        // activity; a plain post with no subscriber yet is not delivered later.
        EventBus.getDefault().register(this);
        ActivitiesManager.getInstance().addActivity(this);

        geocoder = new Geocoder(this, Locale.getDefault());
        // Runs before the listener is set, so every tab field is filled by the time a tab can be
        // picked.
        initFragments();
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home:
                        showFragment(fragmentHome);
                        break;
                    case R.id.rb_business:
                        showFragment(fragmentBusiness);
                        break;
                    case R.id.rb_approval:
                        showFragment(fragmentApproval);
                        break;
                    case R.id.rb_my:
                        showFragment(fragmentMy);
                        break;
                }
            }
        });

        //监听网络变化
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        //自动登录
        AppApplication.getInstance().doIsAutoLogin(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pairs with the unconditional registerReceiver in onCreate; unregistering a receiver that
        // was never registered would throw.
        unregisterReceiver(netReceiver);
        if (locationManager != null) {
            // Cancels a single update that is still pending, so locationListener is not called on
            // a destroyed activity.
            locationManager.removeUpdates(locationListener);
        }
        ActivitiesManager.getInstance().removeActivity(this);
    }

    /**
     * Adds the four tabs once, Home shown; after a re-creation the restored ones are used.
     */
    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        fragmentHome = (FragmentHome) fm.findFragmentByTag("home");
        fragmentBusiness = (FragmentBusiness) fm.findFragmentByTag("business");
        fragmentApproval = (FragmentApproval) fm.findFragmentByTag("approval");
        fragmentMy = (FragmentMy) fm.findFragmentByTag("my");
        // Only Home is checked because the four are added in one transaction, so after a
        // re-creation either all are restored or none is.
        if (fragmentHome == null) {
            fragmentHome = new FragmentHome();
            fragmentBusiness = new FragmentBusiness();
            fragmentApproval = new FragmentApproval();
            fragmentMy = new FragmentMy();
            // All four share one container and three are hidden at once, so Home is what shows
            // first.
            fm.beginTransaction()
                    .add(R.id.layout_content, fragmentHome, "home")
                    .add(R.id.layout_content, fragmentBusiness, "business")
                    .add(R.id.layout_content, fragmentApproval, "approval")
                    .add(R.id.layout_content, fragmentMy, "my")
                    .hide(fragmentBusiness)
                    .hide(fragmentApproval)
                    .hide(fragmentMy)
                    .commit();
        }
        fragments = new Fragment[]{fragmentHome, fragmentBusiness, fragmentApproval, fragmentMy};
    }

    /**
     * Hiding keeps each tab's view and state, unlike replacing; for example, picking Business
     * shows it and hides Home, Approval and My in one commit.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment f : fragments) {
            if (f == fragment) {
                ft.show(f);
            } else {
                ft.hide(f);
            }
        }
        ft.commit();
    }

    /**
     * FragmentHome asks for the location permissions through this activity, so the answer comes
     * here; it is handed on, and a grant there posts INIT_DINGWEI.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            // fragmentHome is set in onCreate, so it exists whenever a result can arrive.
            fragmentHome.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * MAIN delivers on the main thread even for events posted from other threads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any other message, including the GPS_GET_ADDRESS_SUCCESS and NET_CONNECT this activity
        // posts itself, matches neither branch and is ignored here.
        if (event.getMessage() == EventBusParam.INIT_DINGWEI) {//开始定位
            initLocation();
        } else if (event.getMessage() == EventBusParam.TOKEN_MY_UPDATE_VERSION) {//检查版本
            httpVersion(Apis.URL_VERSION);
        }
    }

    /**
     * The last known location of an enabled provider, else one update of the best enabled one.
     */
    @SuppressLint("MissingPermission")
    private void initLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only enabled providers count, in the order the system lists them, and the first with
            // a cached fix wins; for example, with gps lacking a fix and network having one,
            // network's fix is used.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    getAddress(location);
                    // Returns here, so no live update is requested once any cached fix exists,
                    // however old it is.
                    return;
                }
            }
            // An empty Criteria sets no requirement; with true only enabled providers count, and
            // null comes back when none is enabled.
            String provider = locationManager.getBestProvider(new Criteria(), true);
            // With no provider nothing is requested, and clientAddress keeps its old value.
            if (provider != null) {
                // Asks for one update, delivered on the main looper to locationListener; onDestroy
                // removes the listener if it has not fired.
                locationManager.requestSingleUpdate(provider, locationListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Thrown when the location permission is missing; it is only logged and nothing is
            // retried.
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Only a new fix matters here; provider status changes need no action, so the other three
     * callbacks are empty.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            getAddress(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Geocoder may go to the network, so it runs off the main thread; the address line becomes
     * clientAddress and GPS_GET_ADDRESS_SUCCESS makes the home page reload with it.
     */
    private void getAddress(final Location location) {
        // A new thread is started for each fix it is given.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // A null or empty result leaves clientAddress unchanged and posts nothing.
                    if (addresses != null && !addresses.isEmpty()) {
                        clientAddress = addresses.get(0).getAddressLine(0);
                        // Posted from the worker thread; subscribers using ThreadMode.MAIN still
                        // get it on the main thread.
                        EventBus.getDefault().post(new MessageEvent(EventBusParam.GPS_GET_ADDRESS_SUCCESS));
                    }
                } catch (IOException e) {
                    // Thrown when the geocoding service or the network is unavailable; it is only
                    // logged, so there is no address and no event.
                    LogUtil.e(e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 网络变化: sets isHasNet and tells the tabs by NET_CONNECT.
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        // Connectivity changes are sticky broadcasts, so this also runs right after
        // registerReceiver and sets isHasNet at start.
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // For example, airplane mode gives a null info, so isHasNet is false; a network that
            // is present but still connecting also counts as false.
            AppApplication.getInstance().isHasNet = info != null && info.isConnected();
            EventBus.getDefault().post(new MessageEvent(EventBusParam.NET_CONNECT));
        }
    };

    /**
     * 检查版本: asks the newest version and tells whether it differs from this one.
     */
    private void httpVersion(String url) {
        // The body says which platform asks, which version it runs and the current time.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(Apis.MOBILETYPE, Apis.ANDROID);
            jsonObj.put(Apis.VERSION, Utils.getLocalVersionName(this));
            jsonObj.put(Apis.TIME, System.currentTimeMillis() + "");
        } catch (JSONException e1) {
            // Only printed; the request is still sent with whatever keys were put before the
            // failure.
            e1.printStackTrace();
        }
        OkGo.post(url).tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jsonObj.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Gson gson = new Gson();
                        // The body is parsed twice: first as BaseHttpBean for the code and
                        // message, then, on success only, as VersionBean for the version under
                        // data.
                        BaseHttpBean baseHttpBean = gson.fromJson(body, BaseHttpBean.class);
                        if (baseHttpBean.getCode().equals(ApiResultCode.REQUEST_SUCCESS)) {
                            VersionBean bean = gson.fromJson(body, VersionBean.class);
                            String versionName = bean.getData().getVersionName();
                            // Plain string equality, not an ordering: any difference counts as a
                            // new version, whether the server's version is higher or lower.
                            if (versionName.equals(Utils.getLocalVersionName(MainActivity.this))) {
                                ToastHelper.show(getString(R.string.main_version_latest));
                            } else {
                                ToastHelper.show(getString(R.string.main_version_new, versionName));
                            }
                        } else {
                            ToastHelper.show(baseHttpBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogUtil.e(e.getMessage());
                        ToastHelper.show(getString(R.string.request_fail));
                    }
                });
    }
}
