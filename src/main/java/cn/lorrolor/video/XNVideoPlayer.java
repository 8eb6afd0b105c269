/*
 * Plays one video full screen, either from a local file or from a URL handed to a loader whose
 * callback returns a playable path. Playback is tracked on a progress bar that a timer drives
 * rather than the player. onCreate picks the source, the prepared listener sizes the bar from the
 * duration and starts the timer, and completion restarts both so the video loops. Taps toggle
 * pause through one method that keeps the player, the play button and the timer's pause flag in
 * step; a long press pauses and opens a bottom dialog that reports where the file is stored.
 */
package cn.lorrolor.video;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.lorrolor.base.NBaseActivity;
import cn.lorrolor.utils.MD5Util;
import cn.lorrolor.utils.base.GlobalUtil;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.common.ToastUtils;
import cn.lorrolor.utils.common.XNTimer;

import com.lorrolor.xnchatui.R;

import java.io.File;

/**
 * 视频播放
 */

public class XNVideoPlayer extends NBaseActivity {
    private String path; //播放视频的url地址
    /**
     * Where the video file is read from or expected to be stored; when only a URL is given it
     * becomes the download directory plus the URL's MD5 plus .mp4.
     */
    private String localPath;
    private ToastUtils toastUtils;
    private TextView time;
    /**
     * Video duration in milliseconds, set only once the player is prepared and zero before that.
     */
    private int MAX_RECORD_TIME;
    private XNTimer xnTimer;
    private ProgressBar progressVideo;
    /**
     * Each progress step stands for this many milliseconds: the timer's tick count is the duration
     * divided by it, and onResume multiplies progress by it to seek back.
     */
    private int PLUSH_PROGRESS = 20; //时间轴间隔
    private VideoView videoView;
    private Button btn_play;
    private Dialog selectDialog;
    private View selectView;
    /**
     * Set once playback has started from a file or from a loader result; onResume only seeks when
     * this is true.
     */
    private boolean isLoaded = false; //是否加载完文件
    /**
     * True while paused; changeStutas flips it, so callers that need a guaranteed pause set it
     * false first.
     */
    private boolean isPause = false;

