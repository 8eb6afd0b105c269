package com.zennoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;
import com.zennoren.backend.BackendServer;
import com.zennoren.main.AppApplication;
import com.zennoren.util.PreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared by the tests: the backend stand-in in-process, waiting on Robolectric's paused main
 * looper, and users at the backend.
 */
public class TestSupport {
    private static final AtomicInteger phones = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    /** Starts the backend stand-in on the port the test run names (once per JVM). */
    public static void startBackend() {
        BackendServer.ensureStarted(BackendServer.configuredPort());
    }

    /**
     * Call first in each test that starts screens: Robolectric never destroys the screens of earlier
     * tests, so they would stay subscribed to EventBus.getDefault(); this makes a fresh one.
     */
    public static void resetEventBus() {
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper's due work until the condition holds; answers from the backend arrive on OkHttp threads first. */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until every request sent has its answer, then runs the answers' callbacks. */
    public static void waitForAnswers() {
        waitUntil("every answer", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A server of the test's own on 127.0.0.1, in place of the backend for one address: once open is
     * counted down it answers every request with status and body, as a slow network does. Returns its address.
     */
    public static String server(int status, String body, CountDownLatch open) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setExecutor(Executors.newCachedThreadPool());
            server.createContext("/", ex -> {
                ex.getRequestBody().readAllBytes();
                try {
                    open.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
                ex.getResponseBody().write(bytes);
                ex.close();
            });
            server.start();
            return "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** POSTs a JSON body of key/value pairs to the backend, with the token when not null; returns the whole answer. */
    public static JsonObject post(String path, String token, String... keyValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addProperty(keyValues[i], keyValues[i + 1]);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("zennoren.url.main") + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A certificate failure on the web view's page, and its prompt's positive button tapped: the page is not loaded. */
    public static void assertCertificateFailureNotOverridden(WebView webView) {
        StringBuilder answers = new StringBuilder();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.append("proceed ");
            }

            @Override
            public void cancel() {
                answers.append("cancel ");
            }
        };
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel ", answers.toString());
    }

    /** Registers a new user at the backend (password 123456) and returns the phone number. */
    public static String newUser() {
        String phone = "137" + String.format("%08d", phones.incrementAndGet());
        post("/sms/sendMsg", null, "phone", phone, "areaCode", "+86", "useType", "1");
        post("/app/register", null, "phone", phone, "areaCode", "+86", "code", BackendServer.lastCode(phone),
                "nickName", "用户" + phone.substring(7), "password", "123456", "rePassword", "123456");
        return phone;
    }

    /** Logs the app in as the user, as LoginActivity's success does: token, isLogin and the saved phone and password. */
    public static String logIn(String phone) {
        String token = post("/app/login", null, "phone", phone, "password", "123456")
                .getAsJsonObject("data").get("token").getAsString();
        AppApplication.getInstance().token = token;
        AppApplication.getInstance().isLogin = true;
        PreferencesUtil.getEditor(AppApplication.getInstance(), PreferencesUtil.ACCOUNT)
                .putString(PreferencesUtil.PHONE, phone).putString(PreferencesUtil.PASSWORD, "123456").commit();
        return token;
    }
}
