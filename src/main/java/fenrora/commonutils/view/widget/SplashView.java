/*
 * showSplashView builds the view, lays it over the activity's whole decor view and runs the first
 * countdown tick at once. Each tick then reposts itself one second later on a Handler until the
 * count reaches zero, and at zero it removes the view and tells the listener. A tap on the skip
 * label ends it early the same way, with true instead of false. A tap on the image only reports
 * the tap, with no address or type. dismiss removes the pending tick before detaching, so no tick
 * runs on a removed view.
 */
package fenrora.commonutils.view.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fenrora.commonutils.R;

/**
 * 闪屏：全屏图片加倒计时，倒计时结束或点击跳过后消失
 */
public class SplashView extends FrameLayout {
    /**
     * Made with the creating thread's looper, so the view has to be built on a thread that has
     * one, in practice the main thread.
     */
    private final Handler handler = new Handler();
    private final TextView skipView;
    private final OnSplashViewActionListener listener;
    private int seconds;

    public interface OnSplashViewActionListener {
        void onSplashImageClick(String actionUrl, String actionType);

        void onSplashViewDismiss(boolean initiativeDismiss);

        void onsplashViewEnd();
    }

    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // Zero or less at the start dismisses on the very first run, so nothing is shown.
            if (seconds <= 0) {
                dismiss(false);
                return;
            }
            // Shows the current count, then lowers it. With 3 the label reads 3, 2 and 1 at 0s, 1s
            // and 2s, and the view goes at 3s, so it lasts exactly that many seconds.
            skipView.setText(getContext().getString(R.string.splash_skip, seconds--));
            handler.postDelayed(this, 1000);
        }
    };

    private SplashView(Activity activity, int seconds, int imageResId, final OnSplashViewActionListener listener) {
        super(activity);
        this.seconds = seconds;
        this.listener = listener;
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imageResId);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image taps pass nulls and do not end the splash or stop the countdown.
                listener.onSplashImageClick(null, null);
            }
        });
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        skipView = new TextView(activity);
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(0x99000000);
        skipView.setPadding(24, 12, 24, 12);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
        addView(skipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public static void showSplashView(Activity activity, int seconds, int imageResId, OnSplashViewActionListener listener) {
        SplashView splashView = new SplashView(activity, seconds, imageResId, listener);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(splashView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The first tick runs now, so the label has its text before the first second passes.
        splashView.countdown.run();
    }

    private void dismiss(boolean initiativeDismiss) {
        // The pending tick is dropped first; if it ran after removeView, getParent would be null.
        handler.removeCallbacks(countdown);
        ((ViewGroup) getParent()).removeView(this);
        // true means the user skipped, false means time ran out; onsplashViewEnd follows in both
        // cases.
        listener.onSplashViewDismiss(initiativeDismiss);
        listener.onsplashViewEnd();
    }
}
