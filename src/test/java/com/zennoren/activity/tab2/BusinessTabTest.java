/*
 * Drives the main screen's business tab and the screens it leads to under Robolectric, checking
 * what the user sees against a backend started once for the class. Tests create data by posting to
 * that backend as the app's own flows do, then either open MainActivity and switch to the business
 * tab or build the detail, search and trace activities directly from intents. Helpers find a
 * ViewPager page by its fragment tag, read row texts from the RecyclerView's attached children,
 * and pull started intents from the shadow activity's queue. The event bus is reset before each
 * test, and any test that points an Apis URL elsewhere restores it in a finally block so later
 * tests reach the real endpoints.
 */
package com.zennoren.activity.tab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zennoren.R;
import com.zennoren.TestSupport;
import com.zennoren.activity.tab1.NewPlateApplyPersonMessageActivity;
import com.zennoren.activity.tab4.LoginActivity;
import com.zennoren.adapter.BusinessListAdapter;
import com.zennoren.evnetbus.EventBusParam;
import com.zennoren.evnetbus.MessageEvent;
import com.zennoren.http.Apis;
import com.zennoren.main.AppApplication;
import com.zennoren.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import cn.lorrolor.chatuicore.ChatActivity;

/**
 * The business tab against the backend stand-in: the status lists with paging and refresh, the
 * placeholders, search, detail and progress trace.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessTabTest {
    /** The seed user: businesses 1-4 in states 2, 1, 3 and 0. */
    private static final String SEED_PHONE = "13800000000";

    /**
     * The backend is started once per class, so all tests share its data; most tests therefore
     * make a new user so that their lists hold only their own businesses.
     */
    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * Runs before each test so each one begins with a freshly reset event bus, because these tests
     * post refresh, login and logout events directly.
     */
    @Before
    public void setUp() {
        TestSupport.resetEventBus();
    }

    /** An order made at the backend as the new-application flow makes it; returns the commit's data. */
    private static JsonObject order(String token, String name) {
        // Two calls, as the new-application flow makes them: the first reserves an order number
        // with the applicant fields, and the commit then attaches a car number built from the
        // name's hash, so different names give different car numbers. Callers read id, orderNo and
        // businessNo from the returned commit data.
        String orderNo = TestSupport.post("/app/quota/next", token, "pageNo", "1-4", "ywlxTypeId", "1",
                "cardNo", "A7654321", "name", name, "portTypeId", "1").getAsJsonObject("data").get("orderNo").getAsString();
        return TestSupport.post("/app/quota/commit", token, "orderNo", orderNo, "carNo", "ZN" + name.hashCode(),
                "driverName", name).getAsJsonObject("data");
    }

    /** MainActivity as the launcher leads to it, switched to the business tab. */
    private static MainActivity businessTab() {
        // setup() takes the activity through create, start and resume; after the tab click, idle()
        // runs the posted fragment work so the business fragment exists before page() looks it up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_business).performClick();
        idle();
        return main;
    }

    /** The status page at a tab position, once the ViewPager has made it. */
    private static View page(MainActivity main, int position) {
        // FragmentPagerAdapter tags each page fragment as "android:switcher:<pager
        // id>:<position>", so the tag finds the page; the pages live in the business fragment's
        // child manager, not the activity's.
        String tag = "android:switcher:" + R.id.id_vp_business + ":" + position;
        FragmentManager pages = main.getSupportFragmentManager().findFragmentByTag("business").getChildFragmentManager();
        // The ViewPager creates pages lazily, so this waits until both the fragment and its view
        // exist before returning the view.
        TestSupport.waitUntil("tab page " + position, () -> {
            Fragment f = pages.findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return pages.findFragmentByTag(tag).getView();
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.recyclerView);
    }

    /** How many business rows the list holds (without the load-more footer). */
    private static int count(View root) {
        // Reads the adapter's data count rather than the list's children, so rows not yet laid out
        // still count; for example 21 loaded rows give 21 even though only a few are on screen.
        return ((BusinessListAdapter) list(root).getAdapter()).getAdapterItemCount();
    }

    /** The texts of view id in the rows on screen. */
    private static List<String> rows(View root, int id) {
        // Only children currently attached to the RecyclerView are read, so rows scrolled off
        // screen are missing; a child without the id, such as the load-more footer, is skipped.
        List<String> out = new ArrayList<>();
        RecyclerView list = list(root);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving the clock forward; delayed
        // tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its end; the refresh view then asks for the next page after 1 s. */
    private static void loadMore(View root) {
        // A very large scroll reaches the end wherever the list currently is; advancing the clock
        // by 1100 ms passes the 1 s delay, so the delayed next-page request fires.
        list(root).scrollBy(0, 100000);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static Intent next(Activity from, Class<?> screen) {
        // Drains the started-activity queue, discarding intents for other screens, until one for
        // the wanted class appears. Each intent read is consumed, so a later call sees only
        // activities started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !intent.getComponent().getClassName().equals(screen.getName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertTrue("started " + screen.getSimpleName(), intent != null);
        return intent;
    }

    private static <T extends Activity> T start(Activity from, Class<T> screen) {
        // Builds the target screen from the very intent the app started, so its extras arrive as
        // they would in the app.
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    private static String string(int id) {
        // Resolves resource strings through the application, so assertions compare against the
        // app's own texts.
        return AppApplication.getInstance().getString(id);
    }

    @Test
    public void statusTabShowsItsBusinessesAndOpensTheDetail() {
        TestSupport.logIn(SEED_PHONE);
        MainActivity main = businessTab();
        // The 办理成功 tab (queryState "3") holds only finished businesses.
        ((LinearLayout) main.findViewById(R.id.id_indicator_business)).getChildAt(2).performClick();
        // Indicator child 2 was clicked, so page position 2 is the one made for that tab.
        View done = page(main, 2);
        // Waits for both adapter data and laid-out children, because rows() reads only attached
        // children and would be empty before layout.
        TestSupport.waitUntil("finished businesses", () -> count(done) > 0 && list(done).getChildCount() > 0);
        assertFalse(shown(done, R.id.layout_null));
        // The seed business number must be among the visible rows, and the loop requires every
        // visible row to show the finished state.
        assertTrue(rows(done, R.id.businessNo).contains("HK2024030100000001"));
        for (String state : rows(done, R.id.processState)) {
            assertEquals("办理成功", state);
        }

        // Long press copies the business number; a tap opens the detail with the row's id.
        View row = list(done).getChildAt(0);
        String businessNo = text(row, R.id.businessNo);
        // performLongClick returns true only when a listener handled the long press.
        assertTrue(row.findViewById(R.id.layout_item).performLongClick());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard now holds the row's business number, and the latest toast is the copy
        // confirmation.
        assertEquals(businessNo, clipboard.getText().toString());
        assertEquals(string(R.string.copy_success), ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.layout_item).performClick();
        // The detail loads by the row's id from the backend; the wait ends when its business
        // number equals the tapped row's.
        BusinessDetailActivity detail = start(main, BusinessDetailActivity.class);
        TestSupport.waitUntil("detail", () -> text(detail.getWindow().getDecorView(), R.id.businessNo).equals(businessNo));
    }

    @Test
    public void newOrderShowsAfterBusinessRefreshAndPagesLoadMore() {
        // A new user has no businesses, so the list first shows the empty placeholder with the
        // null_1 text.
        String token = TestSupport.logIn(TestSupport.newUser());
        MainActivity main = businessTab();
        View all = page(main, 0);
        TestSupport.waitUntil("empty placeholder", () -> shown(all, R.id.layout_null));
        assertEquals(string(R.string.null_1), text(all, R.id.tv_1));

        // 21 orders committed, as the new-application flow does; its car page then posts BUSINESS_REFRESH.
        String newest = null;
        // 21 orders is one more than a page of 20, so the first load fills one page and the second
        // page holds exactly one row; newest keeps the last business number committed.
        for (int i = 0; i < 21; i++) {
            newest = order(token, "申请人" + i).get("businessNo").getAsString();
        }
        // The event is posted here as the flow's car page would post it, which makes the lists
        // reload.
        EventBus.getDefault().post(new MessageEvent(EventBusParam.BUSINESS_REFRESH));
        TestSupport.waitUntil("first page", () -> count(all) == 20 && list(all).getChildCount() > 0);
        assertFalse(shown(all, R.id.layout_null));
        // The last order committed is the first row, so the list runs newest first, and its state
        // is the initial one.
        assertEquals(newest, rows(all, R.id.businessNo).get(0));
        assertEquals("待受理", rows(all, R.id.processState).get(0));

        // Load-more appends the single remaining row, taking the count from 20 to 21.
        loadMore(all);
        TestSupport.waitUntil("second page appended", () -> count(all) == 21);
    }

    @Test
    public void loadMoreAfterAFailedPageAsksForThatPageAgain() {
        String token = TestSupport.logIn(TestSupport.newUser());
        for (int i = 0; i < 21; i++) {
            order(token, "翻页人" + i);
        }
        MainActivity main = businessTab();
        View all = page(main, 0);
        TestSupport.waitUntil("first page", () -> count(all) == 20);

        // The second page fails and the server-error placeholder shows; the next load-more brings that page.
        String url = Apis.URL_BUSINESSLIST;
        // A path the backend does not serve makes the next page request fail; the finally block
        // restores the URL even if the wait times out, so later tests are unaffected.
        Apis.URL_BUSINESSLIST = Apis.URL_MAIN + "/app/business/missing";
        try {
            loadMore(all);
            TestSupport.waitUntil("failure", () -> shown(all, R.id.layout_null));
        } finally {
            Apis.URL_BUSINESSLIST = url;
        }
        // After the failed page the placeholder shows the server-error text null_6.
        assertEquals(string(R.string.null_6), text(all, R.id.tv_1));
        // Scrolling back up and then to the end again gives the refresh view a new end-of-list
        // scroll; the count reaches 21 only if page 2 is requested again rather than a later page.
        list(all).scrollBy(0, -1000);
        loadMore(all);
        TestSupport.waitUntil("second page", () -> count(all) == 21 && !shown(all, R.id.layout_null));
    }

    @Test
    public void leavingWhileTheListsReloadDropsTheirAnswers() {
        TestSupport.logIn(TestSupport.newUser());
        // The controller is kept so the test can drive the activity's lifecycle itself.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.rb_business).performClick();
        page(screen.get(), 0);
        // Lets the initial list requests finish, so only the reload below is still in flight when
        // the screen goes away.
        TestSupport.waitForAnswers();

        // A new order reloads the lists; the user leaves before the slow answers come.
        CountDownLatch gate = new CountDownLatch(1);
        String url = Apis.URL_BUSINESSLIST;
        // The list URL points at a server that answers 200 with an empty list, held back by the
        // gate latch until it is counted down.
        Apis.URL_BUSINESSLIST = TestSupport.server(200, "{\"code\":\"100100\",\"msg\":\"\",\"data\":{\"list\":[]}}", gate) + "/list";
        try {
            EventBus.getDefault().post(new MessageEvent(EventBusParam.BUSINESS_REFRESH));
            // The activity is destroyed while the reload is still waiting; only then is the gate
            // opened, so the answers arrive after destruction. The test has no assertions and
            // passes as long as handling those late answers throws nothing.
            screen.pause().stop().destroy();
            gate.countDown();
            TestSupport.waitForAnswers();
        } finally {
            Apis.URL_BUSINESSLIST = url;
        }
    }

    @Test
    public void placeholdersFollowLoginNetworkAndTokenExpiry() {
        // There is no login before this point, so the tab opens in the logged-out state.
        MainActivity main = businessTab();
        View all = page(main, 0);
        // Logged out: the placeholder asks to log in, and so does the search icon.
        TestSupport.waitUntil("logged-out placeholder", () -> shown(all, R.id.layout_null));
        assertEquals(string(R.string.null_3), text(all, R.id.tv_1));
        assertEquals(string(R.string.go_login), text(all, R.id.btn_null));
        // The placeholder button and the search icon each start LoginActivity; next() consumes
        // each intent, so the second check sees only the icon's.
        all.findViewById(R.id.btn_null).performClick();
        next(main, LoginActivity.class);
        main.findViewById(R.id.img_search).performClick();
        next(main, LoginActivity.class);

        // Login reloads the list.
        TestSupport.logIn(SEED_PHONE);
        // The event is posted as the login screen would post it; at least 4 rows are expected
        // because the seed user has the 4 seed businesses and other tests may add orders to it.
        EventBus.getDefault().post(new MessageEvent(EventBusParam.LOGIN_SUCCESS_REFRESH));
        TestSupport.waitUntil("rows after login", () -> count(all) >= 4 && !shown(all, R.id.layout_null));

        // Network lost: the no-network placeholder; back again: the list reloads.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored later.
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, the CONNECTIVITY_ACTION broadcast leads the app to show the
        // no-network placeholder, and idle() delivers that broadcast first.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(shown(all, R.id.layout_null));
        assertEquals(string(R.string.null_4), text(all, R.id.tv_1));
        assertEquals(string(R.string.retry_load), text(all, R.id.btn_null));
        // Restoring the network and broadcasting again makes the list reload, which hides the
        // placeholder.
        shadowOf(cm).setActiveNetworkInfo(info);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitUntil("reload on NET_CONNECT", () -> !shown(all, R.id.layout_null));

        // An expired token: toast, logged out, login screen.
        AppApplication.getInstance().token = "expired";
        EventBus.getDefault().post(new MessageEvent(EventBusParam.BUSINESS_REFRESH));
        TestSupport.waitUntil("expiry", () -> !AppApplication.getInstance().isLogin);
        // Every page asked: let the other answers in too, or they would log out the next test.
        TestSupport.waitForAnswers();
        assertEquals(string(R.string.token_guoqi), ShadowToast.getTextOfLatestToast());
        next(main, LoginActivity.class);

        // Logging out clears the list and shows the logged-out placeholder again.
        EventBus.getDefault().post(new MessageEvent(EventBusParam.LOGIN_OUT));
        idle();
        assertEquals(0, count(all));
        assertEquals(string(R.string.null_3), text(all, R.id.tv_1));
    }

    @Test
    public void searchStartsAgainAtPageOne() {
        // 22 orders give a page of 20 plus 2 by load-more; one keeps the last order number for the
        // exact search below.
        String token = TestSupport.logIn(TestSupport.newUser());
        String one = null;
        for (int i = 0; i < 22; i++) {
            one = order(token, "查询人" + i).get("orderNo").getAsString();
        }
        MainActivity main = businessTab();
        main.findViewById(R.id.img_search).performClick();
        SearchBusinessActivity search = start(main, SearchBusinessActivity.class);
        View root = search.getWindow().getDecorView();
        // Typed as a keyboard does, into the field's own text.
        EditText edit = search.findViewById(R.id.edt_context);
        // Edits the field's own Editable in place, so the field's text watchers see each change as
        // typed text.
        Editable typed = edit.getText();

        // With the field empty, a search tap only shows the empty-input toast.
        search.findViewById(R.id.layout_search).performClick();
        assertEquals(string(R.string.business_search_edt_null), ShadowToast.getTextOfLatestToast());

        // All 22 of the user's orders match "NP": a page of 20, then 2 more by load-more.
        typed.append("NP");
        assertTrue(shown(root, R.id.tv_delete));
        search.findViewById(R.id.layout_search).performClick();
        TestSupport.waitUntil("first page", () -> count(root) == 20);
        assertFalse(shown(root, R.id.layout_null));
        loadMore(root);
        TestSupport.waitUntil("second page", () -> count(root) == 22);

        // Typing on to one order number: the new search shows only its hit, from page 1.
        typed.append(one.substring(2));
        search.findViewById(R.id.layout_search).performClick();
        // A count of 1 rather than 23 shows the new search replaced the list from page 1 instead
        // of appending.
        TestSupport.waitUntil("new search", () -> count(root) == 1 && list(root).getChildCount() > 0);
        assertEquals(one, rows(root, R.id.orderNo).get(0));

        // Nothing found: the placeholder comes back.
        typed.append("X");
        search.findViewById(R.id.layout_search).performClick();
        TestSupport.waitUntil("empty search", () -> count(root) == 0);
        assertTrue(shown(root, R.id.layout_null));

        // 清除 empties the field and the list.
        typed.delete(typed.length() - 1, typed.length());
        search.findViewById(R.id.layout_search).performClick();
        TestSupport.waitUntil("search again", () -> count(root) == 1);
        search.findViewById(R.id.tv_delete).performClick();
        assertEquals("", edit.getText().toString());
        assertEquals(0, count(root));
        assertTrue(shown(root, R.id.layout_null));
        assertFalse(shown(root, R.id.tv_delete));
    }

    @Test
    public void searchLoadMoreAfterAFailedPageAsksForThatPageAgain() {
        String token = TestSupport.logIn(TestSupport.newUser());
        for (int i = 0; i < 22; i++) {
            order(token, "重试人" + i);
        }
        MainActivity main = businessTab();
        main.findViewById(R.id.img_search).performClick();
        SearchBusinessActivity search = start(main, SearchBusinessActivity.class);
        View root = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.edt_context)).getText().append("NP");
        search.findViewById(R.id.layout_search).performClick();
        TestSupport.waitUntil("first page", () -> count(root) == 20);

        // The second page fails; the next load-more brings it.
        String url = Apis.URL_BUSINESSLIST;
        // The second page of the search fails; on the search screen the failure shows as the
        // request_fail toast rather than as a placeholder.
        Apis.URL_BUSINESSLIST = Apis.URL_MAIN + "/app/business/missing";
        try {
            loadMore(root);
            TestSupport.waitUntil("failure", () -> string(R.string.request_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Apis.URL_BUSINESSLIST = url;
        }
        // Scrolling up and back to the end asks again; 22 rows appear only if page 2 is requested
        // again.
        list(root).scrollBy(0, -1000);
        loadMore(root);
        TestSupport.waitUntil("second page", () -> count(root) == 22);
    }

    @Test
    public void detailShowsStateAgentAndOpensChatApplicationAndProgress() {
        // The token is kept so the order made later belongs to the seed user and its detail loads
        // under the same login.
        String token = TestSupport.logIn(SEED_PHONE);
        // Seed business 2: in progress, with an agent; its application can only be viewed.
        BusinessDetailActivity detail = Robolectric.buildActivity(BusinessDetailActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        View root = detail.getWindow().getDecorView();
        // The order number turning non-empty marks the detail answer as applied.
        TestSupport.waitUntil("detail", () -> !text(root, R.id.tv_orderNo).isEmpty());
        assertEquals("NP20240301000002", text(root, R.id.tv_orderNo));
        assertEquals(string(R.string.business_detail_blz), text(root, R.id.businessState));
        assertEquals("办理中", text(root, R.id.processState));
        // The state colour is compared as the parsed int, and the state icon through the resource
        // id the shadow drawable was created from.
        assertEquals(Color.parseColor("#67C002"), ((TextView) root.findViewById(R.id.processState)).getCurrentTextColor());
        assertEquals(R.drawable.approval_detail_state_blz, shadowOf(((ImageView) root.findViewById(R.id.img_state)).getDrawable()).getCreatedFromResId());
        assertEquals("私家车", text(root, R.id.businessType));
        assertTrue(text(root, R.id.applyType).startsWith(string(R.string.business_detail_daqiao_no)));
        assertTrue(shown(root, R.id.layout_jbr));
        assertFalse(shown(root, R.id.tv_person_null));
        assertEquals("陈经理", text(root, R.id.agentName));
        // The phone number is shown after the label from business_detail_jbr_phone.
        assertEquals(string(R.string.business_detail_jbr_phone) + "0755-88880000", text(root, R.id.agentPhone));

        // The service icon starts the chat screen.
        detail.findViewById(R.id.img_service).performClick();
        next(detail, ChatActivity.class);

        detail.findViewById(R.id.layout_check_and_modifi).performClick();
        // For an in-progress business the application opens view-only: isSee is true, isModify is
        // false, and pageNo is "1-1-1".
        Intent see = next(detail, NewPlateApplyPersonMessageActivity.class);
        assertEquals("NP20240301000002", see.getStringExtra("orderNo"));
        assertEquals("1-1-1", see.getStringExtra("pageNo"));
        assertTrue(see.getBooleanExtra("isSee", false));
        assertFalse(see.getBooleanExtra("isModify", false));

        detail.findViewById(R.id.layout_state).performClick();
        // The trace screen receives the order number and agent name as extras.
        Intent trace = next(detail, ProgressTraceActivity.class);
        assertEquals("NP20240301000002", trace.getStringExtra("orderNo"));
        assertEquals("陈经理", trace.getStringExtra("agentName"));

        // Seed business 3 is a 商务车 one (page 2-11): the type follows the order.
        BusinessDetailActivity van = Robolectric.buildActivity(BusinessDetailActivity.class, new Intent().putExtra("id", "3")).setup().get();
        TestSupport.waitUntil("商务车 detail", () -> "商务车".equals(text(van.getWindow().getDecorView(), R.id.businessType)));

        // A new order waits for acceptance, has no agent yet, and its application can be modified.
        JsonObject made = order(token, "王小明");
        BusinessDetailActivity fresh = Robolectric.buildActivity(BusinessDetailActivity.class,
                new Intent().putExtra("id", made.get("id").getAsString())).setup().get();
        View freshRoot = fresh.getWindow().getDecorView();
        TestSupport.waitUntil("new order detail", () -> !text(freshRoot, R.id.tv_orderNo).isEmpty());
        assertEquals("待受理", text(freshRoot, R.id.processState));
        assertEquals(string(R.string.business_detail_modifi), text(freshRoot, R.id.tv_staus_describe));
        assertTrue(shown(freshRoot, R.id.tv_person_null));
        assertFalse(shown(freshRoot, R.id.layout_jbr));
        fresh.findViewById(R.id.layout_check_and_modifi).performClick();
        Intent modify = next(fresh, NewPlateApplyPersonMessageActivity.class);
        assertTrue(modify.getBooleanExtra("isModify", false));
        assertEquals(made.get("orderNo").getAsString(), modify.getStringExtra("orderNo"));
        // Opening the application screen from the modify intent loads the saved applicant, the
        // same name passed to order().
        NewPlateApplyPersonMessageActivity apply = Robolectric.buildActivity(NewPlateApplyPersonMessageActivity.class, modify).setup().get();
        TestSupport.waitUntil("saved applicant", () ->
                "王小明".equals(((EditText) apply.findViewById(R.id.edt_newplate_name)).getText().toString()));
    }

    @Test
    public void detailTapsBeforeTheDetailLoadsOpenNothing() {
        TestSupport.logIn(SEED_PHONE);
        // An expired token: the detail never loads, and the login opens over it.
        AppApplication.getInstance().token = "expired";
        BusinessDetailActivity detail = Robolectric.buildActivity(BusinessDetailActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        TestSupport.waitUntil("expiry", () -> !AppApplication.getInstance().isLogin);
        next(detail, LoginActivity.class);
        // Back on the detail, its two areas are tapped.
        detail.findViewById(R.id.layout_check_and_modifi).performClick();
        detail.findViewById(R.id.layout_state).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void progressTraceListsTheStepsNewestFirst() {
        TestSupport.logIn(SEED_PHONE);
        // The trace is built directly with the order number and agent name, as the detail passes
        // them.
        ProgressTraceActivity trace = Robolectric.buildActivity(ProgressTraceActivity.class, new Intent()
                .putExtra("orderNo", "NP20240301000001").putExtra("agentName", "陈经理")).setup().get();
        LinearLayout steps = trace.findViewById(R.id.layout_step);
        LinearLayout content = trace.findViewById(R.id.layout_content);
        assertEquals(string(R.string.business_progress_trace_title), ((TextView) trace.findViewById(R.id.tx_title)).getText().toString());
        assertEquals("陈经理", ((TextView) trace.findViewById(R.id.tv_agentName)).getText().toString());
        // Seed business 1 has four steps; the step markers and the content rows are separate
        // parallel layouts with one child per step.
        TestSupport.waitUntil("steps", () -> content.getChildCount() == 4);
        assertEquals(4, steps.getChildCount());
        // Child 0 is the newest step (finished) and child 3 the first (submitted); step 1 shows
        // the grey text colour.
        assertEquals("办理成功", text(content.getChildAt(0), R.id.tv_1));
        assertEquals(Color.parseColor("#8E8E93"), ((TextView) content.getChildAt(1).findViewById(R.id.tv_1)).getCurrentTextColor());
        assertEquals("已提交", text(content.getChildAt(3), R.id.tv_1));
        // Every step but the last has its dashed line; the last has the grey marker.
        assertTrue(shown(steps.getChildAt(2), R.id.layout_line));
        assertFalse(shown(steps.getChildAt(3), R.id.layout_line));
        assertEquals(R.drawable.ywjd_select_false, shadowOf(((ImageView) steps.getChildAt(3).findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
    }
}
