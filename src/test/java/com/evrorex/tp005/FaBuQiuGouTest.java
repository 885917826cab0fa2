/*
 * Tests FaBuQiuGouActivity through its views while ActionServer plays the backend. The chilelist
 * reply fills the category panel, and the qiugou reply decides whether publishing succeeds. Each
 * test opens the screen with Ui.open, taps or types, and calls ActionServer.await before it reads
 * toasts or the request the server recorded. The helpers build on one another: fill opens the
 * panel through panelShown, picks the second category and types into every field, and publish taps
 * 发布 and waits.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tp005.activity.FaBuQiuGouActivity;
import com.evrorex21829ys.templte.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FaBuQiuGouTest {

    /**
     * Field ids in the order fill numbers them: xiangqing_et gets " v 0 ", pname_et gets " v 1 ",
     * and so on up to mobile_et with " v 6 ". The expected string in the last test depends on this
     * order.
     */
    private static final int[] FIELDS = {R.id.xiangqing_et, R.id.pname_et, R.id.jiage_et, R.id.num_et, R.id.tel_et,
            R.id.baozhuang_et, R.id.mobile_et};

    private ActionServer server;

    @Before
    public void setUp() throws Exception {
        // Two categories, so list position 1 is catid 62, 茶具求购. The qiugou reply of "1" is the one
        // the last test reads as success.
        server = new ActionServer().answer("chilelist", "[{\"catid\":\"61\",\"catname\":\"茶叶求购\"},"
                + "{\"catid\":\"62\",\"catname\":\"茶具求购\"}]").answer("qiugou", "1");
    }

    @After
    public void tearDown() {
        // Every test builds a fresh server in setUp, so the current one is stopped after each
        // test.
        server.stop();
    }

    private static FaBuQiuGouActivity open() {
        return Ui.open(FaBuQiuGouActivity.class, null);
    }

    /**
     * Taps the category field and reports the panel's state afterwards. Each tap flips it, so
     * while categories exist, repeated calls alternate between true and false.
     */
    private static boolean panelShown(FaBuQiuGouActivity activity) {
        activity.findViewById(R.id.lanmu_et).performClick();
        return activity.findViewById(R.id.lanmu_ll).getVisibility() == View.VISIBLE;
    }

    /** Picks the second category and fills every field with its own value, spaces included. */
    private static void fill(FaBuQiuGouActivity activity) {
        panelShown(activity);
        ((ListView) activity.findViewById(R.id.areaList)).performItemClick(null, 1, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText(" v " + i + " ");
        }
    }

    private static void publish(FaBuQiuGouActivity activity) {
        Ui.click(activity, "发布");
        ActionServer.await();
    }

    @Test
    public void categoryPanelOpensClosesAndPicks() {
        FaBuQiuGouActivity activity = open();
        assertEquals("6", server.query("chilelist").get("pid"));
        assertTrue(panelShown(activity));
        assertFalse(panelShown(activity));
        assertTrue(panelShown(activity));
        ((ListView) activity.findViewById(R.id.areaList)).performItemClick(null, 1, 1);
        assertEquals("茶具求购", ((TextView) activity.findViewById(R.id.lanmu_et)).getText().toString());
        // Picking a row writes its name into the field and hides the panel, so the next tap opens
        // the panel again.
        assertEquals(View.GONE, activity.findViewById(R.id.lanmu_ll).getVisibility());
        assertTrue(panelShown(activity));

        // With an empty category list the panel stays shut and a toast says why. The fresh screen
        // picks up the new reply when Ui.open runs.
        server.answer("chilelist", "[]");
        assertFalse(panelShown(open()));
        assertEquals("当前无地区选项", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishToastsTheFirstMissingFieldInOrder() {
        FaBuQiuGouActivity activity = open();
        publish(activity);
        assertEquals("行业栏目未选择", ShadowToast.getTextOfLatestToast());
        fill(activity);
        ((EditText) activity.findViewById(R.id.num_et)).setText("   ");
        ((EditText) activity.findViewById(R.id.mobile_et)).setText("");
        publish(activity);
        assertEquals("需求数量未填写", ShadowToast.getTextOfLatestToast());
        // A failed check sends nothing to qiugou.
        assertNull(server.query("qiugou"));
    }

    @Test
    public void publishSendsTheValuesAndClosesOnSuccess() {
        // The user id kept in the default shared preferences is what goes out as userid.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_id", "u7").commit();
        FaBuQiuGouActivity activity = open();
        fill(activity);
        // A reply of "0" toasts a failure and leaves the screen open, so publishing can be tried
        // again.
        server.answer("qiugou", "0");
        publish(activity);
        assertEquals("发布失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        server.answer("qiugou", "1");
        publish(activity);
        assertEquals("发布成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Map<String, String> sent = server.query("qiugou");
        // Every space is stripped, not just the ends: " v 1 " goes out as "v1". Catid 62 comes
        // from the category picked in fill, and each key carries the field that FIELDS numbered,
        // so tel from tel_et sends v4.
        assertEquals("u7 62 v1 v3 v2 v5 v6 v4 v0", sent.get("userid") + " " + sent.get("catid") + " " + sent.get("pname")
                + " " + sent.get("num") + " " + sent.get("jiage") + " " + sent.get("baozhuang") + " "
                + sent.get("mobile") + " " + sent.get("tel") + " " + sent.get("xiangqing"));
    }
}
