package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tp005.activity.ClassfyPidActivity3;
import com.evrorex21829ys.templte.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassfyTest {

    private static final String MODULES = "[{\"name\":\"求购\",\"moduleid\":\"6\",\"cat\":\"[{\\\"catid\\\":\\\"61\\\",\\\"catname\\\":\\\"茶叶求购\\\"}]\"},"
            + "{\"name\":\"招商\",\"moduleid\":\"22\",\"cat\":\"[{\\\"catid\\\":\\\"221\\\",\\\"catname\\\":\\\"加盟\\\"},{\\\"catid\\\":\\\"222\\\",\\\"catname\\\":\\\"代理\\\"}]\"}]";

    private ActionServer server;

    @Before
    public void setUp() throws Exception {
        server = new ActionServer().answer("sybt2", MODULES);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String rowTitle(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void modulesShowOneRowEach() {
        ClassfyPidActivity3 activity = Robolectric.buildActivity(ClassfyPidActivity3.class).setup().get();
        ActionServer.await();
        ListView list = activity.findViewById(R.id.refresh_lv);
        assertEquals(2, list.getChildCount());
        assertEquals("求购", rowTitle(list, 0));
        assertEquals("招商", rowTitle(list, 1));
    }
}
