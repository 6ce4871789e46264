/*
 * Plays a splash video and moves on when it ends. onInitialization starts an automatic login,
 * creates the player and attaches it to the SurfaceView once the surface exists. onPause and
 * onResume pause playback and resume it at the saved offset, and onDestroy releases the player.
 * navigateNext chooses SwiftActivity or MainActivity from the SP_SPLASH_SCANED preference.
 */
package com.taltalio.ehealthcard;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    MediaPlayer mediaPlayer;
    /**
     * Playback offset in milliseconds saved by onPause. It starts at 0, so the first onResume
     * plays from the beginning; pausing at 2300 makes the next onResume seek to 2300 before
     * starting.
     */
    int savedPosition;

    // 沉浸式全屏：隐藏状态栏和导航栏
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(4102);
    }

    private void navigateNext() {
        // A missing preference counts as true, so a first launch shows SwiftActivity;
        // SwiftFragment's button stores false.
        if (AppPreferences.getValue("SP_SPLASH_SCANED", Boolean.TRUE).booleanValue()) {
            ActivityNavigator.getInstance().startActivity(this, SwiftActivity.class);
        } else {
            ActivityNavigator.getInstance().startActivity(this, MainActivity.class);
        }
        // Passing zero for both animations removes the transition, so the switch away from the
        // splash is immediate.
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_welcome;
    }

    @Override
    public boolean isShowStatusBar() {
        return false;
    }

    @Override
    protected void onInitialization(Bundle bundle) {
        hideSystemUi();
        login();
        // onResume starts the player; the splash moves on when the video ends.
        mediaPlayer = MediaPlayer.create(this, R.raw.splash_video);
        // finish runs after the next screen is started, which removes the splash from the back
        // stack so Back does not return to it.
        mediaPlayer.setOnCompletionListener(mp -> {
            navigateNext();
            finish();
        });

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The player can render only onto an existing surface, so the display is attached
                // here rather than when the player is created.
                mediaPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });
    }

    public void login() {
        // The callback is null, so this screen does not react to the login outcome.
        LoginHelper.autoLogin(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field makes the null checks in onPause and onResume skip the released
            // player.
            mediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("WelcomeActivity");
        MobclickAgent.onPause(this);

        // The isPlaying guard keeps the saved offset from being overwritten when playback has
        // already ended or never started.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            savedPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("WelcomeActivity");
        MobclickAgent.onResume(this);

        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(savedPosition);
            mediaPlayer.start();
        }
    }

}
