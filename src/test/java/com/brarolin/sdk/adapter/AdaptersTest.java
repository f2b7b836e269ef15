/*
 * Binds each adapter to a real RecyclerView on a fresh Activity. It checks every row's texts,
 * enabled and visibility states, drawables and click callbacks against items parsed from JSON with
 * Gson. rows measures and lays out the list so that each item gets a child view to read.
 */
package com.brarolin.sdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarolin.sdk.bean.DaiJinQuanBean;
import com.brarolin.sdk.bean.YhqPartBean;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Each adapter's rows in a RecyclerView, one test per adapter with the branches its rows rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private Activity mActivity;
    /**
     * Collects whatever a click callback passes. A new test object per test starts it empty, and
     * within one test both adapters write to it.
     */
    private final List<Object> mClicks = new ArrayList<>();

    private List<View> rows(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(mActivity);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(adapter);
        // An exact 2000-pixel height leaves room for every row of these short lists; rows that did
        // not fit would not be children and would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<View> rows = new ArrayList<>();
        // With LinearLayoutManager, children come in adapter order from position 0.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static <T> List<T> items(String json, TypeToken<List<T>> type) {
        // Fields missing from the JSON keep their defaults, and a null element stays a null item.
        return new Gson().fromJson(json, type.getType());
    }

    private static String text(View row, String id) {
        return ((TextView) MResourceUtils.getView(row, id)).getText().toString();
    }

    private boolean drawn(Drawable drawable, String name) {
        // True when the Drawable was created from the named drawable resource, as Robolectric's
        // shadow records.
        return shadowOf(drawable).getCreatedFromResId() == MResourceUtils.getDrawableId(mActivity, name);
    }

    @Test
    public void daiJinQuanRowsFollowReceivedAndStock() {
        // The callback joins id and position, so a click on the third row gives "d3" + 2.
        List<View> rows = rows(new DaiJinQuanAdapter(mActivity, items("[{djq_id:'d1',djq_num:5,is_receive:1},{djq_id:'d2',djq_num:0},"
                + "{djq_id:'d3',djq_name:'首充券',gamename:'星海',money:5.5,djq_num:2},null]",
                new TypeToken<List<DaiJinQuanBean.Item>>() {}), (id, position) -> mClicks.add(id + position)));
        // is_receive 1 gives the claimed text and a disabled button even with 5 left.
        assertEquals("已领取", text(rows.get(0), "btn_ling"));
        assertFalse(MResourceUtils.getView(rows.get(0), "btn_ling").isEnabled());
        // Not received and 0 left: out of stock, and disabled.
        assertEquals("已领完", text(rows.get(1), "btn_ling"));
        assertFalse(MResourceUtils.getView(rows.get(1), "btn_ling").isEnabled());
        View claim = rows.get(2);
        assertEquals("领取", text(claim, "btn_ling"));
        // money 5.5 shows with two decimals.
        assertEquals("5.50", text(claim, "money"));
        assertEquals("首充券", text(claim, "title_txt"));
        assertEquals("剩余数量：2张", text(claim, "num_remain_txt"));
        assertEquals("适用于：《星海》", text(claim, "use_for_txt"));
        assertTrue(drawn(MResourceUtils.getView(claim, "part_left").getBackground(), "shap_djq_left_1"));
        MResourceUtils.getView(claim, "btn_ling").performClick();
        // Only the claimable row's click was recorded: d3 at position 2.
        assertEquals(List.of("d32"), mClicks);
        // The null item binds without throwing, with empty texts and a button that is disabled but
        // still visible.
        View empty = rows.get(3);
        assertEquals("", text(empty, "money") + text(empty, "title_txt") + text(empty, "num_remain_txt"));
        assertFalse(MResourceUtils.getView(empty, "btn_ling").isEnabled());
        assertEquals(View.VISIBLE, MResourceUtils.getView(empty, "btn_ling").getVisibility());
    }

    @Test
    public void yhqLingRowsFollowThresholdGameAndStock() {
        List<YhqPartBean.Item> items = items("[{id:'a',money:5,satisfy_type:1,satisfy:50,game_type:1,num_type:0},"
                + "{id:'b',gamename:'星海',game_type:2,num_type:1,num:3,is_receive:1},{id:'c',num_type:1,num:0}]",
                new TypeToken<List<YhqPartBean.Item>>() {});
        // This adapter's click hands over the item itself.
        List<View> rows = rows(new YhqLingAdapter(mActivity, items, mClicks::add));
        View a = rows.get(0);
        // satisfy_type 1 shows the satisfy threshold of 50; item b, without it, shows the
        // no-threshold text.
        assertEquals("满50元可用", text(a, "des"));
        // game_type 1 gives the general text and left background 1; game_type 2 names the game and
        // uses background 2.
        assertEquals("通用优惠券", text(a, "use_for_txt"));
        assertTrue(drawn(MResourceUtils.getView(a, "part_left").getBackground(), "shap_yhq_left_1"));
        // num_type 0 shows the unlimited text, while num_type 1 shows num.
        assertEquals("剩余数量：无限制", text(a, "num_remain_txt"));
        assertEquals("领取", text(a, "btn_ling"));
        MResourceUtils.getView(a, "btn_ling").performClick();
        assertSame(items.get(0), mClicks.get(0));
        View b = rows.get(1);
        assertEquals("无门槛", text(b, "des"));
        assertEquals("适用于《星海》", text(b, "use_for_txt"));
        assertTrue(drawn(MResourceUtils.getView(b, "part_left").getBackground(), "shap_yhq_left_2"));
        assertEquals("剩余数量：3张", text(b, "num_remain_txt"));
        // Received beats 3 left; c, not received with num 0, shows out of stock.
        assertEquals("已领取", text(b, "btn_ling"));
        assertFalse(MResourceUtils.getView(b, "btn_ling").isEnabled());
        assertEquals("已领完", text(rows.get(2), "btn_ling"));
        assertFalse(MResourceUtils.getView(rows.get(2), "btn_ling").isEnabled());
    }

    @Test
    public void yhqPartRowsFollowCanUseSelectionAndStatus() {
        List<YhqPartBean.Item> items = items("[{id:'a',status:1,isSlect:true,expire_time:4102488000},{id:'b',status:3},{id:'c'}]",
                new TypeToken<List<YhqPartBean.Item>>() {});
        // true lets rows be picked; the same items are bound again below with false.
        List<View> rows = rows(new YhqPartAdapter(mActivity, items, mClicks::add, true));
        // isSlect true shows the mark, and an absent isSlect shows none.
        assertEquals(View.VISIBLE, MResourceUtils.getView(rows.get(0), "select_img").getVisibility());
        assertEquals(View.GONE, MResourceUtils.getView(rows.get(1), "select_img").getVisibility());
        // status 1 and status 3 pick different icons; c, with no status, hides the icon.
        assertTrue(drawn(((ImageView) MResourceUtils.getView(rows.get(0), "status_img")).getDrawable(), "icon_djq_2"));
        assertTrue(drawn(((ImageView) MResourceUtils.getView(rows.get(1), "status_img")).getDrawable(), "icon_djq_1"));
        assertEquals(View.GONE, MResourceUtils.getView(rows.get(2), "status_img").getVisibility());
        assertEquals("有效期：2100-01-01", text(rows.get(0), "num_remain_txt"));
        assertEquals(View.GONE, MResourceUtils.getView(rows.get(0), "btn_ling").getVisibility());
        // Item b is handed over on click even with status 3.
        MResourceUtils.getView(rows.get(1), "all_lin").performClick();
        assertSame(items.get(1), mClicks.get(0));

        rows = rows(new YhqPartAdapter(mActivity, items, mClicks::add, false));
        // With false every row is disabled and a click adds nothing, so mClicks still holds only
        // b, and no mark shows even for a.
        assertFalse(MResourceUtils.getView(rows.get(0), "all_lin").isEnabled());
        MResourceUtils.getView(rows.get(0), "all_lin").performClick();
        assertEquals(1, mClicks.size());
        assertEquals(View.GONE, MResourceUtils.getView(rows.get(0), "select_img").getVisibility());
    }
}
