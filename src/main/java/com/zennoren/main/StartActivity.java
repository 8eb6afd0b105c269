/*
 * Splash screen: shows the start-page image for about three seconds, then opens MainActivity and
 * finishes itself so Back does not return to it. The timer is an AlphaAnimation that goes from
 * full to full opacity, so nothing fades. Its listener sets the image when the animation starts
 * and launches the next screen when it ends.
 */
package com.zennoren.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.zennoren.R;
import com.zennoren.parameter.PreferencesParameter;
import com.zennoren.util.ColorUtil;
import com.zennoren.util.PreferencesUtil;

public class StartActivity extends Activity {
    private ImageView welcomeImg = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start);
        ColorUtil.setStatusBarImmerseYes(this);
        ActivitiesManager.getInstance().addActivity(this);
        SharedPreferences settings = PreferencesUtil.getSharedPreference(this, PreferencesParameter.PARAMETER_ACCOUNT);
        settings.getInt(PreferencesParameter.PARAMETER_START_COUNT, 0);
        welcomeImg = (ImageView) this.findViewById(R.id.welcome_img);
        // Alpha 1.0 to 1.0 keeps the view fully opaque; only the 3000 ms duration matters.
        AlphaAnimation animation = new AlphaAnimation(1.0f,1.0f);
        animation.setDuration(3000);
        welcomeImg.startAnimation(animation);
        // The listener is set after startAnimation, but the animation only begins on the next
        // drawn frame, so onAnimationStart still fires.
        animation.setAnimationListener(new AnimationImpl());
    }
    private class AnimationImpl implements
            Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            welcomeImg.setBackgroundResource(R.drawable.startpage);
        }
        @Override
        public void onAnimationEnd(Animation animation) {
            skip();
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
    private void skip() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
