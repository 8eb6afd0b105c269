/*
 * Robolectric tests of the app's start-up paths, run against the backend started once for the
 * class. They cover the splash hand-off and tab switching, a granted location reaching the home
 * notices, the version row's toast, network loss and return through the connectivity broadcast, a
 * push broadcast raising the red dots and a notification, and auto-login from saved preferences.
 * setUp resets the event bus, the application's login, token and network fields and MainActivity's
 * static client address, because these live on shared or static state. Results that come back from
 * the backend are awaited with TestSupport.waitUntil, using the recursive has/shows helpers to
 * search the view tree.
 */
package com.zennoren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennoren.R;
import com.zennoren.TestSupport;
import com.zennoren.activity.tab1.MessageDescriptionActivity;
import com.zennoren.activity.tab1.MessageH5Activity;
import com.zennoren.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

/**
 * The start: splash and tabs, location, network state, version check, push message,
 * auto-login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Its public login and network fields are set directly to put the app in a known state before
     * each test.
     */
    private final AppApplication app = AppApplication.getInstance();

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Before
    public void setUp() {
        TestSupport.resetEventBus();
        // Logged out and online is the baseline. Tests that need a session call TestSupport.logIn
        // before MainActivity is built.
        app.isLogin = false;
        app.token = null;
        app.isHasNet = true;
        MainActivity.clientAddress = null;
    }

    @After
    public void tearDown() {
        // clientAddress is static, so it is cleared after the test as well as before. This keeps
        // an address found here out of later tests in the same JVM.
        MainActivity.clientAddress = null;
    }

    private MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle runs the main-thread work queued during setup, such as fragment transactions, so
        // the tab fragments exist before callers look them up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View tab(MainActivity activity, String tag) {
        // Tabs are found by fragment tag. An unknown tag gives a null fragment, so a wrong tag
        // fails with a NullPointerException rather than an assertion message.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void splashOpensMainAndTabsSwitch() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advancing the looper clock 3.1 s lets the splash's delayed start of MainActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself after starting MainActivity.
        assertTrue(start.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // tags and tabs are parallel arrays: index i names both the radio button and the fragment
        // it should reveal.
        String[] tags = {"home", "business", "approval", "my"};
        int[] tabs = {R.id.rb_home, R.id.rb_business, R.id.rb_approval, R.id.rb_my};
        // The order 0, 3, 1, 2 starts at home and then jumps between non-neighbouring tabs. After
        // each click, only the fragment with the same index may be visible, and each of the other
        // three must be hidden.
        for (int i : new int[]{0, 3, 1, 2}) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < 4; j++) {
                assertEquals(tags[j] + " after tab " + tags[i], i == j,
                        tab(main, tags[j]).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void grantedLocationGivesAddressAndHomeReloadsWithIt() {
        MainActivity main = startMain();
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
        // FragmentHome asked through the activity (code 100); the user grants.
        shadowOf(app).grantPermissions(permissions);
        // The LocationManager and Geocoder shadows hand back these fixed values. So a last-known
        // GPS fix at 22.2, 113.5 resolves to the single address line set below.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(22.2);
        location.setLongitude(113.5);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "测试路1号");
        shadowOf(main.geocoder).setFromLocation(Collections.singletonList(address));

        // Calling onRequestPermissionsResult directly with request code 100 plays the user's
        // grant. The three results line up with the three permissions in order.
        main.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The backend echoes the position as a notice; the marquee holds every notice.
        TestSupport.waitUntil("the position notice",
                () -> has(tab(main, "home").findViewById(R.id.marqueeview), "当前位置: 测试路1号", false));
        // The geocoded line is also kept in the static MainActivity.clientAddress, which is why
        // setUp and tearDown clear it.
        assertEquals("测试路1号", MainActivity.clientAddress);
    }

    @Test
    public void versionRowTellsOfNewerVersion() {
        MainActivity main = startMain();
        main.findViewById(R.id.rb_my).performClick();
        tab(main, "my").findViewById(R.id.layout_version_update).performClick();
        // The toast text carries the version name from the backend's version answer. waitUntil
        // covers the asynchronous request.
        TestSupport.waitUntil("the version toast", () -> "发现新版本 1.1.0".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void networkChangeSetsStateAndTabsFollow() {
        // Later checks expect the business list rows (businessNo) to come back, so the test starts
        // logged in.
        TestSupport.logIn("13800000000");
        MainActivity main = startMain();
        main.findViewById(R.id.rb_business).performClick();
        View business = tab(main, "business");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that the same NetworkInfo can be restored after the
        // outage.
        NetworkInfo wifi = cm.getActiveNetworkInfo();

        // A null active network plus the connectivity broadcast signals going offline. The app
        // must then set isHasNet false and show the failure text on the business tab.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitUntil("the no-network page", () -> shows(business, "网络连接失败"));
        assertFalse(app.isHasNet);

        shadowOf(cm).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitUntil("the list again", () -> {
            // Advancing the clock inside the condition keeps main-thread work moving between
            // polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets the list lay out its rows
            View row = business.findViewById(R.id.businessNo);
            // row != null covers the moment before the list has created a row. isShown also
            // requires every ancestor to be visible, and the failure text must be gone.
            return row != null && row.isShown() && !shows(business, "网络连接失败");
        });
        assertTrue(app.isHasNet);
    }

    @Test
    public void pushMessageLightsDotAndOpensItsScreen() {
        TestSupport.logIn("13800000000");
        // isHasMessege is static and may still be true from an earlier test, so it is cleared
        // before MainActivity reads it for the red dot.
        AppApplication.isHasMessege = false;
        MainActivity main = startMain();
        View dot = tab(main, "my").findViewById(R.id.img_hongdian);
        assertFalse(dot.isShown());

        // The broadcast is limited to the app's package. This first push has type 1 and a url, and
        // is expected to lead to MessageH5Activity.
        app.sendBroadcast(new Intent("com.zennoren.action.PUSH_MESSAGE").setPackage(app.getPackageName())
                .putExtra("title", "审批通知").putExtra("type", "1").putExtra("description", "您的批文已通过")
                .putExtra("url", "http://127.0.0.1/pages/legal.html"));
        // Two seconds of idle time let the receiver update both red dots and post the
        // notification.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals(View.VISIBLE, tab(main, "home").findViewById(R.id.img_hongdian).getVisibility());
        // The unread flag is also written to the account preferences under isHasMessege.
        assertTrue(PreferencesUtil.getSharedPreference(app, PreferencesUtil.ACCOUNT).getBoolean("isHasMessege", false));
        Activity page = openNotification();
        assertEquals(MessageH5Activity.class, page.getClass());
        assertEquals("审批通知", ((TextView) page.findViewById(R.id.tx_title)).getText().toString());

        // Without a url the text itself is shown.
        app.sendBroadcast(new Intent("com.zennoren.action.PUSH_MESSAGE").setPackage(app.getPackageName())
                .putExtra("title", "系统通知").putExtra("description", "系统将于今晚维护"));
        shadowOf(Looper.getMainLooper()).idle();
        page = openNotification();
        // Without a url, the notification leads to MessageDescriptionActivity, which shows the
        // title and description as text.
        assertEquals(MessageDescriptionActivity.class, page.getClass());
        assertEquals("系统通知", ((TextView) page.findViewById(R.id.tx_title)).getText().toString());
        assertEquals("系统将于今晚维护", ((TextView) page.findViewById(R.id.tv_description)).getText().toString());
    }

    /** Starts the screen the latest notification's tap would open. */
    private Activity openNotification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test takes the first entry of the shadow's list. Because the second call expects the
        // description screen, the newer push must be first there or have replaced the older one.
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        // The PendingIntent's shadow keeps the Intent it was built from. This lets the test start
        // the target screen itself instead of sending the PendingIntent.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A component class that cannot be loaded turns into a test failure.
            throw new AssertionError(e);
        }
    }

    @Test
    public void savedLoginLogsInAtStart() {
        // commit writes synchronously, so the auto-login flag, phone and password are stored
        // before MainActivity starts and reads them.
        PreferencesUtil.getEditor(app, PreferencesUtil.ACCOUNT).putBoolean(PreferencesUtil.IS_AUTO_LOGIN, true)
                .putString(PreferencesUtil.PHONE, "13800000000").putString(PreferencesUtil.PASSWORD, "123456").commit();
        MainActivity main = startMain();
        main.findViewById(R.id.rb_my).performClick();
        View my = tab(main, "my");
        TestSupport.waitUntil("the logged-in My tab", () -> my.findViewById(R.id.tv_username).getVisibility() == View.VISIBLE
                && shows(my, "13800000000"));
        assertTrue(app.isLogin);
        // After auto-login, the login/register entry is hidden while the user name shows the phone
        // number.
        assertEquals(View.GONE, my.findViewById(R.id.tv_login_register).getVisibility());
    }

    /** Whether the view or one below it is a shown TextView with the text. */
    private static boolean shows(View view, String text) {
        // Only shown views count, so text on a hidden page, such as the failure page after the
        // network returns, does not match.
        return has(view, text, true);
    }

    private static boolean has(View view, String text, boolean shownOnly) {
        // A TextView is treated as a leaf. Its whole text is compared for equality, not as a
        // substring. shownOnly decides whether isShown, which also checks every ancestor, must
        // hold.
        if (view instanceof TextView) {
            return (view.isShown() || !shownOnly) && text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The tree is searched depth-first, and the first match ends the search. Views
                // that are neither TextView nor ViewGroup give false.
                if (has(group.getChildAt(i), text, shownOnly)) {
                    return true;
                }
            }
        }
        return false;
    }
}
