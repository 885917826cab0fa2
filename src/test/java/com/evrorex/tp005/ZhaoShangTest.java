/*
 * Tests the category list ZhaoShangActivity2 and the item page ZhaoShangDetailsActivity against
 * ActionServer: infolist replies feed the list pages and infoxq replies feed the details. Before
 * the next open or gesture, tests change a reply with answer or stop the server so requests fail.
 * They then call ActionServer.await and check the recorded query, the views, toasts, dialogs and
 * started intents. Row checks build views from the adapter. The share test goes through the
 * OnekeyShare stub's dialog and the system chooser.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tp005.activity.ZhaoShangActivity2;
import com.evrorex.tp005.activity.ZhaoShangDetailsActivity;
import com.evrorex21829ys.templte.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ZhaoShangTest {

    /**
     * One details reply: content is HTML, img is a JSON object held as a string with three
     * thumbnails, and editdate, price and qq are empty. Other replies are derived from it by
     * string replaces.
     */
    private static final String ITEM = "{\"id\":\"1001\",\"title\":\"求购龙井\",\"hits\":\"35\",\"content\":\"<p style='color:#f00'>龙井 100%</p>\","
            + "\"username\":\"王\",\"addtime\":\"1768478400\",\"editdate\":\"\",\"price\":\"\",\"company\":\"春山茶业\","
            + "\"areaname\":\"北京\",\"mobile\":\"138\",\"telephone\":\"010\",\"qq\":\"\","
            + "\"img\":\"{\\\"thumb\\\":\\\"http://127.0.0.1:1/a.png\\\",\\\"thumb1\\\":\\\"http://127.0.0.1:1/b.png\\\",\\\"thumb2\\\":\\\"http://127.0.0.1:1/c.png\\\"}\"}";

    /**
     * Replaced inside failedOrBrokenPagesLeaveTheListUsable, so tearDown stops whichever server is
     * current.
     */
    private ActionServer server;

    /** Items from the given number on, newest first. */
    private static String items(int first, int count) {
        // For items(11, 10) this builds itemid 11 to 20, titled 条目11 to 条目20 with thumbs t11 to
        // t20. Only the first element gets no leading comma.
        StringBuilder json = new StringBuilder("[");
        for (int i = first; i < first + count; i++) {
            json.append(i == first ? "" : ",").append("{\"itemid\":\"").append(i).append("\",\"title\":\"条目").append(i)
                    .append("\",\"linkurl\":\"\",\"addtime\":\"1768478400\",\"thumb\":\"t").append(i)
                    .append("\",\"keyword\":\"\",\"address\":\"杭州\",\"price\":\"1\"}");
        }
        return json.append("]").toString();
    }

    @Before
    public void setUp() throws Exception {
        server = new ActionServer().answer("infolist", items(1, 10)).answer("infoxq", ITEM);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The list sends mpid as moduleid and catid unchanged, and shows catname as its title.
     */
    private static ZhaoShangActivity2 list() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhaoShangActivity2.class)
                .putExtra("mpid", "22").putExtra("catid", "221").putExtra("catname", "加盟");
        return Ui.open(ZhaoShangActivity2.class, intent);
    }

    private static ZhaoShangDetailsActivity details() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhaoShangDetailsActivity.class)
                .putExtra("id", "1001");
        return Ui.open(ZhaoShangDetailsActivity.class, intent);
    }

    private static String row(ListView list, int position) {
        // Asks the adapter for a fresh row instead of reading the list's children, so rows that
        // are not laid out can still be checked. The first item sits at position 1, one row after
        // the start of the list.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title_tv)).getText().toString();
    }

    private void assertSorted(String sort, String sx) {
        // Waits for the reload, then checks sort key, direction and page 0 together, since a sort
        // change starts again from the first page.
        ActionServer.await();
        Map<String, String> query = server.query("infolist");
        assertEquals(sort + " " + sx + " 0", query.get("sort") + " " + query.get("sx") + " " + query.get("page"));
    }

    @Test
    public void listsTheCategoryNewestFirst() {
        ZhaoShangActivity2 activity = list();
        assertEquals("加盟", Ui.text(activity, R.id.title_tv));
        Map<String, String> query = server.query("infolist");
        assertEquals("22", query.get("moduleid"));
        assertEquals("221", query.get("catid"));
        assertSorted("time", "dx");
        assertEquals("条目1", row((ListView) activity.findViewById(R.id.lv), 1));

        server.answer("infolist", "[]");
        list();
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortTogglesTurnTheirDirections() {
        ZhaoShangActivity2 activity = list();
        // Loads page 1 first, so the page-0 checks below show that a sort tap resets paging.
        Ui.scrollToEnd((ListView) activity.findViewById(R.id.lv));
        ActionServer.await();
        Ui.click(activity, "最新");
        assertSorted("time", "xd");
        Ui.click(activity, "最新");
        assertSorted("time", "dx");
        // Switching from time, left on dx, to price gives xd first; each further tap flips the
        // direction.
        Ui.click(activity, "价格");
        assertSorted("price", "xd");
        Ui.click(activity, "价格");
        assertSorted("price", "dx");
        Ui.click(activity, "价格");
        assertSorted("price", "xd");
    }

    @Test
    public void pullReloadsAndTheEndLoadsTheNextPage() {
        ZhaoShangActivity2 activity = list();
        ListView lv = activity.findViewById(R.id.lv);
        // The next page is set before the scroll, so reaching the end asks for page 1 and appends
        // 条目11 to 条目20 after the first ten items.
        server.answer("infolist", items(11, 10));
        Ui.scrollToEnd(lv);
        ActionServer.await();
        assertEquals("1", server.query("infolist").get("page"));
        assertEquals("条目11", row(lv, 11));

        server.answer("infolist", "[]");
        // Lets the main looper run what the last load posted before the next scroll.
        Ui.layout();
        Ui.scrollToEnd(lv);
        ActionServer.await();
        assertEquals("2", server.query("infolist").get("page"));
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

        server.answer("infolist", items(31, 3));
        // The list returns to its first row so the pull starts at the top. The pull reloads page
        // 0, and the three new items replace the old rows.
        lv.setSelection(0);
        Ui.layout();
        Ui.pullDown(lv);
        ActionServer.await();
        assertEquals("0", server.query("infolist").get("page"));
        assertEquals("条目31", row(lv, 1));
    }

    @Test
    public void failedOrBrokenPagesLeaveTheListUsable() throws Exception {
        ListView lv = list().findViewById(R.id.lv);
        // With the server down the page-1 request fails. The next request, to a new server, still
        // asks for page 1, so the failure did not advance the page.
        server.stop();
        Ui.scrollToEnd(lv);
        ActionServer.await();
        // A well-formed item 11 followed by an item with only itemid 12; item 11 still reaches its
        // row.
        server = new ActionServer().answer("infolist", items(11, 1).replace("]", ",{\"itemid\":\"12\"}]"));
        lv.setSelection(0);
        Ui.layout();
        Ui.scrollToEnd(lv);
        ActionServer.await();
        assertEquals("1", server.query("infolist").get("page"));
        assertEquals("条目11", row(lv, 11));
        // A pull that fails still leaves a second pull working, and that pull again asks for page
        // 0.
        server.stop();
        lv.setSelection(0);
        Ui.layout();
        Ui.pullDown(lv);
        ActionServer.await();
        server = new ActionServer();
        Ui.pullDown(lv);
        ActionServer.await();
        assertEquals("0", server.query("infolist").get("page"));
    }

    @Test
    public void rowOpensTheItemUnderTheFinger() {
        ZhaoShangActivity2 activity = list();
        ListView lv = activity.findViewById(R.id.lv);
        // Row position 2 holds item 2, so the intent carries its itemid and its thumb.
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZhaoShangDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("t2", next.getStringExtra("imgss"));
    }

    @Test
    public void detailsShowTheItem() {
        ZhaoShangDetailsActivity activity = details();
        assertEquals("1001", server.query("infoxq").get("itemid"));
        assertEquals("求购龙井", Ui.text(activity, R.id.title_tv));
        assertEquals("求购龙井", Ui.text(activity, R.id.name_tv));
        assertEquals("35", Ui.text(activity, R.id.hit_tv));
        // The HTML goes to the WebView unchanged while the plain text view stays hidden.
        assertEquals("<p style='color:#f00'>龙井 100%</p>",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, activity.findViewById(R.id.content_tv).getVisibility());
        assertEquals("作者：王", Ui.text(activity, R.id.auther_tv));
        assertEquals("发布时间：2026-01-15", Ui.text(activity, R.id.time_tv));
        assertEquals("公司名称：", Ui.text(activity, R.id.name));
        assertEquals("春山茶业", Ui.text(activity, R.id.gongsi_tv));
        assertEquals("北京", Ui.text(activity, R.id.didian_tv));
        assertEquals("联系人：王", Ui.text(activity, R.id.truename_tv));
        // Telephone comes before mobile, joined by a comma; the empty qq hides its line.
        assertEquals("联系电话：010,138", Ui.text(activity, R.id.lianxi_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.qq_tv).getVisibility());
    }

    @Test
    public void bannerShowsTheImagesAndThePage() {
        ZhaoShangDetailsActivity activity = details();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vp_lin).getVisibility());
        ViewPager pager = activity.findViewById(R.id.vp);
        assertEquals(3, pager.getAdapter().getCount());
        // dots_tv holds the page count and dot_tv the current page counted from 1, so item 2 shows
        // "3".
        assertEquals("3", Ui.text(activity, R.id.dots_tv));
        pager.setCurrentItem(2);
        Ui.layout();
        assertEquals("3", Ui.text(activity, R.id.dot_tv));
    }

    @Test
    public void phoneButtonsAskThenCall() {
        ZhaoShangDetailsActivity activity = details();
        Ui.click(activity, "拨打手机");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否拨打:138", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.layout();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:138", call.getDataString());

        // With an empty telephone, the 拨打电话 button toasts instead of asking.
        server.answer("infoxq", ITEM.replace("\"010\"", "\"\""));
        Ui.click(details(), "拨打电话");
        assertEquals("暂无联系号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndCommentCarryTheItem() {
        ZhaoShangDetailsActivity activity = details();
        Ui.click(activity, "分享");
        // Picks the first platform the stub lists. Intent.createChooser wraps the send intent, so
        // it is read back from EXTRA_INTENT.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("求购龙井"));
        Ui.click(activity, "评论");
        // The comment screen receives the item id as goodsid.
        assertEquals("1001", shadowOf(activity).getNextStartedActivity().getStringExtra("goodsid"));

        server.answer("infoxq", "0");
        details();
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
        // With the server down the details never arrive. Only the latest toast is read, so the
        // assertion covers the 拨打手机 tap.
        server.stop();
        ZhaoShangDetailsActivity early = details();
        Ui.click(early, "评论");
        Ui.click(early, "拨打电话");
        Ui.click(early, "拨打手机");
        assertEquals("数据正在加载中...请稍后", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactLineShowsBothOneOrNone() {
        server.answer("infoxq", ITEM.replace("\"010\"", "\"\""));
        assertEquals("联系电话：138", Ui.text(details(), R.id.lianxi_tv));
        server.answer("infoxq", ITEM.replace("\"138\"", "\"\""));
        assertEquals("联系电话：010", Ui.text(details(), R.id.lianxi_tv));
        server.answer("infoxq", ITEM.replace("\"138\"", "\"\"").replace("\"010\"", "\"\""));
        assertEquals(View.GONE, details().findViewById(R.id.lianxi_tv).getVisibility());
    }

    @Test
    public void imgThatIsNotJsonStillFillsTheText() {
        // The greedy pattern runs to the last }" in ITEM, the one closing the img string. The
        // object keeps its final brace and img becomes "x".
        server.answer("infoxq", ITEM.replaceAll("\"img\":.*}\"", "\"img\":\"x\""));
        ZhaoShangDetailsActivity activity = details();
        // An img that is not JSON hides the banner, but the text fields are still filled.
        assertEquals(View.GONE, activity.findViewById(R.id.vp_lin).getVisibility());
        assertEquals("求购龙井", Ui.text(activity, R.id.name_tv));
        assertEquals("联系人：王", Ui.text(activity, R.id.truename_tv));
    }
}
