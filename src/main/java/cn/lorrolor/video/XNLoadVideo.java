/*
 * Downloads one URL to a fixed local file on a new background thread, then reports back on the
 * main thread: the local path on success, an empty string on any failure. execute creates the
 * thread and a main-looper Handler, download does the blocking HTTP work and returns only true or
 * false, and LoadFinish receives the result.
 */
package cn.lorrolor.video;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载视频：把 url 下载到 localPath（在后台线程），完成后在主线程回调本地路径，失败时回调空串。
 */
public class XNLoadVideo {
    private final String localPath;
    private final LoadFinish loadFinish;

    public XNLoadVideo(String localPath, LoadFinish loadFinish) {
        this.localPath = localPath;
        this.loadFinish = loadFinish;
    }

    public void execute(final String url) {
        // The Handler is bound to the main looper, so onFininshed runs on the UI thread whichever
        // thread called execute.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A failed download gives "" rather than null, so the callback has to test for an
                // empty string.
                final String result = download(url) ? localPath : "";
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadFinish.onFininshed(result);
                    }
                });
            }
        }).start();
    }

    private boolean download(String url) {
        File file = new File(localPath);
        HttpURLConnection connection = null;
        try {
            // mkdirs creates missing parent folders; a path with no parent makes getParentFile
            // return null, and the resulting exception is reported as failure.
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 returns before the file is opened, so nothing is written
            // or deleted.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (Exception e) {
            // Removes a partly written file, so a failed download leaves no truncated file at
            // localPath.
            file.delete();
            return false;
        } finally {
            // Runs on every path, the early return included, so the connection is released each
            // time.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface LoadFinish {
        void onFininshed(String result);
    }
}
