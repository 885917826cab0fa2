package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tp005.activity.CommentAcytivity;
import com.evrorex.tp005.activity.DianPuActivity1;
import com.evrorex.tp005.activity.DianPuDetailsActivity;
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

@RunWith(RobolectricTestRunner.class)
public class DianPuTest {

    private static final String AREAS = "[{\"areaid\":\"1\",\"areaname\":\"北京\"},{\"areaid\":\"2\",\"areaname\":\"上海\"}]";
    /**
     * fax, linkurl and size are empty to reach the 无 fallback; add and address hold a space and an
     * '&' that the navigation link must encode.
     */
    private static final String DETAIL = "{\"id\":\"105\",\"title\":\"东方茶业\",\"company\":\"东方茶业\",\"thumb\":\"\","
            + "\"type\":\"企业单位\",\"telephone\":\"010-6000\",\"fax\":\"\",\"mail\":\"a@b.example\",\"linkurl\":\"\","
            + "\"areaname\":\"上海\",\"size\":\"\",\"regtime\":\"1739620800\",\"content\":\"<p>老店</p>\","
            + "\"add\":\"上海 路\",\"address\":\"1号&2\"}";
    private static final String NEWS = "[{\"title\":\"新品上市\",\"content\":\"新茶已到\",\"addtime\":\"1768478400\"}]";
    private static final String GOODS = "[{\"itemid\":\"506\",\"title\":\"东方红茶\",\"price\":\"74\",\"thumb\":\"\"}]";
    private static final String GOOD = "{\"id\":\"506\",\"title\":\"东方红茶\",\"hits\":\"3\",\"content\":\"红茶\",\"username\":\"陈\","
            + "\"addtime\":\"\",\"editdate\":\"2026-02-02\",\"price\":\"74\",\"company\":\"东方茶业\",\"areaname\":\"上海\","
            + "\"mobile\":\"\",\"telephone\":\"\",\"qq\":\"\",\"img\":\"\"}";

    private ActionServer server;

    /** Shops from the given number on, the first with no thumb and the second with area "null". */
    private static String shops(int first, int count) {
        StringBuilder json = new StringBuilder("[");
        // shops(100, 3) gives userids 100, 101 and 102, each company named 店 plus its id.
        for (int i = first; i < first + count; i++) {
            json.append(i == first ? "" : ",").append("{\"userid\":\"").append(i).append("\",\"company\":\"店").append(i)
                    .append("\",\"hits\":\"1\",\"type\":\"其他\",\"discription\":\"\",\"thumb\":\"")
                    .append(i == first ? "" : "http://127.0.0.1:1/a.png").append("\",\"areaname\":\"")
                    .append(i == first + 1 ? "null" : "北京").append("\"}");
        }
        return json.append("]").toString();
    }

    @Before
    public void setUp() throws Exception {
        // honor answers an empty array, so that tab shows its no-data toast.
        server = new ActionServer().answer("area", AREAS).answer("shangpu", shops(100, 3))
                .answer("shangpucontent", DETAIL).answer("shangpunews", NEWS).answer("shangpugoods", GOODS)
                .answer("honor", "[]").answer("gyxq", GOOD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static DianPuDetailsActivity details() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DianPuDetailsActivity.class);
        return Ui.open(DianPuDetailsActivity.class, intent.putExtra("id", "105"));
    }

