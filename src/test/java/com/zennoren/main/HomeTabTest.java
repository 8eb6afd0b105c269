/*
 * Drives the Home tab under Robolectric against a test backend: MainActivity's home fragment, its
 * offline cache, pull to refresh, error and retry screens, the news list and detail pages, and the
 * message list. Tests read expected values from the backend itself through TestSupport.post and
 * compare them with what the views show. Some tests point the static Apis URLs at a missing path
 * or at a one-off server built by serveHome. Apis URLs, MainActivity.clientAddress and
 * FragmentHome.isPullRefresh are static, so setUp and tearDown reset them between tests. Answers
 * arrive asynchronously, so tests poll with TestSupport.waitUntil instead of asserting right after
 * an action.
 */
package com.zennoren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zennoren.R;
import com.zennoren.TestSupport;
import com.zennoren.activity.tab1.InformationDetailActivity;
import com.zennoren.activity.tab1.InformationListActivity;
import com.zennoren.activity.tab1.MessageH5Activity;
import com.zennoren.activity.tab1.MessageTwoActivity;
import com.zennoren.activity.tab2.BusinessDetailActivity;
import com.zennoren.activity.tab3.ApprovalDetailActivity;
import com.zennoren.db.dao.BusinessDao;
import com.zennoren.db.dao.NewsDao;
import com.zennoren.db.dao.NoticeDao;
import com.zennoren.http.Apis;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/** The Home tab: home page, offline cache, pull to refresh, news list and detail, messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * The real URLs are kept so tearDown can put them back after a test overwrites the static Apis
     * fields. Without this, a redirected URL would carry over into later tests.
     */
    private static final String HOME_URL = Apis.URL_HOME_INFO;
    private static final String NEWS_URL = Apis.URL_NEWS_LIST;

    @BeforeClass
    public static void backend() {
        // The backend is started once for the whole class, and every test depends on it being up.
        TestSupport.startBackend();
    }

    @Before
    public void setUp() {
        TestSupport.resetEventBus();
        MainActivity.clientAddress = null;
        // The flag is static, so a value left by one test would otherwise carry into the next.
        FragmentHome.isPullRefresh = false;
    }

    @After
    public void tearDown() {
        Apis.URL_HOME_INFO = HOME_URL;
        Apis.URL_NEWS_LIST = NEWS_URL;
        MainActivity.clientAddress = null;
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the app's main screen and lets the home page's first request (1 s after start) go out. */
    private static MainActivity startMain() {
        // setup() takes the activity through create, start and resume. Advancing the main looper
        // by one second then lets the delayed home request go out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    private static View home(MainActivity main) {
        // The home fragment is found by its "home" tag, and its root view is what every assertion
        // searches.
        return main.getSupportFragmentManager().findFragmentByTag("home").getView();
    }

    private static AbsListView list(View home, int id) {
        return (AbsListView) home.findViewById(id);
    }

    private static int count(AbsListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter counts as empty, so the offline tests can assert 0 without a null
        // check.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The row the list shows at a position. */
    private static View row(AbsListView list, int position) {
        // The adapter builds a fresh row with no view to reuse, so the row's content can be read
        // without laying out the list.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String marqueeLine(View home, int i) {
        return ((TextView) ((ViewGroup) home.findViewById(R.id.marqueeview)).getChildAt(i)).getText().toString();
    }

    private static void waitHomeFilled(View home) {
        TestSupport.waitUntil("home news", () -> count(list(home, R.id.listview)) > 0);
    }

    private static JsonObject backendHome() {
        // A null token makes an anonymous request. The "data" object returned has the same shape
        // the home page reads.
        return TestSupport.post("/app/home/getHomeInfo", null).getAsJsonObject("data");
    }

    /** The backend's home answer, as the test changes it, from a server of the test's own. */
    private static void serveHome(JsonObject answer) {
        // The latch is already at zero, so this server answers at once. Compare the held answer in
        // the closed-app test.
        Apis.URL_HOME_INFO = TestSupport.server(200, answer.toString(), new CountDownLatch(0));
    }

    private static String field(JsonArray array, int i, String key) {
        return array.get(i).getAsJsonObject().get(key).getAsString();
    }

    private static void touch(View view, int action, float y) {
        // Down time and event time are equal, and x is fixed at 200, so only y changes and the
        // gesture is a straight vertical drag.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 200, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static RecyclerView recycler(Activity activity) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler_view_test_rv);
        // A RecyclerView creates no view holders until it is measured and laid out. The fixed 1080
        // by 1800 size gives it a screen to fill.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1800);
        return recycler;
    }

    private static int rows(Activity activity) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler_view_test_rv);
        // Counts the adapter's data items, which the tests compare against page sizes of 20.
        return ((BaseRecyclerAdapter<?>) recycler.getAdapter()).getAdapterItemCount();
    }

    /** Scrolls the list to its end, which makes the list load its next page (after 1 s). */
    private static void loadMore(Activity activity) {
        // A very large scroll reaches the end whatever the row count. The one-second idle lets the
        // delayed page load start.
        recycler(activity).scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View shownRow(Activity activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.recycler_view_test_rv)).scrollToPosition(position);
        return recycler(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    // ---------------------------------------------------------------- tests

    @Test
    public void homePageShowsBackendNewsNoticesAndBusinessAndOpensNews() {
        MainActivity main = startMain();
        View home = home(main);
        waitHomeFilled(home);
        JsonObject data = backendHome();
        JsonArray news = data.getAsJsonArray("news");
        JsonArray business = data.getAsJsonArray("business");

        AbsListView newsList = list(home, R.id.listview);
        assertEquals(news.size(), count(newsList));
        View first = row(newsList, 0);
        assertEquals(field(news, 0, "name"), text(first, R.id.tv_title));
        // Only the first 10 characters of the backend's time are shown, so a value like
        // "yyyy-MM-dd HH:mm:ss" appears as its date part.
        assertEquals(field(news, 0, "time").substring(0, 10), text(first, R.id.tv_time));
        assertEquals(field(data.getAsJsonArray("notice"), 0, "name"), marqueeLine(home, 0));
        // entry 0 is the new-plate picture; the grid shows the others
        AbsListView grid = list(home, R.id.gridview);
        // With entry 0 left out, grid position 0 holds backend business entry 1.
        assertEquals(business.size() - 1, count(grid));
        assertEquals(field(business, 1, "name"), text(row(grid, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_line_more).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_progress).getVisibility());

        // Tapping a business entry only shows the business_no toast; it opens no page.
        grid.performItemClick(row(grid, 0), 0, 0);
        assertEquals(main.getString(R.string.business_no), ShadowToast.getTextOfLatestToast());

        // A news row opens InformationDetailActivity with the news url as the "url" extra. The
        // detail page is then built from that same intent and must load exactly that url into its
        // WebView.
        first.findViewById(R.id.layout_item).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(field(news, 0, "url"), detail.getStringExtra("url"));
        InformationDetailActivity page = Robolectric.buildActivity(InformationDetailActivity.class, detail).setup().get();
        assertEquals(field(news, 0, "url"), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(page.getString(R.string.infomation_detail_title), text(page.getWindow().getDecorView(), R.id.tx_title));

        // The "more" area beside the news header opens the full news list.
        home.findViewById(R.id.layout_zixun_right).performClick();
        assertEquals(InformationListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeWithoutBusinessShowsItsNewsAndNotices() {
        JsonObject answer = TestSupport.post("/app/home/getHomeInfo", null);
        // The real answer with its business array emptied. The page must still fill its news and
        // notices, and must hide the more line under the grid.
        answer.getAsJsonObject("data").add("business", new JsonArray());
        serveHome(answer);
        View home = home(startMain());
        waitHomeFilled(home);
        assertEquals(field(answer.getAsJsonObject("data").getAsJsonArray("notice"), 0, "name"), marqueeLine(home, 0));
        assertEquals(0, count(list(home, R.id.gridview)));
        assertEquals(View.GONE, home.findViewById(R.id.layout_line_more).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_progress).getVisibility());
    }

    @Test
    public void newsRowsShowTheirPictureBesideARowWithout() {
        JsonObject answer = TestSupport.post("/app/home/getHomeInfo", null);
        JsonArray news = answer.getAsJsonObject("data").getAsJsonArray("news");
        // Only the second news row gets an empty picture url. The loop below expects its picture
        // view GONE and every other row's VISIBLE.
        news.get(1).getAsJsonObject().addProperty("img", "");
        serveHome(answer);
        View home = home(startMain());
        waitHomeFilled(home);
        // the list measures every row at full height, handing row views on from one item to the next
        AbsListView newsList = list(home, R.id.listview);
        assertEquals(news.size(), newsList.getChildCount());
        for (int i = 0; i < news.size(); i++) {
            assertEquals("row " + i, i == 1 ? View.GONE : View.VISIBLE,
                    newsList.getChildAt(i).findViewById(R.id.img_zixun_head).getVisibility());
        }
    }

    @Test
    public void offlineHomeComesFromTheCacheOfTheLastOnlineLoad() {
        // first start without network and nothing cached yet: an empty page, no crash
        new BusinessDao(AppApplication.getInstance()).clearTableBusiness();
        new NoticeDao(AppApplication.getInstance()).clearTableNotice();
        new NewsDao(AppApplication.getInstance()).clearTableNews();
        // With isHasNet false, the home shows the no_network toast and fills itself from the
        // cache, which the clears above left empty.
        AppApplication.getInstance().isHasNet = false;
        View empty = home(startMain());
        assertEquals(AppApplication.getInstance().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(list(empty, R.id.listview)));
        assertEquals(0, count(list(empty, R.id.gridview)));

        // This online start fills the cache that the next offline start reads.
        AppApplication.getInstance().isHasNet = true;
        waitHomeFilled(home(startMain()));

        AppApplication.getInstance().isHasNet = false;
        // This third start is offline, so every value it shows must come from the cache and still
        // match the backend's answer.
        MainActivity main = startMain();
        View offline = home(main);
        JsonObject data = backendHome();
        JsonArray news = data.getAsJsonArray("news");
        AbsListView newsList = list(offline, R.id.listview);
        assertEquals(news.size(), count(newsList));
        assertEquals(field(news, 0, "name"), text(row(newsList, 0), R.id.tv_title));
        assertEquals(field(news, 0, "time").substring(0, 10), text(row(newsList, 0), R.id.tv_time));
        assertEquals(field(data.getAsJsonArray("notice"), 0, "name"), marqueeLine(offline, 0));
        // Offline, the grid also starts at backend entry 1, so the cache keeps the same skip of
        // entry 0.
        assertEquals(field(data.getAsJsonArray("business"), 1, "name"), text(row(list(offline, R.id.gridview), 0), R.id.tv_name));

        // Cached rows keep their url, so tapping one still opens the detail page offline.
        row(newsList, 0).findViewById(R.id.layout_item).performClick();
        assertEquals(field(news, 0, "url"), shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void pullDownAtTheTopReloadsWithoutTheLoadingOverlay() {
        MainActivity main = startMain();
        View home = home(main);
        waitHomeFilled(home);
        // After the reload, the marquee's last line must show this address after the location
        // prefix.
        MainActivity.clientAddress = "深圳市福田区";

        View scroll = home.findViewById(R.id.scrollview);
        // A 500 px downward drag in two moves followed by a release, made while the scroll view is
        // at its top, which starts a pull refresh.
        touch(scroll, MotionEvent.ACTION_DOWN, 100);
        touch(scroll, MotionEvent.ACTION_MOVE, 300);
        touch(scroll, MotionEvent.ACTION_MOVE, 600);
        touch(scroll, MotionEvent.ACTION_UP, 600);
        // A pull refresh keeps the loading overlay hidden, and the flag is already back to false
        // once the release is handled.
        assertEquals(View.GONE, home.findViewById(R.id.layout_progress).getVisibility());
        assertFalse(FragmentHome.isPullRefresh);

        ViewGroup marquee = (ViewGroup) home.findViewById(R.id.marqueeview);
        // Only a new load writes the current clientAddress into the marquee, so seeing it proves
        // the reload happened.
        TestSupport.waitUntil("reloaded home", () ->
                marqueeLine(home, marquee.getChildCount() - 1).equals("当前位置: 深圳市福田区"));
    }

    @Test
    public void homeServerErrorShowsRetryAndRetryBringsThePageBack() {
        // A missing path makes the home request fail. This must bring up the error layout with the
        // request_fail toast and the null_6 text, and hide the scroll view and the message bar.
        Apis.URL_HOME_INFO = Apis.URL_MAIN + "/app/home/missing";
        MainActivity main = startMain();
        View home = home(main);
        TestSupport.waitUntil("error screen", () -> home.findViewById(R.id.layout_null).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.request_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.null_6), text(home, R.id.tv_1));
        assertEquals(View.GONE, home.findViewById(R.id.scrollview).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_message).getVisibility());

        // The URL is restored before the retry click, so that the retry request succeeds.
        Apis.URL_HOME_INFO = HOME_URL;
        TextView retry = (TextView) home.findViewById(R.id.btn_null);
        assertEquals(main.getString(R.string.retry_load), retry.getText().toString());
        retry.performClick();
        waitHomeFilled(home);
        assertEquals(View.GONE, home.findViewById(R.id.layout_null).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.scrollview).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_message).getVisibility());
    }

    @Test
    public void homeErrorViewReloadsWhenTheNetworkComesBack() {
        Apis.URL_HOME_INFO = Apis.URL_MAIN + "/app/home/missing"; // the request failed while the network went
        View home = home(startMain());
        TestSupport.waitUntil("error screen", () -> home.findViewById(R.id.layout_null).getVisibility() == View.VISIBLE);
        // The current network info is kept so it can be restored, and the broadcast tells the app
        // the network is gone. The error view must stay up while there is no network.
        ConnectivityManager cm = (ConnectivityManager) AppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AppApplication.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_null).getVisibility());

        // The URL is restored before the network returns. The home must then reload on its own,
        // without any retry click.
        Apis.URL_HOME_INFO = HOME_URL;
        shadowOf(cm).setActiveNetworkInfo(wifi);
        AppApplication.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitHomeFilled(home);
        assertEquals(View.GONE, home.findViewById(R.id.layout_null).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.scrollview).getVisibility());
    }

    @Test
    public void homeAnswerComingAfterTheAppClosedIsDropped() {
        // The server holds its 503 answer until this latch is counted down.
        CountDownLatch answer = new CountDownLatch(1);
        Apis.URL_HOME_INFO = TestSupport.server(503, "", answer); // a slow server that then fails
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits until only the held home request is still running, so the activity closes while
        // that request is in flight.
        TestSupport.waitUntil("the other answers", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 1);
        // The activity is destroyed before the held answer is released. waitForAnswers lets that
        // late 503 be handled, and the test passes if nothing throws.
        main.pause().stop().destroy();
        answer.countDown();
        TestSupport.waitForAnswers();
    }

    @Test
    public void notificationDialogYesOpensTheAppSettings() {
        NotificationManager manager = (NotificationManager) AppApplication.getInstance().getSystemService(NotificationManager.class);
        // With notifications disabled, starting the main screen shows the dialog read below.
        shadowOf(manager).setNotificationsEnabled(false);
        MainActivity main = startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(main).getNextStartedActivity();
        // "Yes" dismisses the dialog and opens the app-details settings screen for the app's own
        // package.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.zennoren", settings.getDataString());
    }

    @Test
    public void newsListPagesAndOpensTheDetail() {
        InformationListActivity list = Robolectric.buildActivity(InformationListActivity.class).setup().get();
        // The first page holds 20 rows, the page size the list requests.
        TestSupport.waitUntil("page 1", () -> rows(list) == 20);
        // Page 2 is fetched directly with the same paging parameters, so its size and its last row
        // are known in advance.
        JsonArray page2 = TestSupport.post("/app/news/getNewsList", null, "currPage", "2", "pageSize", "20")
                .getAsJsonObject("data").getAsJsonArray("list");
        assertTrue(page2.size() > 0);

        loadMore(list);
        TestSupport.waitUntil("page 2 appended", () -> rows(list) == 20 + page2.size());
        // Index of the last row: 20 rows from page 1 plus page 2's rows, minus one, since
        // positions count from 0.
        int last = 19 + page2.size();
        View row = shownRow(list, last);
        assertEquals(field(page2, page2.size() - 1, "name"), text(row, R.id.tv_title));

        row.findViewById(R.id.layout_item).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(field(page2, page2.size() - 1, "url"), detail.getStringExtra("url"));
    }

    @Test
    public void newsListFailedLoadMoreStopsLoadingAndRetryReloads() {
        InformationListActivity list = Robolectric.buildActivity(InformationListActivity.class).setup().get();
        TestSupport.waitUntil("page 1", () -> rows(list) == 20);
        // Once page 1 is in, the list URL is broken, so the next load-more fails.
        Apis.URL_NEWS_LIST = Apis.URL_MAIN + "/app/news/missing";
        loadMore(list);
        View empty = list.findViewById(R.id.layout_null);
        TestSupport.waitUntil("error screen", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.null_6), text(empty, R.id.tv_1));
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler_view_test_rv);
        // The footer's first child must be hidden after the failure, so the list is not left
        // showing a load in progress.
        View footer = ((BaseRecyclerAdapter<?>) recycler.getAdapter()).getCustomLoadMoreView();
        assertEquals(View.GONE, ((ViewGroup) footer).getChildAt(0).getVisibility());

        Apis.URL_NEWS_LIST = NEWS_URL;
        // The retry reloads from page 1, so the count returns to 20 rather than growing.
        list.findViewById(R.id.btn_null).performClick();
        TestSupport.waitUntil("reloaded", () -> empty.getVisibility() == View.GONE);
        assertEquals(20, rows(list));
    }

    @Test
    public void newsDetailIsNotLoadedWhenItsCertificateFails() {
        InformationDetailActivity page = Robolectric.buildActivity(InformationDetailActivity.class,
                new Intent().putExtra("url", "https://127.0.0.1/news/1.html")).setup().get();
        // The page is given an https url so that TestSupport can check that a certificate failure
        // on it is not overridden.
        TestSupport.assertCertificateFailureNotOverridden((WebView) page.findViewById(R.id.webView));
    }

    @Test
    public void pushPageIsNotLoadedWhenItsCertificateFails() {
        MessageH5Activity page = Robolectric.buildActivity(MessageH5Activity.class).setup().get();
        TestSupport.assertCertificateFailureNotOverridden((WebView) page.findViewById(R.id.webView));
    }

    @Test
    public void messageListLoadsAFailedPageAgainOnTheNextLoadMore() {
        String token = TestSupport.logIn(TestSupport.newUser());
        // A fresh user and one quota order, so the 25 commits below leave exactly 25 messages: 20
        // on page 1 and 5 on page 2.
        String orderNo = TestSupport.post("/app/quota/next", token, "ywlxTypeId", "1", "pageNo", "1-4", "cardNo", "C1",
                "name", "陈", "portTypeId", "1").getAsJsonObject("data").get("orderNo").getAsString();
        for (int i = 0; i < 25; i++) {                    // each commit leaves the user a message
            TestSupport.post("/app/quota/commit", token, "orderNo", orderNo, "carNo", "XY1", "driverName", "陈");
        }
        MessageTwoActivity messages = Robolectric.buildActivity(MessageTwoActivity.class).setup().get();
        TestSupport.waitUntil("page 1", () -> rows(messages) == 20);

        AppApplication.getInstance().token = "expired";  // the server refuses page 2
        loadMore(messages);
        TestSupport.waitForAnswers();
        // A refused page shows the login-expired toast instead of adding rows.
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        AppApplication.getInstance().token = token;
        // Scrolling back up first lets the next scroll reach the end again. The page that failed
        // is then requested again and brings the total to 25.
        recycler(messages).scrollBy(0, -1000);
        loadMore(messages);
        TestSupport.waitUntil("page 2", () -> rows(messages) == 25);
    }

    @Test
    public void messageListOfASignedInUserOpensApprovalAndBusinessDetail() {
        // A known account whose message list the loop below expects to hold both message types.
        String token = TestSupport.logIn("13800000000");
        MainActivity main = startMain();
        // The message icon on the home page opens MessageTwoActivity, and the list is built from
        // that same intent.
        home(main).findViewById(R.id.img_message).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageTwoActivity.class.getName(), open.getComponent().getClassName());
        MessageTwoActivity messages = Robolectric.buildActivity(MessageTwoActivity.class, open).setup().get();

        JsonArray mine = TestSupport.post("/app/msg/getMsgList", token, "currPage", "1", "pageSize", "20")
                .getAsJsonObject("data").getAsJsonArray("list");
        TestSupport.waitUntil("messages", () -> rows(messages) == mine.size());
        assertEquals(field(mine, 0, "content"), text(shownRow(messages, 0), R.id.tv_1));
        assertEquals(field(mine, 0, "createTime"), text(shownRow(messages, 0), R.id.tv_2));
        // For each type, the first message of that type is found. Type 1 must open
        // ApprovalDetailActivity and type 2 BusinessDetailActivity, each with the message's
        // requestNo as the "id" extra.
        for (String type : new String[]{"1", "2"}) {
            int i = 0;
            while (!field(mine, i, "msgType").equals(type)) {
                i++;
            }
            shownRow(messages, i).findViewById(R.id.layout_item).performClick();
            Intent detail = shadowOf(messages).getNextStartedActivity();
            assertEquals((type.equals("1") ? ApprovalDetailActivity.class : BusinessDetailActivity.class).getName(),
                    detail.getComponent().getClassName());
            assertEquals(field(mine, i, "requestNo"), detail.getStringExtra("id"));
        }
    }
}
