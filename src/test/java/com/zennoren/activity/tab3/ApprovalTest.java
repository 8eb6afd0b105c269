/*
 * Exercises the approval tab under Robolectric against a backend started once for the class: the
 * per-state list pages, adding, viewing, updating and deleting an approval, searching, and the add
 * form's refusals. Each test logs in a new user in setUp, and the helpers use that token to create
 * approvals at the backend and to read the list back, so UI actions can be checked against what
 * was stored. Screens are reached from MainActivity through intents drained from the shadow queue,
 * or built directly from an intent. Date fields are filled through the real picker dialog, text
 * fields are set directly, and any Apis URL a test overrides is restored in a finally block.
 */
package com.zennoren.activity.tab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zennoren.R;
import com.zennoren.TestSupport;
import com.zennoren.adapter.ApprovalListAdapter;
import com.zennoren.activity.tab4.LoginActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The approval tab against the backend stand-in: the lists by tab, add, detail with update and
 * delete, search, and the add screen's refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {
    /**
     * ISO text from LocalDate.toString, fixed when the class loads; a range from TODAY to
     * NEXT_YEAR is current, while ranges in 2020 have ended.
     */
    private static final String TODAY = LocalDate.now().toString();
    private static final String NEXT_YEAR = LocalDate.now().plusYears(1).toString();

    /**
     * The token of the user logged in by setUp, used by every backend call the helpers make.
     */
    private String token;

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Before
    public void setUp() {
        TestSupport.resetEventBus();
        // Sets the app's network flag so every test starts with it on.
        AppApplication.getInstance().isHasNet = true;
        // A new user per test means its lists hold only this test's approvals, which lets
        // assertions use exact counts such as 0, 1 and 22.
        token = TestSupport.logIn(TestSupport.newUser());
    }

    /** An approval of the test's user at the backend; returns its id. */
    private String approval(String no, String driver, String start, String end, String passPort) {
        // passPort is a comma-joined list of port names, or empty for none; returns the new
        // approval's id.
        return TestSupport.post("/app/approval/add", token, "approvalNo", no, "mainDriverName", driver,
                "expiryStartDate", start, "expiryEndDate", end, "passPort", passPort)
                .getAsJsonObject("data").get("id").getAsString();
    }

    private JsonObject backendList() {
        // Reads the first page of 20 rows with queryState "0"; tests use it to see what the
        // backend stored after UI actions.
        return TestSupport.post("/app/approval/getApprovalList", token, "currPage", "1", "pageSize", "20", "queryState", "0")
                .getAsJsonObject("data");
    }

    /** MainActivity as the launcher leads to it, switched to the approval tab. */
    private static MainActivity approvalTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_approval).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    private static View page(MainActivity main, int position) {
        // Returns null instead of waiting when the page has not been made yet, so callers wrap it
        // in waitUntil; rows() accepts that null.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("approval").getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.id_vp_approval + ":" + position);
        return f == null ? null : f.getView();
    }

    /** The texts of view id in the rows the list shows (the load-more footer has none). */
    private static List<String> rows(View root, int id) {
        List<String> out = new ArrayList<>();
        // A null root yields an empty list rather than an exception, so a wait keeps polling until
        // the page exists.
        if (root != null) {
            RecyclerView list = root.findViewById(R.id.recyclerView);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(id);
                if (text != null) {
                    out.add(text.getText().toString());
                }
            }
        }
        return out;
    }

    private static <T extends Activity> T start(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Skips intents without a component as well as those for other screens, consuming each one
        // until the wanted screen's intent is found.
        while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(screen.getName()))) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertTrue("started " + screen.getSimpleName(), intent != null);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a date field and sets the day in the picker it opens. */
    private static void pickDate(Activity screen, int id, String day) {
        screen.findViewById(id).performClick();
        // The latest dialog is the picker the click just opened; updateDate takes a zero-based
        // month, so a month value of 3 becomes 2.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate d = LocalDate.parse(day);
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        // The positive button fires the date-set listener; after idling, the field must show the
        // same ISO day, which also checks the display format.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(day, ((TextView) screen.findViewById(id)).getText().toString());
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listsApprovalsByTab() {
        // One approval has ended and one is current with a port; the tab each lands on follows its
        // state.
        approval("T-ENDED", "王五", "2020-01-01", "2020-12-31", "");
        approval("T-REVIEW", "赵六", TODAY, NEXT_YEAR, "皇岗口岸");
        final MainActivity main = approvalTab();

        // 使用中 (page 0) has none: the empty panel; 办理中 (page 1) the one under review, with its badge.
        TestSupport.waitUntil("办理中 rows", () -> rows(page(main, 1), R.id.approvalNo).contains("T-REVIEW"));
        View inUse = page(main, 0);
        TestSupport.waitUntil("使用中 empty", () -> inUse.findViewById(R.id.layout_null).getVisibility() == View.VISIBLE);
        assertEquals("暂无审批", ((TextView) inUse.findViewById(R.id.tv_1)).getText().toString());
        View review = ((RecyclerView) page(main, 1).findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("赵六", ((TextView) review.findViewById(R.id.mainDriverName)).getText().toString());
        // The time column joins start and end with a hyphen.
        assertEquals(TODAY + "-" + NEXT_YEAR, ((TextView) review.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("审核中", ((TextView) review.findViewById(R.id.btn_state)).getText().toString());

        // The 已过期 title brings its page, which holds the ended one without a badge.
        ((ViewGroup) main.findViewById(R.id.id_indicator_approval)).getChildAt(3).performClick();
        TestSupport.waitUntil("已过期 rows", () -> rows(page(main, 3), R.id.approvalNo).equals(java.util.Collections.singletonList("T-ENDED")));
        View ended = ((RecyclerView) page(main, 3).findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals(View.GONE, ended.findViewById(R.id.btn_state).getVisibility());
    }

    @Test
    public void leavingWhileTheListsReloadDropsTheirAnswers() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.rb_approval).performClick();
        // Waits for page 1 to exist before letting the initial requests finish.
        TestSupport.waitUntil("办理中 page", () -> page(screen.get(), 1) != null);
        TestSupport.waitForAnswers();

        // A saved approval reloads the lists; the user leaves before the slow answers come.
        CountDownLatch gate = new CountDownLatch(1);
        String url = Apis.URL_APPROVAL_LIST;
        // As on the business tab: the gate holds back an empty-list answer, the screen is
        // destroyed while it waits, and the test passes if the late answers throw nothing.
        Apis.URL_APPROVAL_LIST = TestSupport.server(200, "{\"code\":\"100100\",\"msg\":\"\",\"data\":{\"list\":[]}}", gate) + "/list";
        try {
            EventBus.getDefault().post(new MessageEvent(EventBusParam.APPROVAL_REFRESH));
            screen.pause().stop().destroy();
            gate.countDown();
            TestSupport.waitForAnswers();
        } finally {
            Apis.URL_APPROVAL_LIST = url;
        }
    }

    @Test
    public void addsAnApproval() {
        final MainActivity main = approvalTab();
        // The page must be empty first, so the new row seen later proves the reload.
        TestSupport.waitUntil("办理中 empty", () -> page(main, 1) != null
                && page(main, 1).findViewById(R.id.layout_null).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.btn_add_approval).performClick();
        AddApprovalActivity add = start(main, AddApprovalActivity.class);

        type(add, R.id.approvalNo, "A-001");
        type(add, R.id.localLicence, "粤B12345");
        type(add, R.id.mainDriverName, "张三");
        type(add, R.id.edt_shanghao, "测试商号");
        pickDate(add, R.id.tv_time_start, TODAY);
        pickDate(add, R.id.tv_time_end, NEXT_YEAR);
        // Checking boxes 1 and 3 stores those two port names joined by a comma in box order, as
        // the backend row shows below.
        add.findViewById(R.id.checkbox_1).performClick();
        add.findViewById(R.id.checkbox_3).performClick();
        add.findViewById(R.id.btn_next).performClick();
        // The add screen finishes only after a successful save, together with the success toast.
        TestSupport.waitUntil("saved", add::isFinishing);
        assertEquals("新增成功", toast());

        // The user had no approvals, so the first backend row is the one just added.
        JsonObject row = backendList().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("A-001", row.get("approvalNo").getAsString());
        assertEquals("皇岗口岸,文锦渡口岸", row.get("passPort").getAsString());
        assertEquals(NEXT_YEAR, row.get("expiryEndDate").getAsString());
        // APPROVAL_REFRESH reloads the lists.
        TestSupport.waitUntil("new row", () -> rows(page(main, 1), R.id.approvalNo).contains("A-001"));
        assertEquals("粤B12345", rows(page(main, 1), R.id.localLicence).get(0));
    }

    @Test
    public void addRefusals() {
        // Logged out, the add button leads to the login.
        AppApplication.getInstance().isLogin = false;
        MainActivity main = approvalTab();
        main.findViewById(R.id.btn_add_approval).performClick();
        start(main, LoginActivity.class);
        AppApplication.getInstance().isLogin = true;

        main.findViewById(R.id.btn_add_approval).performClick();
        AddApprovalActivity add = start(main, AddApprovalActivity.class);
        // Each tap on an incomplete form toasts the first missing field, in order: approval
        // number, main driver, start date.
        add.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入批文号", toast());
        type(add, R.id.approvalNo, "R-001");
        add.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入主司机", toast());
        type(add, R.id.mainDriverName, "张三");
        add.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择有效期开始日期", toast());

        // The backend's refusal is shown and the form stays.
        pickDate(add, R.id.tv_time_start, NEXT_YEAR);
        pickDate(add, R.id.tv_time_end, TODAY);
        add.findViewById(R.id.btn_next).performClick();
        TestSupport.waitUntil("refusal", () -> "有效期开始日期不能晚于结束日期".equals(toast()));
        assertFalse(add.isFinishing());

        // An unknown token logs out and opens the login.
        AppApplication.getInstance().token = "not-issued";
        pickDate(add, R.id.tv_time_start, TODAY);
        pickDate(add, R.id.tv_time_end, NEXT_YEAR);
        add.findViewById(R.id.btn_next).performClick();
        TestSupport.waitUntil("expiry", () -> "登录已过期，请重新登录".equals(toast()));
        assertFalse(AppApplication.getInstance().isLogin);
        start(add, LoginActivity.class);
        // Still 0 rows: neither the refused nor the expired attempt stored anything.
        assertEquals(0, backendList().getAsJsonArray("list").size());
    }

    /** The detail opened from the first row of 办理中, filled by the backend. */
    private ApprovalDetailActivity openDetail(MainActivity main, String no) {
        // The new user has only this approval, so child 0 is its row.
        TestSupport.waitUntil("row", () -> rows(page(main, 1), R.id.approvalNo).contains(no));
        ((RecyclerView) page(main, 1).findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // The detail is started for a result, so its intent comes from the for-result queue.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        ApprovalDetailActivity detail = Robolectric.buildActivity(ApprovalDetailActivity.class, intent).setup().get();
        TestSupport.waitUntil("detail", () -> no.equals(((TextView) detail.findViewById(R.id.approvalNo)).getText().toString()));
        return detail;
    }

    private static CheckBox port(Activity detail, int i) {
        // Port check boxes are the direct children of recy_view, in the order of
        // AddApprovalActivity.PORTS.
        return (CheckBox) ((RecyclerView) detail.findViewById(R.id.recy_view)).getChildAt(i);
    }

    @Test
    public void updatesAnApproval() {
        // The stored ports map to boxes 0 and 2 checked and box 1 unchecked.
        String id = approval("U-001", "李四", TODAY, NEXT_YEAR, "皇岗口岸,文锦渡口岸");
        MainActivity main = approvalTab();
        ApprovalDetailActivity detail = openDetail(main, "U-001");
        assertEquals("李四", ((TextView) detail.findViewById(R.id.mainDriverName)).getText().toString());
        assertEquals(NEXT_YEAR, ((TextView) detail.findViewById(R.id.tv_time_end)).getText().toString());
        assertTrue(port(detail, 0).isChecked());
        assertFalse(port(detail, 1).isChecked());
        assertTrue(port(detail, 2).isChecked());

        type(detail, R.id.mainDriverName, "李四新");
        type(detail, R.id.edt_driverName1, "副司机");
        // Box 0 is unchecked and box 1 checked, so boxes 1 and 2 are saved, joined in box order.
        port(detail, 0).performClick();
        port(detail, 1).performClick();
        detail.findViewById(R.id.btn_next).performClick();
        TestSupport.waitUntil("saved", detail::isFinishing);
        assertEquals("保存成功", toast());

        JsonObject info = TestSupport.post("/app/approval/info", token, "id", id).getAsJsonObject("data");
        assertEquals("李四新", info.get("mainDriverName").getAsString());
        assertEquals("副司机", info.get("driverName1").getAsString());
        assertEquals("深圳湾口岸,文锦渡口岸", info.get("passPort").getAsString());
        // The list reloads after the save and shows the new driver name.
        TestSupport.waitUntil("list reloaded", () -> rows(page(main, 1), R.id.mainDriverName).contains("李四新"));
    }

    @Test
    public void seededApprovalOpensWithItsPortAndKeepsItWhenOnlyTheDriverChanges() {
        // Logs in the seed user, whose approval 1 has exactly one port.
        String seedToken = TestSupport.logIn("13800000000");
        // Seed approval 1, as the message list opens it: 深圳湾口岸 only.
        ApprovalDetailActivity detail = Robolectric.buildActivity(ApprovalDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        TestSupport.waitUntil("detail", () -> "PW2024000101".equals(((TextView) detail.findViewById(R.id.approvalNo)).getText().toString()));
        // Only box 1 is checked; the box text is used as the assertion message.
        for (int i = 0; i < AddApprovalActivity.PORTS.length; i++) {
            assertEquals(port(detail, i).getText().toString(), i == 1, port(detail, i).isChecked());
        }
        assertEquals("深圳湾口岸", port(detail, 1).getText().toString());

        type(detail, R.id.mainDriverName, "张伟明");
        // Changing only the driver keeps the stored port unchanged.
        detail.findViewById(R.id.btn_next).performClick();
        TestSupport.waitUntil("saved", detail::isFinishing);
        JsonObject info = TestSupport.post("/app/approval/info", seedToken, "id", "1").getAsJsonObject("data");
        assertEquals("张伟明", info.get("mainDriverName").getAsString());
        assertEquals("深圳湾口岸", info.get("passPort").getAsString());
    }

    @Test
    public void deletesAnApprovalAfterAsking() {
        approval("D-001", "王五", TODAY, NEXT_YEAR, "");
        MainActivity main = approvalTab();
        ApprovalDetailActivity detail = openDetail(main, "D-001");

        // Deleting asks first; the no button closes the dialog and the row stays, so the backend
        // still has 1.
        detail.findViewById(R.id.btn_delete_approval).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定删除这条审批吗？", ((TextView) ask.findViewById(R.id.tv_2)).getText().toString());
        ask.findViewById(R.id.btn_no).performClick();
        assertFalse(ask.isShowing());
        assertEquals(1, backendList().getAsJsonArray("list").size());

        detail.findViewById(R.id.btn_delete_approval).performClick();
        // The yes button deletes: the detail finishes, the backend has none, and the list page
        // shows its empty panel.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        TestSupport.waitUntil("deleted", detail::isFinishing);
        assertEquals("删除成功", toast());
        assertEquals(0, backendList().getAsJsonArray("list").size());
        TestSupport.waitUntil("gone from the list", () -> page(main, 1).findViewById(R.id.layout_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchesApprovals() {
        approval("S-100", "张三", TODAY, NEXT_YEAR, "");
        approval("S-200", "李四", "2020-01-01", "2020-12-31", "");
        MainActivity main = approvalTab();
        // The business tab has an img_search of its own: this one is the approval tab's.
        main.getSupportFragmentManager().findFragmentByTag("approval").getView().findViewById(R.id.img_search).performClick();
        SearchApprovalActivity search = start(main, SearchApprovalActivity.class);

        // An empty query only shows the empty-input toast.
        search.findViewById(R.id.layout_search).performClick();
        assertEquals("请输入搜索内容", toast());

        // Found whatever its tab: one under review, then by driver one that has ended.
        type(search, R.id.edt_context, "S-1");
        search.findViewById(R.id.layout_search).performClick();
        TestSupport.waitUntil("S-100", () -> rows(search.findViewById(R.id.layout_main), R.id.approvalNo).contains("S-100"));
        assertEquals(1, rows(search.findViewById(R.id.layout_main), R.id.approvalNo).size());
        // Searching by driver finds the ended approval, so search is not limited to one tab.
        type(search, R.id.edt_context, "李四");
        search.findViewById(R.id.layout_search).performClick();
        TestSupport.waitUntil("S-200", () -> rows(search.findViewById(R.id.layout_main), R.id.approvalNo).contains("S-200"));
        assertEquals(View.GONE, search.findViewById(R.id.layout_null).getVisibility());

        // Nothing found: the empty panel again.
        type(search, R.id.edt_context, "无此审批");
        search.findViewById(R.id.layout_search).performClick();
        TestSupport.waitUntil("empty", () -> search.findViewById(R.id.layout_null).getVisibility() == View.VISIBLE
                && rows(search.findViewById(R.id.layout_main), R.id.approvalNo).isEmpty());
    }

    @Test
    public void searchLoadMoreAfterAFailedPageAsksForThatPageAgain() {
        // 22 approvals give a first page of 20 and 2 more on the next page.
        for (int i = 0; i < 22; i++) {
            approval("P-" + i, "翻页人", TODAY, NEXT_YEAR, "");
        }
        MainActivity main = approvalTab();
        main.getSupportFragmentManager().findFragmentByTag("approval").getView().findViewById(R.id.img_search).performClick();
        SearchApprovalActivity search = start(main, SearchApprovalActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        type(search, R.id.edt_context, "P-");
        search.findViewById(R.id.layout_search).performClick();
        TestSupport.waitUntil("first page", () -> ((ApprovalListAdapter) list.getAdapter()).getAdapterItemCount() == 20);

        // The second page fails; the next load-more brings it.
        String url = Apis.URL_APPROVAL_LIST;
        Apis.URL_APPROVAL_LIST = Apis.URL_MAIN + "/app/approval/missing";
        try {
            // The end scroll plus 1100 ms fires load-more; waitForAnswers lets the failed answer
            // be handled while the URL is still broken, before the toast is checked.
            list.scrollBy(0, 100000);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            TestSupport.waitForAnswers();
            assertEquals(search.getString(R.string.request_fail), toast());
        } finally {
            Apis.URL_APPROVAL_LIST = url;
        }
        // Scrolling up and back to the end asks again; the count reaches 22 only if page 2 is
        // requested again.
        list.scrollBy(0, -1000);
        list.scrollBy(0, 100000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TestSupport.waitUntil("second page", () -> ((ApprovalListAdapter) list.getAdapter()).getAdapterItemCount() == 22);
    }
}