    /**
     * Builds the cell through the adapter, so cells off screen can be checked too.
     */
    private static String cell(GridView grid, int position, int id) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return next;
    }

    private static DianPuActivity1 shops() {
        return Ui.open(DianPuActivity1.class, null);
    }

    /** Scrolls the shop list to its end, as a finger does, and waits for what that loads. */
    private static void scrollToEnd(Activity activity) {
        Ui.scrollToEnd(activity.findViewById(R.id.refresh_lv));
        ActionServer.await();
    }

    @Test
    public void opensWithAreasAndTheFirstPage() {
        DianPuActivity1 activity = shops();
        // Pages count from 0.
        assertEquals("0", server.query("shangpu").get("page"));
        GridView grid = activity.findViewById(R.id.mgv);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("店100", cell(grid, 0, R.id.title_tv));
        assertEquals("所在地：北京", cell(grid, 0, R.id.diqu_tv));
        // An area of "null" as text is shown as 未填写, not as the word.
        assertEquals("未填写", cell(grid, 1, R.id.diqu_tv));
        View noThumb = grid.getAdapter().getView(0, null, grid).findViewById(R.id.tu_img);
        // Without a thumb the placeholder drawable is the background; with one, the background
        // stays unset.
        assertEquals(R.drawable.dianpumeitupian, shadowOf(noThumb.getBackground()).getCreatedFromResId());
        assertNull(grid.getAdapter().getView(1, null, grid).findViewById(R.id.tu_img).getBackground());
        Ui.click(activity, "地区");
        assertEquals(2, ((ListView) activity.findViewById(R.id.classfy_lv)).getAdapter().getCount());

        // An empty first page clears the grid and toasts 没有数据, which differs from the end-of-list
        // toast.
        server.answer("shangpu", "[]");
        Ui.click(activity, "类型");
        Ui.click(activity, "全部");
        ActionServer.await();
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid.getAdapter().getCount());

        // cat_name, when given, becomes the title.
        Intent named = new Intent(RuntimeEnvironment.getApplication(), DianPuActivity1.class).putExtra("cat_name", "茶店");
        assertEquals("茶店", Ui.text(Ui.open(DianPuActivity1.class, named), R.id.title_tv));
    }

    @Test
    public void pullReloadsAndTheEndLoadsEveryPage() {
        // Ten shops fill a page, so reaching the end asks for the next one.
        server.answer("shangpu", shops(100, 10));
        DianPuActivity1 activity = shops();
        GridView grid = activity.findViewById(R.id.mgv);
        assertEquals("0", server.query("shangpu").get("page"));
        assertEquals(10, grid.getAdapter().getCount());
        scrollToEnd(activity);
        assertEquals("1", server.query("shangpu").get("page"));
        // Page 1 is appended: 10 + 10 = 20.
        assertEquals(20, grid.getAdapter().getCount());
        server.answer("shangpu", shops(120, 5));
        scrollToEnd(activity);
        assertEquals("2", server.query("shangpu").get("page"));
        // Page 2 adds 5 more at positions 20 to 24, so position 24 is 店124.
        assertEquals("店124", cell(grid, 24, R.id.title_tv));

        server.answer("shangpu", "[]");
        scrollToEnd(activity);
        // An empty page still uses up page 3 and toasts the end of the list.
        assertEquals("3", server.query("shangpu").get("page"));
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

        // The pull counts only with position 0 on screen, so the list is scrolled back first.
        server.answer("shangpu", shops(200, 3));
        ((ListView) activity.findViewById(R.id.refresh_lv)).setSelection(0);
        Ui.layout();
        Ui.pullDown(activity.findViewById(R.id.refresh_lv));
        ActionServer.await();
        // The pull restarts at page 0 and replaces the list: 3 shops, not 25 + 3.
        assertEquals("0", server.query("shangpu").get("page"));
        assertEquals("店200", cell(grid, 0, R.id.title_tv));
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void failedPageIsAskedAgainBrokenPageTurnsLoadMoreOff() throws Exception {
        server.answer("shangpu", shops(100, 10));
        DianPuActivity1 activity = shops();
        // With the server down, the request for page 1 fails.
        server.stop();
        scrollToEnd(activity);
        server = new ActionServer().answer("shangpu", "[{\"userid\":\"9\",\"company\":\"店9\"}]");
        ((ListView) activity.findViewById(R.id.refresh_lv)).setSelection(0);
        Ui.layout();
        scrollToEnd(activity);
        // The failed page is asked for again, not skipped.
        assertEquals("1", server.query("shangpu").get("page"));
        // A page shorter than ten, here one shop with most fields missing, ends loading.
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        server.forget();
        scrollToEnd(activity);
        // After the end, scrolling sends no request at all.
        assertNull(server.query("shangpu"));
    }

    @Test
    public void areaPanelListsThatAreaOnly() {
        DianPuActivity1 activity = shops();
        Ui.click(activity, "地区");
        assertTrue(shown(activity, R.id.classfy_lin));
        ((ListView) activity.findViewById(R.id.classfy_lv)).performItemClick(null, 1, 1);
        ActionServer.await();
        // The chosen area, position 1 with areaid 2, replaces the label and closes the panel.
        assertEquals("上海", Ui.text(activity, R.id.renqi_tv));
        assertFalse(shown(activity, R.id.classfy_lin));
        assertEquals("2", server.query("shangpu").get("areaid"));
        // The label now reads 上海; two taps open and close the panel.
        Ui.click(activity, "上海");
        Ui.click(activity, "上海");
        assertFalse(shown(activity, R.id.classfy_lin));

        // With no areas a toast shows instead of an empty panel.
        server.answer("area", "[]");
        DianPuActivity1 none = shops();
        Ui.click(none, "地区");
        assertEquals("当前无地区选项", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(none, R.id.classfy_lin));
    }

    @Test
    public void typeRowsSetTheLabelAndTheFilter() {
        DianPuActivity1 activity = shops();
        String[] rows = {"全部", "企业单位", "事业单位或社会团体", "个体经营", "其他"};
        for (String row : rows) {
            // The label changes with every choice, so it is clicked by its current text.
            Ui.click(activity, Ui.text(activity, R.id.time_tv));
            assertTrue(shown(activity, R.id.type_lin));
            Ui.click(activity, row);
            ActionServer.await();
            assertEquals(row, Ui.text(activity, R.id.time_tv));
            assertFalse(shown(activity, R.id.type_lin));
            // 全部 is sent as type a; every other row goes as its own text.
            assertEquals(row.equals("全部") ? "a" : row, server.query("shangpu").get("type"));
        }
    }

    @Test
    public void filtersStartAgainAtPageZeroWithBothValues() {
        server.answer("shangpu", shops(100, 10));
        DianPuActivity1 activity = shops();
        scrollToEnd(activity);
        assertEquals("1", server.query("shangpu").get("page"));
        // Area position 0, areaid 1, is chosen next.
        Ui.click(activity, "地区");
        ((ListView) activity.findViewById(R.id.classfy_lv)).performItemClick(null, 0, 0);
        server.answer("shangpu", "[]");
        Ui.click(activity, "类型");
        Ui.click(activity, "个体经营");
        ActionServer.await();
        // A new filter restarts at page 0 and keeps the area chosen before.
        assertEquals("0", server.query("shangpu").get("page"));
        assertEquals("1", server.query("shangpu").get("areaid"));
        assertEquals("个体经营", server.query("shangpu").get("type"));
    }

    @Test
    public void onlyOnePanelShows() {
        DianPuActivity1 activity = shops();
        Ui.click(activity, "地区");
        // Opening one panel hides the other; tapping the open one's label closes it.
        Ui.click(activity, "类型");
        assertTrue(shown(activity, R.id.type_lin));
        assertFalse(shown(activity, R.id.classfy_lin));
        Ui.click(activity, "地区");
        assertTrue(shown(activity, R.id.classfy_lin));
        assertFalse(shown(activity, R.id.type_lin));
        Ui.click(activity, "类型");
        Ui.click(activity, "类型");
        assertFalse(shown(activity, R.id.classfy_lin) || shown(activity, R.id.type_lin));
    }

    @Test
    public void shopOpensItsDetails() {
        DianPuActivity1 activity = shops();
        ((GridView) activity.findViewById(R.id.mgv)).performItemClick(null, 1, 1);
        // Position 1 is shop 101; its userid goes out as the id extra.
        Intent next = started(activity);
        assertEquals(DianPuDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));
    }

    @Test
    public void detailsShowTheShopWith无ForEmptyFields() {
        DianPuDetailsActivity activity = details();
        // The id extra is sent as userid.
        assertEquals("105", server.query("shangpucontent").get("userid"));
        assertEquals("公司类型：企业单位", Ui.text(activity, R.id.type_tv));
        assertEquals("公司电话：010-6000", Ui.text(activity, R.id.dianhua_tv));
        // Empty fields read 无 after their label; an empty linkurl shows 无 alone.
        assertEquals("公司传真：无", Ui.text(activity, R.id.fax_tv));
        assertEquals("公司邮箱：a@b.example", Ui.text(activity, R.id.email_tv));
        assertEquals("无", Ui.text(activity, R.id.web_tv));
        assertEquals("东方茶业", Ui.text(activity, R.id.name_tv));
        assertEquals("上海", Ui.text(activity, R.id.didian_tv));
        assertEquals("公司规模：无", Ui.text(activity, R.id.size_tv));
        // regtime is in seconds and is shown as year-month-day.
        assertEquals("注册年份：2025-02-15", Ui.text(activity, R.id.reg_tv));
        // content goes into the WebView as is, tags included.
        assertEquals("<p>老店</p>", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void tabsSwitchAndFillTheirLists() {
        DianPuDetailsActivity activity = details();
        int main = activity.getResources().getColor(R.color.main_color);
        Ui.click(activity, "新闻中心");
        assertTrue(shown(activity, R.id.xinwen_lin));
        assertFalse(shown(activity, R.id.jieshao_lin));
        assertEquals(main, ((TextView) activity.findViewById(R.id.xinwen_tv)).getCurrentTextColor());
        assertEquals(R.drawable.xinwenzhongxin_b,
                shadowOf(((ImageView) activity.findViewById(R.id.xinwen_img)).getDrawable()).getCreatedFromResId());
        assertEquals(1, ((ListView) activity.findViewById(R.id.xinwen_lv)).getAdapter().getCount());

        Ui.click(activity, "荣誉资质");
        // An empty honor list toasts 暂无数据 but still switches the tab.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity, R.id.lin1));
        assertFalse(shown(activity, R.id.xinwen_lin));

        Ui.click(activity, "商品展示");
        GridView goods = activity.findViewById(R.id.mgv);
        // Prices get a ￥ prefix in the grid.
        assertEquals("￥74", cell(goods, 0, R.id.jiage_tv));
        assertFalse(shown(activity, R.id.lin2));
    }

    @Test
    public void newsRowOpensItsDetails() throws Exception {
        DianPuDetailsActivity activity = details();
        Ui.click(activity, "新闻中心");
        ((ListView) activity.findViewById(R.id.xinwen_lv)).performItemClick(null, 0, 0);
        Intent next = started(activity);
        Activity news = Ui.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        assertEquals("新品上市", Ui.text(news, R.id.title_tv));
        assertEquals("新茶已到", shadowOf((WebView) news.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void goodsCellOpensTheSupplyDetails() {
        DianPuDetailsActivity activity = details();
        Ui.click(activity, "商品展示");
        ((GridView) activity.findViewById(R.id.mgv)).performItemClick(null, 0, 0);
        Intent next = started(activity);
        // The cat extra gongying1 makes the details screen ask the gyxq action.
        assertEquals("gongying1", next.getStringExtra("cat"));
        ZhaoShangDetailsActivity good = Ui.open(ZhaoShangDetailsActivity.class, next);
        assertEquals("506", server.query("gyxq").get("itemid"));
        // The price label and the amount sit in separate views.
        assertEquals("商品价格：¥", Ui.text(good, R.id.name));
        assertEquals("74", Ui.text(good, R.id.gongsi_tv));
        assertEquals("发布时间：2026-02-02", Ui.text(good, R.id.time_tv));
    }

    @Test
    public void commentListsTheReviews() {
        DianPuDetailsActivity activity = details();
        server.answer("comment", "[{\"content\":\"好茶好店\",\"addtime\":\"1768478400\"}]");
        Ui.click(activity, "评论");
        Intent next = started(activity);
        // Comments are keyed by the shop id, sent as goodsid.
        assertEquals("105", next.getStringExtra("goodsid"));
        CommentAcytivity comments = Ui.open(CommentAcytivity.class, next);
        assertEquals("105", server.query("comment").get("goodsid"));
        ListView list = comments.findViewById(R.id.lv);
        assertEquals("好茶好店", ((TextView) list.getChildAt(0).findViewById(R.id.content_tv)).getText().toString());

        server.answer("comment", "[]");
        Ui.open(CommentAcytivity.class, next);
        // An empty list toasts 暂无评价.
        assertEquals("暂无评价", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheTitleThroughTheChooser() {
        DianPuDetailsActivity activity = details();
        Ui.click(activity, "分享");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Six share targets; item 0 goes through the system chooser.
        assertEquals(6, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(0);
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the shop title followed by Constant.appName.
        assertEquals("东方茶业  --- 来自: " + Constant.appName, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void navigationOpensTheAddressWhenSetOn() {
        // The navigation button stays hidden unless the isdh preference is yes.
        assertFalse(shown(details(), R.id.dpdh));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("isdh", "yes").commit();
        DianPuDetailsActivity activity = details();
        activity.findViewById(R.id.dpdh).performClick();
        String url = started(activity).getDataString();
        // The space becomes %20 and '&' becomes %26, so the address cannot break the query.
        assertTrue(url, url.contains("add=%E4%B8%8A%E6%B5%B7%20%E8%B7%AF&adds=1%E5%8F%B7%262&end="));

        // With no server the details never arrive; each action must toast or do nothing instead of
        // failing.
        server.stop();
        DianPuDetailsActivity early = details();
        early.findViewById(R.id.dpdh).performClick();
        assertEquals("数据正在加载中...请稍后", ShadowToast.getTextOfLatestToast());
        Ui.click(early, "新闻中心");
        Ui.click(early, "荣誉资质");
        Ui.click(early, "商品展示");
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        Ui.click(early, "评论");
        early.findViewById(R.id.dianhua_tv).performClick();
        assertEquals("数据正在加载中...请稍后", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneLineAsksThenCalls() {
        DianPuDetailsActivity activity = details();
        activity.findViewById(R.id.dianhua_tv).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否拨打:010-6000", shadowOf(dialog).getMessage().toString());
        // The call starts only after the positive button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.layout();
        Intent call = started(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-6000", call.getDataString());

        // An empty telephone toasts instead of asking.
        server.answer("shangpucontent", DETAIL.replace("010-6000", ""));
        DianPuDetailsActivity none = details();
        none.findViewById(R.id.dianhua_tv).performClick();
        assertEquals("暂无联系号码", ShadowToast.getTextOfLatestToast());
    }
}
