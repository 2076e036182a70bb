/*
 * Plays a video whose path arrives in the intent, drawing it on a SurfaceView, with a thumbnail
 * shown until the video is ready. One checkbox drives playback: its first check, set automatically
 * after 500 ms, calls play, and later toggles pause or resume. play builds a new MediaPlayer and
 * prepares it asynchronously; once prepared, it starts and a background thread copies the position
 * into the seek bar and currentPosition every 500 ms while isPlaying is true. When the surface is
 * destroyed, the position is saved and the player stopped, and when the surface is created again,
 * play resumes from that position.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoPlayerActivity extends BaseActivity {
    // 视频文件地址
    private String url;
    // SurfaceView
    private SurfaceView sv;
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    // 用于标识当前是否在播放
    private boolean isPlaying;
    private final String TAG = "VideoPlayer";
    /**
     * Position in ms. It is written by the polling thread and by surfaceDestroyed and cleared on
     * completion; a value of 0 together with isPlayer lets the next check start playback afresh.
     */
    private int currentPosition = 0;// 记录当前已经过的时间
    private CheckBox playerCbox;
    /**
     * When true, the next check builds a new player rather than resuming. It is cleared by the
     * first play and by stop, and set again by pause when no player exists.
     */
    private boolean isPlayer = true;// 是否是重新开始播放
    private ImageView video_thum_img;
    String thumImgUrl;
    LinearLayout progress_relativeLay;
    ImageLoader imageLoader = ImageLoader.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        sv = (SurfaceView) findViewById(R.id.sv);
        playerCbox = (CheckBox) findViewById(R.id.player_box);
        progress_relativeLay = (LinearLayout) findViewById(R.id.progress_relativeLay);
        video_thum_img = (ImageView) findViewById(R.id.video_thum_img);
        //为SurfaceHolder添加回调
        sv.getHolder().addCallback(callback);
        //为进度条添加进度更改事件
        seekBar.setOnSeekBarChangeListener(change);
        initView();
        Intent intent = getIntent();
        if (intent!=null){
            url = intent.getStringExtra("video_path");
            thumImgUrl = intent.getStringExtra("thum_img_path");
        }
        playerCbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The first check builds the player; later toggles, also while it loads, pause or
                // resume the existing one.
                if (currentPosition == 0 && isPlayer){
                    isPlayer = false;
                    // 初始化一个MediaPlayer对象
                    play(currentPosition);
                }else{
                    pause(isChecked);
                }
            }
        });
        if (!TextUtils.isEmpty(thumImgUrl)){
            imageLoader.displayImage(thumImgUrl,video_thum_img);
        }
        // The delayed check fires the checkbox listener, which is what starts the first playback
        // without a tap.
        playerCbox.postDelayed(new Runnable() {
            @Override
            public void run() {
                playerCbox.setChecked(true);
            }
        },500);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("视频播放");
    }

    @Override
    public void initListener() {

    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();

        }
    };
    /**
     * surfaceHolder回调
     */
    private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            Log.i(TAG, "SurfaceHolder 大小被改变");
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i(TAG, "SurfaceHolder 被创建");
            // A saved position means playback was cut off when the surface went away, so play
            // resumes from it; it is then cleared back to 0.
            if (currentPosition > 0) {
                // 创建SurfaceHolder的时候，如果存在上次播放的位置，则按照上次播放位置进行播放
                play(currentPosition);
                currentPosition = 0;
            }

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i(TAG, "SurfaceHolder 被销毁");
            // Only a playing player saves its position. stop() leaves the object in place, and the
            // next play releases it.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                currentPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.stop();
            }
        }
    };
    /**
     * 进度条拖动更改监听事件
     */
    private SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress is in ms because the bar's max is set to the duration, and a seek happens
            // only while the video is playing.
            int currentProgress = seekBar.getProgress();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.seekTo(currentProgress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

        }
    };

    /**
     * 停止
     */
    protected void stop() {
        // Used on completion: after stop has nulled the player and cleared isPlayer,
        // setChecked(false) leads to pause(false), which finds no player and sets isPlayer to
        // true. The next check with currentPosition at 0 then plays from the start.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;// 正在播放置false
            isPlayer = false;
        }
    }

    /**
     * 播放
     */
    protected void play(final int msec) {
        try {
            // The progress view stays visible until onPrepared or the error handler hides it.
            progress_relativeLay.setVisibility(View.VISIBLE);
            // A fresh player is created on every call; the previous one is released first.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setDisplay(sv.getHolder());
            Log.i(TAG, "开始装载");
            mediaPlayer.prepareAsync();

            mediaPlayer
                    .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            Log.i(TAG, "装载完成");
                            video_thum_img.setVisibility(View.GONE);
                            progress_relativeLay.setVisibility(View.GONE);
                            // The player starts and then seeks to msec, which resumes from a saved
                            // position; with msec 0 it plays from the start.
                            mediaPlayer.start();
                            mediaPlayer.seekTo(msec);
                            seekBar.setMax(mediaPlayer.getDuration());
                            new Thread() {

                                @Override
                                public void run() {
                                    try {
                                        // The loop runs until some other code clears isPlaying, as
                                        // stop, onDestroy, replay and the error handler do. Any
                                        // exception, such as one from a released player, ends the
                                        // thread.
                                        isPlaying = true;
                                        while (isPlaying) {
                                            int current = mediaPlayer
                                                    .getCurrentPosition();
                                            seekBar.setProgress(current);
                                            currentPosition = current;
                                            sleep(500);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }
                    });
            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // 在播放完毕被回调
                            currentPosition = 0;
                            // The duration is read before stop() releases and nulls the player, so
                            // this order fills the bar to its end.
                            seekBar.setProgress(mediaPlayer.getDuration());
                            stop();
                            playerCbox.setChecked(false);
                        }
                    });
            mediaPlayer
                    .setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // An error in playback retries from the start; one while loading (an
                            // unreachable source) would only come again, so the player is
                            // dropped and the box unchecked for the user to try again. Handled
                            // here (true), so no completion follows to stop the retry.
                            if (isPlaying) {
                                isPlaying = false;
                                play(0);
                            } else {
                                mediaPlayer.release();
                                mediaPlayer = null;
                                progress_relativeLay.setVisibility(View.GONE);
                                playerCbox.setChecked(false);
                            }
                            return true;
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaving the screen ends playback: the polling thread stops and the player is released, and
     * the delayed first check, if still to come, builds none.
     */
    @Override
    protected void onDestroy() {
        playerCbox.setOnCheckedChangeListener(null);
        isPlaying = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 重播
     */
    protected void replay() {
        // While playing, replay only seeks to 0. Otherwise it ends the polling loop, releases any
        // player and plays again from 0.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(0);
            Toast.makeText(this, "重新播放", Toast.LENGTH_SHORT).show();
            return;
        }
        isPlaying = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        play(0);
    }

    /**
     * 暂停或继续播放
     */
    protected void pause(boolean isChecked) {
        // A check resumes the player and an uncheck pauses it if it is playing. With no player, it
        // only sets isPlayer, so a later check with currentPosition at 0 starts a fresh play.
        if (mediaPlayer != null) {
            if (isChecked) {
                mediaPlayer.start();
                Toast.makeText(this, "继续播放", Toast.LENGTH_SHORT).show();
            } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                Toast.makeText(this, "暂停播放", Toast.LENGTH_SHORT).show();
            }
        } else {
            isPlayer = true;
        }
    }
}
