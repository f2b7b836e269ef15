/*
 * Renders each coupon adapter into a measured RecyclerView under Robolectric, taps every row and
 * prints the row texts and whatever the adapter's listener receives. run parses two vouchers and
 * two coupons from inline JSON with Gson, then calls show once per adapter. Each show call builds
 * a new RecyclerView and makes it the activity's content view, so no row from one adapter lingers
 * into the next. show reuses RunExample.print for the row dump and MResourceUtils to find each tap
 * target by resource name.
 */
package com.brarolin.sdk.example;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarolin.sdk.adapter.DaiJinQuanAdapter;
import com.brarolin.sdk.adapter.YhqLingAdapter;
import com.brarolin.sdk.adapter.YhqPartAdapter;
import com.brarolin.sdk.bean.DaiJinQuanBean;
import com.brarolin.sdk.bean.YhqPartBean;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Binds a few items into a RecyclerView with each coupon adapter, prints each row, taps each
 * row's button (the card, for YhqPartAdapter) and prints what its BtnLister gets:
 * mvn -B -q test -Dtest=AdapterExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterExample {

    @Test
    public void run() {
        // A fully set-up Activity gives the lists a window and a context whose package holds the
        // named resources that MResourceUtils looks up.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        // Gson accepts the unquoted names and single-quoted strings here. The anonymous TypeToken
        // subclass keeps the List element type, so each entry becomes a DaiJinQuanBean.Item. The
        // second voucher has djq_num 0, and neither voucher has is_receive, so it stays 0.
        List<DaiJinQuanBean.Item> djq = gson.fromJson("[{djq_id:'d1',djq_name:'首充代金券',gamename:'星海',money:10,djq_num:5},"
                + "{djq_id:'d2',djq_name:'周末代金券',gamename:'星海',money:20,djq_num:0}]",
                new TypeToken<List<DaiJinQuanBean.Item>>() {}.getType());
        // c1 leaves gamename, satisfy_type, num and is_receive out, so they stay null or 0. c2
        // sets a threshold (satisfy_type 1, satisfy 20) and a count (num_type 1, num 3). The same
        // list feeds both coupon adapters below.
        List<YhqPartBean.Item> yhq = gson.fromJson("[{id:'c1',title:'新手券',money:5,game_type:1,num_type:0,expire_time:4102488000},"
                + "{id:'c2',title:'满减券',gamename:'星海',money:8,satisfy_type:1,satisfy:20,game_type:2,num_type:1,num:3,"
                + "is_receive:1,status:1,expire_time:4102488000}]",
                new TypeToken<List<YhqPartBean.Item>>() {}.getType());

        // Every listener only prints its arguments, so the output shows which row each tap
        // reached. DaiJinQuanAdapter reports the voucher id and the row position.
        show(activity, "DaiJinQuanAdapter", new DaiJinQuanAdapter(activity, djq, new DaiJinQuanAdapter.BtnLister() {
            @Override
            public void itemClick(String djq_id, int position) {
                System.out.println("  itemClick(" + djq_id + ", " + position + ")");
            }
        }), "btn_ling");
        show(activity, "YhqLingAdapter", new YhqLingAdapter(activity, yhq, new YhqLingAdapter.BtnLister() {
            @Override
            public void itemClick(YhqPartBean.Item item) {
                System.out.println("  itemClick(" + item.getId() + ")");
            }
        }), "btn_ling");
        // YhqPartAdapter is tapped on all_lin and gets a fourth argument true, as YouHuiQuanView
        // also passes.
        show(activity, "YhqPartAdapter", new YhqPartAdapter(activity, yhq, new YhqPartAdapter.BtnLister() {
            @Override
            public void itemClick(YhqPartBean.Item item) {
                System.out.println("  itemClick(" + item.getId() + ")");
            }
        }, true), "all_lin");
    }

    /**
     * Lays the adapter out at a fixed 480 by 800 pixels and walks the rows that fit. button is the
     * name of a view id, looked up inside each row.
     */
    private static void show(Activity activity, String name, RecyclerView.Adapter<?> adapter, String button) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // RecyclerView creates its child rows only during layout. Without this explicit measure
        // and layout pass, getChildCount would be 0 and nothing would print.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        System.out.println(name + ":");
        // Only the rows attached by the layout are visited, so items below the 800-pixel height
        // are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(" row " + i + ":");
            RunExample.print(list.getChildAt(i));
            // The lookup searches this row only, so each row's own button is found rather than the
            // first match in the list.
            View tap = MResourceUtils.getView(list.getChildAt(i), button);
            System.out.println("  tap " + button + (tap.isEnabled() ? "" : " (disabled)"));
            // A disabled target is reported but not clicked. performClick runs the click listener
            // synchronously, so its line prints right after the tap line.
            if (tap.isEnabled()) {
                tap.performClick();
            }
        }
    }
}
