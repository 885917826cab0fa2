package com.evrorex.tp005;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * What a person does on a screen: tap a word, pull a list down, let the screen lay out.
 */
public class Ui {

    /** Builds the screen as the app starts it and waits for its requests. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Responses are awaited before the layout pass so the views they fill are laid out too.
        ActionServer.await();
        layout();
        return activity;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the shown view whose text is this, or the clickable view that holds it. */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            // Fails the test rather than doing nothing when no shown view has this text.
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
        layout();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // Walks up from the text to the first clickable ancestor, since a label inside a
            // clickable row is often not clickable itself.
            for (View tapped = view; tapped != null; tapped = tapped.getParent() instanceof View ? (View) tapped.getParent() : null) {
                if (tapped.isClickable()) {
                    return tapped;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pulls the view down from its top by 300 pixels and lets go. */
    public static void pullDown(View view) {
        long now = SystemClock.uptimeMillis();
        // Down at y 10 and up at y 310, 50 ms apart, make the 300-pixel pull.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 310, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 310, 0));
    }

    /**
     * Scrolls the list, as a finger does, until the row that was last when it began shows; what
     * that loads arrives after, so one scroll asks for one page.
     */
    public static void scrollToEnd(ListView list) {
        // Fixed at the start, so rows appended by a load during the scroll don't move the target.
        int last = list.getCount() - 1;
        // At most 50 half-height steps, so a list that cannot scroll further does not loop
        // forever.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < last; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        layout();
    }

    /** Runs what is due on the main looper, layout passes included. */
    public static void layout() {
        // Advances the clock 50 ms, so only tasks due within that span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
