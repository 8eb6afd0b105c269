/*
 * Robolectric tests of the chat parts. They cover the video player that downloads a file and plays
 * it from local storage, the data selector that returns a tapped entry to its caller, the goods
 * card whose send adds a message to an open chat, and two TimerButton classes that count down and
 * block clicks. The video test first uploads bytes through OkHttp to the backend's /oss/uploadfile
 * route and feeds the returned URL to the player, so the download goes over HTTP. Screen text is
 * read back with the texts and count helpers.
 */
package com.zennoren.xiaoneng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonParser;
import com.zennoren.R;
import com.zennoren.TestSupport;
import com.zennoren.xiaoneng.newIntegrate.other.DataSelectorActivity;
import com.zennoren.xiaoneng.newIntegrate.view.GoodsUIView;
import com.zennoren.xiaoneng.newIntegrate.view.TimerButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.chatuicore.ChatActivity;
import cn.lorrolor.manager.bean.ChatParamsBody;
import cn.lorrolor.video.XNVideoPlayer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The chat parts of the tree: the chat video player, the data selector, the goods card and the timer button. */
@RunWith(RobolectricTestRunner.class)
public class ChatPartsTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Before
    public void setUp() {
        TestSupport.resetEventBus();
    }

    @Test
    public void videoPlayerDownloadsTheVideoAndPlaysTheLocalFile() throws Exception {
        // The bytes need not be a playable video. The shadow VideoView only records a path, and
        // the test compares the downloaded file byte for byte with what was uploaded.
        byte[] clip = "not really an mp4, but bytes to keep".getBytes("UTF-8");
        String url = upload(clip);

        // With only a videourl extra, the player has to download the file before it can hand a
        // path to the VideoView.
        XNVideoPlayer player = Robolectric.buildActivity(XNVideoPlayer.class,
                new Intent().putExtra("videourl", url)).setup().get();
        final VideoView videoView = player.findViewById(R.id.vv_videoplayer);
        // getVideoPath stays null until the player sets the downloaded file on the view.
        TestSupport.waitUntil("the downloaded video", () -> shadowOf(videoView).getVideoPath() != null);
        File local = new File(shadowOf(videoView).getVideoPath());
        assertTrue(local.getName().endsWith(".mp4"));
        assertArrayEquals(clip, Files.readAllBytes(local.toPath()));

        // long press: the save sheet tells where the file is
        player.findViewById(R.id.videoplay_layout).performLongClick();
        // The long press opens a dialog. getLatestDialog finds it, and its save button's toast
        // names the already downloaded file.
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertEquals("已下载至 " + local.getPath(), ShadowToast.getTextOfLatestToast());

        // a file already downloaded plays at once, without the url
        XNVideoPlayer again = Robolectric.buildActivity(XNVideoPlayer.class,
                new Intent().putExtra("localpath", local.getPath())).setup().get();
        // With a localpath extra, the path is set during setup itself, so no waiting is needed.
        assertEquals(local.getPath(), shadowOf((VideoView) again.findViewById(R.id.vv_videoplayer)).getVideoPath());
    }

    @Test
    public void dataSelectorReturnsTheTappedEntry() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // An entry's second line, after the newline, gives the URL or template id returned below.
        // The last entry contains http but has no second line.
        String[] list = {"普通选项", "客服\nhttp://127.0.0.1/chat", "模板\ntemplate_7", "http无换行"};
        // The third argument comes back as the result code, which pick checks as 5.
        DataSelectorActivity.startActivityForResult(caller, list, 5, 9);
        // The recorded intent is reused to build a fresh selector for each pick.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;

        Intent plain = pick(started, 0, 5);
        assertEquals("普通选项", plain.getStringExtra("NAME"));
        Intent link = pick(started, 1, 5);
        assertEquals("客服", link.getStringExtra("NAME"));
        assertEquals("http://127.0.0.1/chat", link.getStringExtra("URL"));
        // A template entry returns only templateid. Its result has no NAME.
        Intent template = pick(started, 2, 5);
        assertEquals("template_7", template.getStringExtra("templateid"));
        assertNull(template.getStringExtra("NAME"));

        // a link entry without its second line is ignored: the screen stays open
        DataSelectorActivity screen = Robolectric.buildActivity(DataSelectorActivity.class, started).setup().get();
        // performItemClick on the ListView shadow fires the item click listener for position 3.
        shadowOf((ListView) screen.findViewById(R.id.select_list)).performItemClick(3);
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
    }

    private static Intent pick(Intent started, int row, int resultCode) {
        // Each pick needs a new screen, because a screen finishes after one choice.
        DataSelectorActivity screen = Robolectric.buildActivity(DataSelectorActivity.class, started).setup().get();
        ListView listView = screen.findViewById(R.id.select_list);
        // The list keeps all four entries, including the one that is ignored on tap.
        assertEquals(4, listView.getAdapter().getCount());
        shadowOf(listView).performItemClick(row);
        assertTrue(screen.isFinishing());
        assertEquals(resultCode, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void goodsCardSendReachesTheChat() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsUIView goods = new GoodsUIView(activity);
        // This send happens before any chat is open. The later check only needs at least one copy
        // of the message, so it does not depend on whether this send was kept.
        goods.findViewById(R.id.tv_send).performClick();

        ChatParamsBody body = new ChatParamsBody();
        body.goodsId = "lorrolor_test";
        body.settingId = "setting_1";
        // startChat is expected to start ChatActivity from the caller. The test then builds that
        // activity from the recorded intent.
        Lorrolor.getInstance().startChat(activity, body);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        String shown = texts(chat.getWindow().getDecorView());
        // The chat must show the settingId and goodsId it was started with. All collected text
        // doubles as the failure message.
        assertTrue(shown, shown.contains("settingId: setting_1") && shown.contains("goodsId: lorrolor_test"));
        int sent = count(shown, "自定义UI,点击发送测试");
        assertTrue(shown, sent >= 1);

        // a send while the chat is open shows at once
        goods.findViewById(R.id.tv_send).performClick();
        // A send while the chat activity exists must add exactly one more copy of the message text
        // to its views.
        assertEquals(sent + 1, count(texts(chat.getWindow().getDecorView()), "自定义UI,点击发送测试"));
    }

    @Test
    public void timerButtonCountsDownAndBlocksClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimerButton button = new TimerButton(activity);
        button.setText("获取");
        button.setOriginalText("获取");
        // A one-element array lets the lambda change the count, since captured locals must be
        // effectively final.
        final int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);

        // without the intercept every click goes through
        button.performClick();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, clicks[0]);
        // No countdown has started, so the text stays the original.
        assertEquals("获取", button.getText().toString());

        // With intercept on, a click still reaches the listener once. The button then shows a
        // countdown worded around the original text and stops being clickable.
        button.setIntercept(true);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, clicks[0]);
        assertEquals("请在3秒后获取", button.getText().toString());
        assertFalse(button.isClickable());
        // A click during the countdown is dropped: the count stays at 3.
        button.performClick();
        assertEquals(3, clicks[0]);
        // Each second of looper time lowers the number by one, from 3 at the start to 2 after 1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("请在2秒后获取", button.getText().toString());
        // At 3 s in all the original text is back, but clickable only returns at 4 s. The test
        // checks both moments.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("获取", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(button.isClickable());
        button.performClick();
        assertEquals(4, clicks[0]);
    }

    @Test
    public void timerButtonsTakenOffTheScreenMidCountdownComeBackClickable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        TimerButton button = new TimerButton(activity);
        button.setIntercept(true);
        com.zennoren.xiaoneng.newIntegrate.demo.view.TimerButton demo = new com.zennoren.xiaoneng.newIntegrate.demo.view.TimerButton(activity);
        demo.setIntercept(true);
        // The same checks run for both TimerButton classes, the one in view and the one in
        // demo.view. With no original text set, the countdown is worded around 点击, and 点击 is shown
        // again when it ends.
        for (Button timer : new Button[]{button, demo}) {
            final int[] clicks = {0};
            timer.setOnClickListener(v -> clicks[0]++);
            content.addView(timer);
            timer.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("请在3秒后点击", timer.getText().toString());
            // taken off the screen and put back, as a reused row is
            content.removeView(timer);
            // The countdown's three seconds pass while the button is detached. After it is
            // attached again and 5 s more pass, it must show 点击 and be clickable.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            content.addView(timer);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals("点击", timer.getText().toString());
            assertTrue(timer.isClickable());
            timer.performClick();
            // Two clicks in all: the one that started the countdown and this one after it ended.
            assertEquals(2, clicks[0]);
        }
    }

    /**
     * Sends the bytes as multipart field file, named clip.mp4 with type video/mp4, to the base URL
     * in system property zennoren.url.main. It returns data.ossobj_url from the JSON answer.
     */
    private static String upload(byte[] bytes) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "clip.mp4", RequestBody.create(MediaType.parse("video/mp4"), bytes))
                .build();
        Request request = new Request.Builder().url(System.getProperty("zennoren.url.main") + "/oss/uploadfile").post(body).build();
        // try-with-resources closes the response. A missing data object or field throws and fails
        // the calling test.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("ossobj_url").getAsString();
        }
    }

    /**
     * Collects every TextView's text depth-first, each followed by a newline. A TextView's
     * children are not visited, and other non-group views add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static int count(String text, String part) {
        // Counts matches by splitting. Limit -1 keeps trailing empty strings, so "aXbX" split on
        // "X" gives a, b and an empty string: 3 parts, 2 matches. part is read as a regular
        // expression, which leaves plain text without metacharacters unchanged.
        return text.split(part, -1).length - 1;
    }
}
