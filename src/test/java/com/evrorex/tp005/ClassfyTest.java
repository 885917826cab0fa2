package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tp005.activity.ClassfyPidActivity2;
import com.evrorex.tp005.activity.ClassfyPidActivity3;
import com.evrorex.tp005.activity.HangQingActivity;
import com.evrorex.tp005.activity.QiuGouActivity2;
import com.evrorex.tp005.activity.SearchActivity;
import com.evrorex.tp005.activity.ZhaoShangActivity2;
import com.evrorex.tp005.activity.ZhaoShangDetailsActivity;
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
public class ClassfyTest {

    /**
     * The cat field is itself a JSON array sent as a string; module 22 has two categories, so grid
     * position 1 is catid 222.
     */
    private static final String MODULES = "[{\"name\":\"求购\",\"moduleid\":\"6\",\"cat\":\"[{\\\"catid\\\":\\\"61\\\",\\\"catname\\\":\\\"茶叶求购\\\"}]\"},"
            + "{\"name\":\"招商\",\"moduleid\":\"22\",\"cat\":\"[{\\\"catid\\\":\\\"221\\\",\\\"catname\\\":\\\"加盟\\\"},{\\\"catid\\\":\\\"222\\\",\\\"catname\\\":\\\"代理\\\"}]\"}]";
    private static final String ITEMS = "[{\"itemid\":\"1017\",\"title\":\"龙井加盟\",\"linkurl\":\"\",\"addtime\":\"1767268800\","
            + "\"thumb\":\"\",\"keyword\":\"龙井\",\"address\":\"杭州\",\"price\":\"5000\"}]";
    private static final String CATEGORIES = "[{\"catid\":\"71\",\"catname\":\"绿茶行情\",\"category_img\":\"\"},"
            + "{\"catid\":\"72\",\"catname\":\"红茶行情\",\"category_img\":\"\"}]";

    private ActionServer server;

