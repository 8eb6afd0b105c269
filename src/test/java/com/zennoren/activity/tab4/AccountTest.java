/*
 * Exercises the account screens under Robolectric against a local backend started once for the
 * class, by filling fields, clicking buttons and then checking toasts, the next activity a screen
 * started, the ACCOUNT shared preferences and the backend's own record read back through
 * /app/user/info. The helpers chain together: start builds and resumes a screen, next launches
 * whatever intent the current screen queued, and pickPicture walks the bottom dialog, album result
 * and crop steps that the avatar and feedback tests share. Answers from the network arrive off the
 * test's own flow, so each check that depends on one sits behind a TestSupport.waitUntil
 * condition. Several tests point a static Apis URL at a local HTTP server that holds or records
 * requests, and they put the old URL back in a finally block.
 */
package com.zennoren.activity.tab4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;
import com.zennoren.R;
import com.zennoren.TestSupport;
import com.zennoren.backend.BackendServer;
import com.zennoren.country.SortModel;
import com.zennoren.http.Apis;
import com.zennoren.main.AppApplication;
import com.zennoren.main.MainActivity;
import com.zennoren.parameter.IntentParameter;
import com.zennoren.util.PreferencesUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The account screens against the backend stand-in: log in, register, area code, forgotten
 * and changed password, the My tab (profile, log out, about), nickname, avatar, e-mail, feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Seeds the register test's phone numbers from the clock so that separate runs against the
     * same backend do not reuse a number; register pre-increments it and pads it to eight digits,
     * so 42 becomes 43 and then the phone 13600000043.
     */
    private static int users = (int) (System.nanoTime() % 1000000);

    /**
     * Runs once for the class, so every test talks to the same backend and the users it has
     * already created.
     */
    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * Runs before every test, so event bus state left by one test's screens is reset before the
     * next test builds its own.
     */
    @Before
    public void setUp() {
        TestSupport.resetEventBus();
    }

    /**
     * Expected messages are read from the app's string resources, so the assertions follow any
     * change to the wording.
     */
    private static String str(int id) {
        return AppApplication.getInstance().getString(id);
    }

    /**
     * Returns the latest toast shown, so a check made right after a click reads that click's toast
     * only if the click raised one; otherwise it still sees an older toast.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and any requests
     * started on create exist on return; a null intent lets Robolectric build a default one for
     * the class.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen the activity asked for, checking its class. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the shadow's queue of started activities, so a second call sees the
        // next one; if nothing was started the result is null and the following line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is launched with the very intent that was queued, so extras the first screen
        // put in reach the second.
        return start(type, intent);
    }

    private static String info(String token, String field) {
        // Reads a field of the user record straight from the backend, which shows what the app
        // actually stored rather than what it displays; a missing field throws here.
        return TestSupport.post("/app/user/info", token).getAsJsonObject("data").get(field).getAsString();
    }

    private static SharedPreferences account() {
        // The preferences file into which the login path writes phone, password and the auto-login
        // flag, as logIn and passwordChange check.
        return PreferencesUtil.getSharedPreference(AppApplication.getInstance(), PreferencesUtil.ACCOUNT);
    }

    /** A logged-in new user's token. */
    private static String user() {
        // Creates a fresh user and logs in with it; tests that need a signed-in app use this
        // instead of the login screen.
        return TestSupport.logIn(TestSupport.newUser());
    }

    /** The My tab of the main screen. */
    private static View myTab() {
        // Each call builds a new MainActivity, so a call made after logging in gets a My tab drawn
        // for the logged-in state.
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.rb_my).performClick();
        // Idling the main looper lets the fragment transaction started by the tab click run, so
        // the fragment tagged "my" can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("my").getView();
    }

    /** Tap, then "相册" in the bottom dialog, a picture as the album's answer, and the crop's confirm. */
    private static void pickPicture(Activity activity, View tap) throws Exception {
        // The tap opens a bottom dialog whose list rows are the picture sources.
        tap.performClick();
        ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_list);
        // The second row is checked by its label before it is clicked, so a change to the row
        // order fails here instead of opening the wrong source.
        assertEquals("相册", ((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        // The album is asked for with an ACTION_PICK intent for a result, which the test answers
        // itself below.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A new file name per call matters because Files.copy refuses to overwrite, and feedback
        // tests pick twice in one test.
        File picture = new File(activity.getCacheDir(), "album_" + System.nanoTime() + ".png");
        // The source PNG is read by a path relative to the working directory, so this helper needs
        // the tests to run from the module's folder.
        Files.copy(new File("src/main/res/drawable/icon_person_center_touxiang.png").toPath(), picture.toPath());
        // External storage is reported mounted before the album's answer is delivered, so that
        // answer is handled with storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Hands the screen a RESULT_OK answer carrying the copied file's Uri, as the album would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The album's answer leads on to the crop screen, started by the picking screen.
        BasicActivity crop = next(activity, BasicActivity.class);
        crop.btn_confirm.performClick();
        assertTrue(crop.isFinishing());
        // The cropped output named by the static uri_result must be a non-empty file once confirm
        // has finished the crop screen.
        assertTrue(new File(BasicActivity.uri_result.getPath()).length() > 0);
    }

    @Test
    public void logIn() {
        String phone = TestSupport.newUser();
        LoginActivity login = start(LoginActivity.class, null);
        // An empty account field is checked before the password field, so the account message
        // comes first.
        login.edt_account.setText("");
        login.btn_login.performClick();
        assertEquals(str(R.string.login_account_can_not_null), toast());
        login.edt_account.setText(phone);
        login.btn_login.performClick();
        assertEquals(str(R.string.login_password_can_not_null), toast());

        // A wrong password must leave the screen open and the app logged out; the progress layout
        // going back to GONE marks the end of the refused attempt.
        login.edt_password.setText("999999");
        login.btn_login.performClick();
        TestSupport.waitUntil("refusal", () -> login.layout_progress.getVisibility() == View.GONE);
        assertFalse(login.isFinishing());
        assertFalse(AppApplication.getInstance().isLogin);

        // The password the tests use for new users; success finishes the login screen.
        login.edt_password.setText("123456");
        login.btn_login.performClick();
        TestSupport.waitUntil("login", login::isFinishing);
        assertEquals(str(R.string.login_success), toast());
        assertTrue(AppApplication.getInstance().isLogin);
        // The token saved in the application belongs to this phone's account on the backend.
        assertEquals(phone, info(AppApplication.getInstance().token, "phone"));
        // A successful login stores the phone, the password and the auto-login flag; the false
        // default means the flag must really be saved as true.
        assertEquals(phone, account().getString(PreferencesUtil.PHONE, ""));
        assertEquals("123456", account().getString(PreferencesUtil.PASSWORD, ""));
        assertTrue(account().getBoolean(PreferencesUtil.IS_AUTO_LOGIN, false));
    }

    @Test
    public void register() {
        // For example, users at 42 gives 13600000043: "136" followed by the counter padded to
        // eight digits, eleven digits in all.
        String phone = "136" + String.format("%08d", ++users);
        // The e-mail is built from the phone, so it is just as unique.
        String email = "r" + phone + "@test.example";
        LoginActivity login = start(LoginActivity.class, null);
        login.tv_register.performClick();
        RegisterActivity reg = next(login, RegisterActivity.class);

        reg.edt_phone.setText(phone);
        reg.btn_get_phone_code.performClick();
        // The phone code button turning disabled marks the backend's accepted answer, after which
        // its label counts down from 60s.
        TestSupport.waitUntil("phone code", () -> !reg.btn_get_phone_code.isEnabled());
        assertEquals(str(R.string.code_send_success), toast());
        assertEquals("60s", reg.btn_get_phone_code.getText().toString());
        reg.edt_email.setText(email);
        reg.btn_get_email_code.performClick();
        TestSupport.waitUntil("e-mail code", () -> !reg.btn_get_email_code.isEnabled());
        // Advancing the main looper past the 60-second countdown must re-enable the button and
        // show the retry label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(str(R.string.register_get_code_again), reg.btn_get_phone_code.getText().toString());
        assertTrue(reg.btn_get_phone_code.isEnabled());

        // With both codes empty, the phone code message comes first.
        reg.btn_register.performClick();
        assertEquals(str(R.string.register_phone_code_can_not_null), toast());
        // Codes are read from the backend's record of the last code sent to each address.
        reg.edt_phone_code.setText(BackendServer.lastCode(phone));
        reg.edt_email_code.setText(BackendServer.lastCode(email));
        reg.edt_username.setText("新用户");
        // A five-character password is refused as too short even when both entries match.
        reg.edt_password.setText("12345");
        reg.edt_password_again.setText("12345");
        reg.btn_register.performClick();
        assertEquals(str(R.string.register_password_password_can_not_low_sex), toast());
        reg.edt_password.setText("123456");
        reg.edt_password_again.setText("123456");
        reg.btn_register.performClick();
        // Everything else valid, the unchecked agreement box is the last thing that blocks
        // registration.
        assertEquals(str(R.string.register_agree_can_not_null), toast());

        reg.checkbox_agree.setChecked(true);
        reg.btn_register.performClick();
        TestSupport.waitUntil("registered", reg::isFinishing);
        assertEquals(str(R.string.register_success), toast());
        // Logging in as the new phone and reading the profile shows the nickname and e-mail
        // reached the backend.
        String token = TestSupport.logIn(phone);
        assertEquals("新用户", info(token, "nickName"));
        assertEquals(email, info(token, "email"));
    }

    /** The user agreement, opened from the register screen. */
    private static UserAgreeMentActivity agreement() {
        // Started without an intent; the agreement page is reached from the register screen's
        // link.
        RegisterActivity reg = start(RegisterActivity.class, null);
        reg.tv_user_agreement.performClick();
        return next(reg, UserAgreeMentActivity.class);
    }

    @Test
    public void userAgreement() {
        // Waits for the app configuration to arrive, since the page's URL is taken from it once
        // that is loaded.
        TestSupport.waitUntil("config", () -> AppApplication.getInstance().appConfigBean != null);
        UserAgreeMentActivity page = agreement();
        assertEquals(str(R.string.use_agreement_title), page.tx_title.getText().toString());
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The URL is in the assertion message, so a failure shows what was loaded.
        assertTrue(url, url.endsWith("/pages/protocol.html"));
    }

    @Test
    public void userAgreementCertificateFailureLoadsNothing() {
        TestSupport.waitUntil("config", () -> AppApplication.getInstance().appConfigBean != null);
        UserAgreeMentActivity page = agreement();
        // Uses the same page with its configuration loaded, and hands the WebView to the shared
        // certificate check.
        TestSupport.assertCertificateFailureNotOverridden(page.findViewById(R.id.webView));
    }

    @Test
    public void userAgreementOpensWhenTheStartConfigFailed() {
        TestSupport.waitUntil("config", () -> AppApplication.getInstance().appConfigBean != null);
        // As when the app started without network: no configuration.
        AppApplication.getInstance().appConfigBean = null;
        // Without configuration the page still opens with its title but loads no URL, instead of
        // failing.
        UserAgreeMentActivity page = agreement();
        assertEquals(str(R.string.use_agreement_title), page.tx_title.getText().toString());
        assertNull(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void areaCodeComesBack() {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, null);
        RegisterActivity reg = start(RegisterActivity.class, null);
        // The same steps run for both screens, since both carry the area code row.
        for (Activity screen : new Activity[]{forget, reg}) {
            // Both screens start with +86.
            assertEquals("+86", ((TextView) screen.findViewById(R.id.tv_code)).getText().toString());
            screen.findViewById(R.id.layout_area_code).performClick();
            // The area list is opened for a result; the test starts it with that intent and passes
            // its answer back by hand.
            ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
            AreaCodeActivity area = start(AreaCodeActivity.class, asked.intent);

            List<SortModel> list = area.list;
            // Neighbouring entries must be ordered by sort letter, each not greater than the next.
            for (int i = 1; i < list.size(); i++) {
                assertTrue(list.get(i - 1).getSortLetters().compareTo(list.get(i).getSortLetters()) <= 0);
            }
            // Linear search for the Hong Kong entry; if it is missing the index runs past the end
            // and the test throws.
            int hongKong = 0;
            while (!list.get(hongKong).getName().equals("中国香港")) {
                hongKong++;
            }
            // Position and id are both the index found; no row view is passed.
            area.listview.performItemClick(null, hongKong, hongKong);
            assertTrue(area.isFinishing());
            // The chosen code comes back under the app's own result code, not RESULT_OK.
            assertEquals(IntentParameter.RESULTCODE_3, shadowOf(area).getResultCode());
            shadowOf(screen).receiveResult(asked.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
            // The calling screen shows the code from that answer, +852 for Hong Kong.
            assertEquals("+852", ((TextView) screen.findViewById(R.id.tv_code)).getText().toString());
        }
        // Back without a choice keeps the code.
        forget.layout_area_code.performClick();
        // A cancelled answer with no data must leave the +852 chosen before unchanged.
        shadowOf(forget).receiveResult(shadowOf(forget).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("+852", forget.tv_code.getText().toString());
    }

    @Test
    public void forgottenPassword() {
        String phone = TestSupport.newUser();
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, null);
        // With every field empty, the phone number is checked first.
        forget.btn_submit.performClick();
        assertEquals(str(R.string.register_phone_can_not_null), toast());
        forget.edt_phone.setText(phone);
        forget.btn_get_phone_code.performClick();
        TestSupport.waitUntil("code", () -> !forget.btn_get_phone_code.isEnabled());
        forget.edt_phone_code.setText(BackendServer.lastCode(phone));
        forget.edt_password.setText("654321");
        // The two entries differ in the last digit only, 654321 against 654322.
        forget.edt_password_again.setText("654322");
        forget.btn_submit.performClick();
        assertEquals(str(R.string.register_password_not_equal), toast());
        forget.edt_password_again.setText("654321");
        forget.btn_submit.performClick();
        // A reset accepted by the backend finishes the screen and sends the user to the login
        // screen.
        TestSupport.waitUntil("reset", forget::isFinishing);
        assertEquals(str(R.string.update_password_success), toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        // Logging in with the new password now gets the code the test expects, which shows the
        // backend stored the change.
        assertEquals("100100", TestSupport.post("/app/login", null, "phone", phone, "password", "654321").get("code").getAsString());
    }

    @Test
    public void passwordChange() {
        String phone = TestSupport.newUser();
        TestSupport.logIn(phone);
        UserMessageActivity profile = start(UserMessageActivity.class, null);
        profile.layout_modify_password.performClick();
        ModifyPasswordActivity change = next(profile, ModifyPasswordActivity.class);
        // The old password is 123456 as given to new users, so an equal new password is refused
        // first.
        change.edt_password_old.setText("123456");
        change.edt_password_new.setText("123456");
        change.edt_password_new_again.setText("123456");
        change.btn_submit.performClick();
        assertEquals(str(R.string.modify_password_old_new_equal_no), toast());
        // abcdef against abcdeg: the new entries differ, which is checked after the old-new
        // comparison.
        change.edt_password_new.setText("abcdef");
        change.edt_password_new_again.setText("abcdeg");
        change.btn_submit.performClick();
        assertEquals(str(R.string.modify_password_equal_no), toast());
        change.edt_password_new_again.setText("abcdef");
        change.btn_submit.performClick();
        TestSupport.waitUntil("changed", change::isFinishing);
        assertEquals(str(R.string.update_password_success), toast());
        // The backend accepts the new password for login.
        assertEquals("100100", TestSupport.post("/app/login", null, "phone", phone, "password", "abcdef").get("code").getAsString());
        // The password saved for the next auto-login is the new one.
        assertEquals("abcdef", account().getString(PreferencesUtil.PASSWORD, ""));
    }

    @Test
    public void profileInMyAndLogOut() {
        // Before any login in this test the tab shows the login/register entry and hides the
        // log-out button.
        View my = myTab();
        assertEquals(View.VISIBLE, my.findViewById(R.id.tv_login_register).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.btn_login_out).getVisibility());

        String phone = TestSupport.newUser();
        TestSupport.logIn(phone);
        // A fresh tab after logging in, since the first was drawn logged out.
        my = myTab();
        TextView name = my.findViewById(R.id.tv_username);
        // The name comes from a profile request, so the test waits for text to appear.
        TestSupport.waitUntil("profile", () -> name.getText().length() > 0);
        // A new user's default nickname ends with the phone from index 7, the last four of its
        // eleven digits: 13600000043 gives 用户0043.
        assertEquals("用户" + phone.substring(7), name.getText().toString());
        assertEquals(phone, ((TextView) my.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(View.GONE, my.findViewById(R.id.tv_login_register).getVisibility());
        assertEquals("1.0.0", ((TextView) my.findViewById(R.id.tv_version)).getText().toString());

        my.findViewById(R.id.btn_login_out).performClick();
        // Log out asks first in a dialog whose tv_2 holds the question.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(str(R.string.is_login_out), ((TextView) dialog.findViewById(R.id.tv_2)).getText().toString());
        dialog.findViewById(R.id.btn_yes).performClick();
        // Lets the work posted by the confirm button run before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppApplication.getInstance().isLogin);
        assertNull(AppApplication.getInstance().token);
        // The default true means this passes only if the flag is stored as false.
        assertFalse(account().getBoolean(PreferencesUtil.IS_AUTO_LOGIN, true));
        assertEquals(View.VISIBLE, my.findViewById(R.id.tv_login_register).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.tv_username).getVisibility());
        // The My tab's activity queued the login screen after log-out.
        assertEquals(LoginActivity.class.getName(),
                shadowOf((Activity) my.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileAnswerComingAfterTheAppClosedIsDropped() {
        // A logged-in user makes MainActivity send its profile request.
        user();
        // Kept so the finally block can put the static field back even if the test fails.
        String backendUrl = Apis.URL_USER_INFO;
        CountDownLatch answer = new CountDownLatch(1);
        // The user info request goes to a local server that holds its 503 answer until the latch
        // is released.
        Apis.URL_USER_INFO = TestSupport.server(503, "", answer); // a slow server that then fails
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // Waits until the other start-up calls are done and only the held profile request is
            // still running.
            TestSupport.waitUntil("the other answers", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 1);
            // The activity is torn down while that request is still open, then the failure is let
            // through.
            main.pause().stop().destroy();
            answer.countDown();
            // No assertion follows: the test checks that the late failure, arriving after
            // destruction, is handled without an error reaching the test.
            TestSupport.waitForAnswers();
        } finally {
            Apis.URL_USER_INFO = backendUrl;
        }
    }

    @Test
    public void aboutUs() {
        View my = myTab();
        my.findViewById(R.id.layout_about_us).performClick();
        // The My tab's context is its MainActivity, which is the activity that queued the about
        // screen.
        AboutUsActivity about = next((Activity) my.getContext(), AboutUsActivity.class);
        assertEquals(str(R.string.about_us_title), about.tx_title.getText().toString());
        // The about screen's version text is the same 1.0.0 shown in the My tab, after "版本 ".
        assertEquals("版本 1.0.0", about.tv_version.getText().toString());
    }

    @Test
    public void nickname() {
        String token = user();
        UserMessageActivity profile = start(UserMessageActivity.class, null);
        // Waits for the profile to load, so the dialog below is filled from the loaded name.
        TestSupport.waitUntil("profile", () -> profile.tv_username.getText().length() > 0);
        profile.layout_username.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.edt_username);
        // The edit box starts with the current nickname.
        assertEquals(profile.tv_username.getText().toString(), edit.getText().toString());
        edit.setText("新昵称");
        dialog.findViewById(R.id.btn_yes).performClick();
        // The new name shows once the backend has accepted it, and the backend record is checked
        // after that.
        TestSupport.waitUntil("nickname", () -> profile.tv_username.getText().toString().equals("新昵称"));
        assertEquals(str(R.string.modify_success), toast());
        assertEquals("新昵称", info(token, "nickName"));
    }

    @Test
    public void avatar() throws Exception {
        String token = user();
        UserMessageActivity profile = start(UserMessageActivity.class, null);
        // The avatar row starts the same album and crop flow as feedback pictures.
        pickPicture(profile, profile.layout_head);
        // The backend's head picture changes to an uploaded file path, which contains /files/u.
        TestSupport.waitUntil("new headPic", () -> info(token, "headPic").contains("/files/u"));
        // The success toast can come after the backend change, so it gets its own wait.
        TestSupport.waitUntil("toast", () -> str(R.string.modify_success).equals(toast()));
    }

    @Test
    public void emailChange() {
        String token = user();
        // A nanoTime-based address keeps each run's e-mail unused on the backend.
        String email = "m" + System.nanoTime() + "@test.example";
        UserMessageActivity profile = start(UserMessageActivity.class, null);
        profile.layout_email.performClick();
        ModifyEmailActivity change = next(profile, ModifyEmailActivity.class);
        change.edt_email.setText(email);
        change.btn_get_email_code.performClick();
        TestSupport.waitUntil("code", () -> !change.btn_get_email_code.isEnabled());
        // With the code empty, the submit is refused with the e-mail code message.
        change.btn_submit.performClick();
        assertEquals(str(R.string.register_email_code_can_not_null), toast());
        change.edt_email_code.setText(BackendServer.lastCode(email));
        change.btn_submit.performClick();
        TestSupport.waitUntil("saved", change::isFinishing);
        // After the change screen finishes, the profile shows the new address.
        TestSupport.waitUntil("profile reload", () -> profile.tv_email.getText().toString().equals(email));
        assertEquals(email, info(token, "email"));
    }

    @Test
    public void expiredTokenInProfile() {
        String phone = TestSupport.newUser();
        TestSupport.logIn(phone);
        // An unknown token makes the profile request come back refused once the screen starts.
        AppApplication.getInstance().token = "expired";
        UserMessageActivity profile = start(UserMessageActivity.class, null);
        // The refusal logs the app out and reports the expired session in a toast.
        TestSupport.waitUntil("login screen", () -> !AppApplication.getInstance().isLogin);
        assertEquals(str(R.string.token_guoqi), toast());
        // The default "x" tells a stored empty phone apart from a missing key: the phone must be
        // stored as "".
        assertEquals("", account().getString(PreferencesUtil.PHONE, "x"));
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackPictureAddedWhileTheFirstUploadsGetsItsOwnTile() throws Exception {
        user();
        // The uploads are slow: the second picture is picked before the first one's answer.
        CountDownLatch gate = new CountDownLatch(1);
        // Kept so the finally block can restore the static upload URL.
        String url = Apis.URL_UPLOAD_FILE;
        // Every upload answers with the same file URL, but only after the gate opens, so both
        // pictures are picked while the first upload is still open.
        Apis.URL_UPLOAD_FILE = TestSupport.server(200, "{\"code\":\"100100\",\"msg\":\"\",\"data\":{\"ossobj_url\":\"" + Apis.URL_MAIN + "/files/p.png\"}}", gate) + "/upload";
        try {
            FeedBackActivity feedback = start(FeedBackActivity.class, null);
            pickPicture(feedback, feedback.img_add);
            pickPicture(feedback, feedback.img_add);
            // Opens the gate so both held uploads answer.
            gate.countDown();
            TestSupport.waitUntil("both uploads", () -> feedback.urls_feedback.size() == 2);
            // Two picture tiles plus one more, as in feedbackWithPictures, where each picture adds
            // one to a starting count of one.
            assertEquals(3, feedback.views.size());
            // Each picture keeps its own tile object.
            assertNotSame(feedback.views.get(0), feedback.views.get(1));
        } finally {
            Apis.URL_UPLOAD_FILE = url;
        }
    }

    @Test
    public void feedbackWithPictures() throws Exception {
        user();
        // Between the app and the backend: keeps each feedback body the app sends.
        final List<String> sent = new CopyOnWriteArrayList<>();
        final String backendUrl = Apis.URL_FEEDBACK;
        // Port 0 lets the system choose a free port on loopback, read back when the URL is built.
        HttpServer relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Records each body, forwards it to the backend with the app's token header, and returns
        // the backend's answer with status 200.
        relay.createContext("/", ex -> {
            byte[] body = readAll(ex.getRequestBody());
            sent.add(new String(body, StandardCharsets.UTF_8));
            HttpURLConnection c = (HttpURLConnection) new URL(backendUrl).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("token", ex.getRequestHeaders().getFirst("token"));
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            byte[] answer = readAll(c.getInputStream());
            // The length is known from the read answer, so it is sent as a fixed length before the
            // body.
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        relay.start();
        // The app's feedback requests now go through the relay.
        Apis.URL_FEEDBACK = "http://127.0.0.1:" + relay.getAddress().getPort() + "/app/feedback/add";
        try {
            FeedBackActivity feedback = start(FeedBackActivity.class, null);
            // Submitting with no text is refused before any request is sent.
            feedback.btn_submit.performClick();
            assertEquals(str(R.string.feedback_can_not_null), toast());

            for (int n = 1; n <= 2; n++) {
                // Each pick waits for its tile, one more per picture, before the next pick, so the
                // uploads do not overlap here.
                pickPicture(feedback, feedback.img_add);
                final int pictures = n;
                TestSupport.waitUntil("upload " + n, () -> feedback.views.size() == pictures + 1);
            }
            // The second picture's URL is the one that should survive deleting the first.
            String kept = feedback.urls_feedback.get(1);
            // A view built by the adapter for position 0, so its buttons act on the first picture.
            View first = feedback.gridAdapter.getView(0, null, feedback.gridview);
            first.findViewById(R.id.img).performClick();
            ScaleActivity scale = next(feedback, ScaleActivity.class);
            assertNotNull(scale.scaleView.getDrawable());
            // The zoom the image starts at, fitted to the view.
            float fit = scaleOf(scale.scaleView);
            long t = SystemClock.uptimeMillis();
            // Two taps 150 ms apart, each pressed for 50 ms, so the second press starts 100 ms
            // after the first release and makes a double tap.
            for (long at : new long[]{t, t + 150}) {
                scale.scaleView.onTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
                scale.scaleView.onTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 100, 100, 0));
            }
            // The double tap doubles the starting scale: 0.5 would become 1.0.
            assertEquals(2 * fit, scaleOf(scale.scaleView), 0.001);
            // Deleting the first picture leaves one picture tile plus the extra one.
            first.findViewById(R.id.img_delete).performClick();
            assertEquals(2, feedback.views.size());

            feedback.edt_content.setText("页面打不开");
            feedback.btn_submit.performClick();
            // A sent feedback shows the success layout and turns the submit button into a go-home
            // button.
            TestSupport.waitUntil("sent", () -> feedback.layout_success.getVisibility() == View.VISIBLE);
            assertEquals(str(R.string.feedback_go_home), feedback.btn_submit.getText().toString());
            JsonObject body = com.google.gson.JsonParser.parseString(sent.get(0)).getAsJsonObject();
            assertEquals("页面打不开", body.get("content").getAsString());
            // The remaining picture is sent as descPic1, and no second field is sent for the
            // deleted one.
            assertEquals(kept, body.get("descPic1").getAsString());
            assertFalse(body.has("descPic2"));
        } finally {
            Apis.URL_FEEDBACK = backendUrl;
            // The relay is stopped at once, with no delay, whether or not the test passed.
            relay.stop(0);
        }
    }

    private static float scaleOf(ImageView view) {
        // An android Matrix holds nine values, a 3x3 matrix read row by row.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // Only the horizontal scale is read; the tests assume the matrix scales evenly.
        return values[Matrix.MSCALE_X];
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        // Reads until the stream ends, so the whole request or answer body is held in memory.
        return in.readAllBytes();
    }
}