    @Override
    protected int initLayout() {
        return R.layout.nt_activity_videoplayer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            path = bundle.getString("videourl", "");
            localPath = bundle.getString("localpath", "");
        }
        initView();
        initSelect();

        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            // A zero length also covers a missing file, so an absent or empty local copy falls
            // back to loading from the URL when one exists.
            if(file.length()!=0){
                isLoaded =true;
                play();
            }else if(!TextUtils.isEmpty(path)){
                loadData();
            }
        } else {
            if (!TextUtils.isEmpty(path)) {
                // With no local path, a target name is derived from the URL; if the global util is
                // unavailable, nothing is played.
                GlobalUtil gu = GlobalUtilFactory.getGlobalUtil();
                if(gu!=null){
                    String dir = gu.videodir_download;
                    localPath = dir+ MD5Util.encode(path)+".mp4";
                    loadData();
                }
            }
        }
    }

    private void initSelect() {
        selectView = LayoutInflater.from(this).inflate(R.layout.nt_dialog_palyer, null);
        selectDialog = new Dialog(this, R.style.XNFullDialog);
        Window dialogWindow = selectDialog.getWindow();
        // Without a window the dialog is left unconfigured, and its buttons get no listeners.
        if (dialogWindow == null) {//避免crash
            return;
        }
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        selectDialog.getWindow().setAttributes(lp);
        Button save = (Button) selectView.findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast only appears when a file exists at localPath; the dialog closes in
                // either case.
                File file = new File(localPath);
                if(file.exists()){
                    toastUtils.showToast(XNVideoPlayer.this,"已下载至 "+localPath);
                }
                selectDialog.cancel();
            }
        });
        Button cancel = (Button) selectView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.cancel();
            }
        });
    }


    private void loadData() {
        // The loader gets the target path and the URL. A non-empty result from its callback
        // becomes the video source, while an empty one leaves isLoaded false so onResume will not
        // seek.
        XNLoadVideo xnLoadVideo = new XNLoadVideo(localPath,new XNLoadVideo.LoadFinish() {
            @Override
            public void onFininshed(String result) {
                if(!TextUtils.isEmpty(result)){
                    videoView.setVideoPath(result);
                    videoView.start();
                    videoView.requestFocus();
                    isLoaded =true;
                }else {
                    isLoaded = false;
                }
            }
        });
        xnLoadVideo.execute(path);
    }

    private void initView() {
        // Must run before initSelect, whose save button uses toastUtils.
        toastUtils = new ToastUtils();
        xnTimer = new XNTimer();
        progressVideo = (ProgressBar) findViewById(R.id.pb_loading);
        RelativeLayout playrl = (RelativeLayout) findViewById(R.id.videoplay_layout);
        time = (TextView) findViewById(R.id.vp_time);
        videoView = (VideoView) findViewById(R.id.vv_videoplayer);
        ImageView vp_back = (ImageView) findViewById(R.id.vp_back);
        vp_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.stopPlayback();
                XNVideoPlayer.this.finish();
            }
        });
        btn_play = (Button) findViewById(R.id.btn_play);
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStutas();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Setting progress to the full tick count overshoots the reduced max, so the bar
                // shows full before the timer restarts and playback loops from the start.
                progressVideo.setProgress(MAX_RECORD_TIME / PLUSH_PROGRESS);
                reset();
                videoView.start();
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // Every info event is reported as handled, and nothing else is done with it.
                return true;
            }
        });

        playrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStutas();
            }
        });


        //长按view保存
        playrl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Forcing false makes the toggle always pause, whatever the current state.
                isPause = false;
                changeStutas();
                selectDialog.show();
                selectDialog.setContentView(selectView);
                return true;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                MAX_RECORD_TIME = mp.getDuration();
                // The max is 90% of the tick count, so the bar reaches its end before the timer's
                // last tick: for a 10000 ms video, 10000/20 = 500 ticks and max 500 - 50 = 450.
                progressVideo.setMax(MAX_RECORD_TIME / PLUSH_PROGRESS - (MAX_RECORD_TIME / PLUSH_PROGRESS / 10));
                startLoop();
            }
        });

    }

    private void startLoop() {
        // The timer gets the 20 ms interval and the tick count derived from the duration; each
        // tick's value is shown as progress and as a seconds label.
        xnTimer.intervalTimeEnd(PLUSH_PROGRESS, MAX_RECORD_TIME / PLUSH_PROGRESS, new XNTimer.OnIntervalTimeEndListener() {
            @Override
            public void OnIntervalTimeEnd(int seconds) {
                progressVideo.setProgress(seconds);
                // Ticks convert to whole seconds plus one, capped at 10: tick 275 gives
                // 275*20/1000 = 5, plus 1, shown as 6'.
                int totalSecond = (seconds * PLUSH_PROGRESS / 1000) + 1;
                if (totalSecond > 10) {
                    totalSecond = 10;
                }
                time.setText(totalSecond + "'");
            }
        });
    }

    private void reset() {
        // Cancelling first keeps only one timer loop updating the bar.
        xnTimer.cancel();
        startLoop();
    }

    public Bitmap getFirstImg() {//获得要展示的图片
        // Reads the frame from path, not localPath; a missing or empty file yields null.
        File file = new File(path);
        if (file.length() != 0) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                media.setDataSource(path);
                Bitmap bitmap = media.getFrameAtTime();
                // The source file is deleted after its frame is taken, so a second call returns
                // null.
                file.delete();
                return bitmap;
            } finally {
                // Release failures are only printed, so they do not replace the returned bitmap or
                // an earlier exception.
                try {
                    media.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //视频暂停后恢复到原来的位置
        if (videoView != null && !videoView.isPlaying() && isLoaded) {
            // Progress steps convert back to milliseconds with a 500 ms offset: progress 100 seeks
            // to 100*20 + 500 = 2500 ms.
            videoView.seekTo(progressVideo.getProgress() * PLUSH_PROGRESS + 500);
        }
    }

    /**
     * 播放
     */
    public void play() {
        // 设置视频路径
        Log.i("lorrolor",new File(localPath).length()/1024 + "");
        // Used only for an existing non-empty local file; unlike the loader callback it does not
        // set isLoaded, which onCreate sets instead.
        videoView.setVideoPath(localPath);
        // 开始播放
        videoView.start();
        videoView.requestFocus();
    }

    @Override
    protected void onStop() {
        // Forcing false makes the toggle pause both playback and the timer whenever the activity
        // stops.
        isPause = false;
        changeStutas();
        super.onStop();
    }

    /**
     * The play button is shown while paused and hidden while playing, and the timer's pause flag
     * always ends up equal to isPause.
     */
    private void changeStutas(){
        if(isPause){ //播放
            isPause = false;
            videoView.start();
            btn_play.setVisibility(View.GONE);
        }else { //暂停
            isPause = true;
            videoView.pause();
            btn_play.setVisibility(View.VISIBLE);
        }
        xnTimer.setIntervalPause(isPause);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 音频服务从应用上下文获取
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        ContextWrapper mContextWrapper =   new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {

                // Only the audio service is taken from the application context; every other
                // service comes from the wrapped base context.
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);

                return super.getSystemService(name);
            }
        };
        super.attachBaseContext(mContextWrapper);
    }

    @Override
    protected void onDestroy() {
        // Stops timer ticks from updating views after the activity is gone.
        xnTimer.cancel();
        super.onDestroy();
    }
}
