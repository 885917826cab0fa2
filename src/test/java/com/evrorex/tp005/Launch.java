/*
 * Resolves the name given in the activity system property against the activity package, with
 * ClassfyPidActivity3 as the default. It builds and starts that activity and waits for its
 * requests. It then prints a header with Constant.URL, every shown non-empty text depth first in
 * view order, and the latest toast.
 */
package com.evrorex.tp005;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: mvn -q test -Dtest=Launch -Dactivity=NAME builds that launcher activity, waits for
 * its requests and prints the texts the screen shows and the last toast.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity", "ClassfyPidActivity3");
        // An unknown name fails with ClassNotFoundException, and a class that is not an Activity
        // fails with ClassCastException, so the run stops there.
        Class<? extends Activity> screen = Class.forName("com.evrorex.tp005.activity." + name)
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ActionServer.await();
        System.out.println("== " + name + " (" + Constant.URL + ")");
        print(activity.getWindow().getDecorView());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(View view) {
        // isShown is false for any view under a hidden parent, so a hidden group drops its whole
        // subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