    @Before
    public void setUp() throws Exception {
        // Actions not set here answer "0".
        server = new ActionServer().answer("sybt2", MODULES).answer("infolist", ITEMS).answer("search", ITEMS)
                .answer("chilelist", CATEGORIES);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen that the activity started last, as the app would. */
    private static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return Ui.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /**
     * Child views count from the first visible position, not from the adapter's start.
     */
    private static View row(ListView list, int row) {
        return list.getChildAt(row - list.getFirstVisiblePosition());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The tap goes to the tel_rl area of the row, not to the list item.
     */
    private static void tapRow(ListView list, int row) {
        row(list, row).findViewById(R.id.tel_rl).performClick();
        Ui.layout();
    }

    private static boolean isOpen(ListView list, int row) {
        return row(list, row).findViewById(R.id.gv).getVisibility() == View.VISIBLE;
    }

    @Test
    public void modulesShowOneRowEach() {
        ClassfyPidActivity3 activity = Ui.open(ClassfyPidActivity3.class, null);
        ListView list = activity.findViewById(R.id.refresh_lv);
        assertEquals(2, list.getChildCount());
        assertEquals("求购", text(row(list, 0), R.id.title_tv));
        assertEquals("招商", text(row(list, 1), R.id.title_tv));
        // A closed row keeps its title out of the main color.
        assertNotEquals(activity.getResources().getColor(R.color.main_color),
                ((TextView) row(list, 0).findViewById(R.id.title_tv)).getCurrentTextColor());
        assertTrue(!isOpen(list, 0) && !isOpen(list, 1));

        // A module without a cat field still opens, with an empty grid.
        server.answer("sybt2", "[{\"name\":\"求购\",\"moduleid\":\"6\"}]");
        ListView bare = Ui.open(ClassfyPidActivity3.class, null).findViewById(R.id.refresh_lv);
        tapRow(bare, 0);
        assertEquals(0, ((GridView) row(bare, 0).findViewById(R.id.gv)).getAdapter().getCount());
    }

    @Test
    public void rowTapOpensClosesAndSwitches() {
        ClassfyPidActivity3 activity = Ui.open(ClassfyPidActivity3.class, null);
        ListView list = activity.findViewById(R.id.refresh_lv);
        tapRow(list, 1);
        assertTrue(isOpen(list, 1));
        assertEquals(activity.getResources().getColor(R.color.main_color),
                ((TextView) row(list, 1).findViewById(R.id.title_tv)).getCurrentTextColor());
        GridView grid = row(list, 1).findViewById(R.id.gv);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("代理", ((Map<?, ?>) grid.getAdapter().getItem(1)).get("ItemText"));

        // A second tap on the open row closes it.
        tapRow(list, 1);
        assertTrue(!isOpen(list, 0) && !isOpen(list, 1));

        // Opening row 0 while row 1 is open closes row 1: at most one row is open.
        tapRow(list, 1);
        tapRow(list, 0);
        assertTrue(isOpen(list, 0) && !isOpen(list, 1));
    }

    @Test
    public void subcategoryOpensItsModuleList() throws Exception {
        ClassfyPidActivity3 activity = Ui.open(ClassfyPidActivity3.class, null);
        ListView list = activity.findViewById(R.id.refresh_lv);
        tapRow(list, 1);
        GridView grid = row(list, 1).findViewById(R.id.gv);
        // Position 1 of module 22's grid is catid 222; its catname becomes the title.
        grid.performItemClick(null, 1, 1);
        Activity items = follow(activity);
        assertSame(ZhaoShangActivity2.class, items.getClass());
        assertEquals("代理", text(items.getWindow().getDecorView(), R.id.title_tv));
        Map<String, String> query = server.query("infolist");
        assertEquals("22", query.get("moduleid"));
        assertEquals("222", query.get("catid"));
        ListView lv = items.findViewById(R.id.lv);
        // Child 1 holds the first item of the answer.
        assertEquals("龙井加盟", text(lv.getChildAt(1), R.id.title_tv));

        // Module 6 leads to another screen, with its catid as an extra.
        tapRow(list, 0);
        ((GridView) row(list, 0).findViewById(R.id.gv)).performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QiuGouActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("61", next.getStringExtra("catid"));
    }

    @Test
    public void searchListsResultsAndOpensOne() throws Exception {
        ClassfyPidActivity3 start = Ui.open(ClassfyPidActivity3.class, null);
        Ui.click(start, "搜索");
        Activity search = follow(start);
        assertSame(SearchActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.keyword_et)).setText("   ");
        // A blank keyword is refused with a toast and starts nothing.
        Ui.click(search, "搜索");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.keyword_et)).setText("龙井");
        Ui.click(search, "搜索");
        Activity results = follow(search);
        // Results come from the search action alone; infolist stays unasked.
        assertEquals("龙井", server.query("search").get("keyword"));
        assertNull(server.query("infolist"));
        ListView lv = results.findViewById(R.id.lv);
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Intent details = shadowOf(results).getNextStartedActivity();
        assertEquals(ZhaoShangDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1017", details.getStringExtra("id"));

        // The list fetched again through infolist replaces the results, so the same row now opens
        // 1018.
        server.answer("infolist", ITEMS.replace("1017", "1018"));
        Ui.click(results, "最新");
        ActionServer.await();
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertEquals("1018", shadowOf(results).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void marketCategoriesShowReloadAndOpen() throws Exception {
        ClassfyPidActivity2 activity = Ui.open(ClassfyPidActivity2.class, null);
        // Market categories are asked for under pid 7.
        assertEquals("7", server.query("chilelist").get("pid"));
        GridView grid = activity.findViewById(R.id.mgv);
        assertEquals("红茶行情", text(grid.getChildAt(1), R.id.title_tv));

        // Cleared so the next check can only pass on the reload's own request.
        server.forget();
        Ui.pullDown(activity.findViewById(R.id.refresh_lv));
        ActionServer.await();
        assertEquals("7", server.query("chilelist").get("pid"));

        grid.performItemClick(null, 1, 1);
        Activity list = follow(activity);
        assertSame(HangQingActivity.class, list.getClass());
        assertEquals("红茶行情", text(list.getWindow().getDecorView(), R.id.title_tv));
        assertEquals("7", server.query("infolist").get("moduleid"));
        assertEquals("72", server.query("infolist").get("catid"));
    }

    @Test
    public void shortBrokenOrFailedAnswerLeavesNoStaleCell() throws Exception {
        ClassfyPidActivity2 activity = Ui.open(ClassfyPidActivity2.class, null);
        GridView grid = activity.findViewById(R.id.mgv);
        // An empty array and a non-array answer both leave the grid empty.
        for (String answer : new String[]{"[]", "{\"error\":\"busy\"}"}) {
            server.answer("chilelist", answer);
            Ui.pullDown(activity.findViewById(R.id.refresh_lv));
            ActionServer.await();
            assertEquals(0, grid.getAdapter().getCount());
        }
        // A refused connection must leave the screen usable; the new server, on a new port, fills
        // it again.
        server.stop();
        Ui.pullDown(activity.findViewById(R.id.refresh_lv));
        ActionServer.await();
        server = new ActionServer().answer("chilelist", CATEGORIES);
        Ui.pullDown(activity.findViewById(R.id.refresh_lv));
        ActionServer.await();
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void backClosesEachScreen() {
        // QiuGouActivity2 is opened with an intent; the others are given null.
        Intent module = new Intent(RuntimeEnvironment.getApplication(), ZhaoShangActivity2.class);
        for (Activity activity : new Activity[]{Ui.open(ClassfyPidActivity3.class, null),
                Ui.open(ClassfyPidActivity2.class, null), Ui.open(SearchActivity.class, null),
                Ui.open(QiuGouActivity2.class, module)}) {
            Ui.click(activity, "返回");
            assertTrue(activity.getClass().getSimpleName(), activity.isFinishing());
        }
    }
}
