/*
 * Drives the pay flow end to end. It starts SdkServer from a seed file, launches GameActivity
 * pointed at it, lets the SDK's background requests settle, then dumps the visible texts of the
 * top page. The main looper has to be idled because HttpUtils delivers each answer through a
 * Handler on it. print is also reused by AdapterExample.
 */
package com.brarolin.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolin.sdk.stub.SdkServer;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.nio.charset.StandardCharsets;

/**
 * Runs GameActivity under Robolectric against the stand-in server seeded from stubs/seed.json,
 * prints what the pay page shows, then leaves it:
 * mvn -B -q test -Dtest=RunExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() throws Exception {
        // The seed file is read as UTF-8, relative to the directory the test runs in. start()
        // yields the address that GameActivity receives as its server extra.
        SdkServer server = new SdkServer(new FileReader("stubs/seed.json", StandardCharsets.UTF_8));
        Robolectric.buildActivity(GameActivity.class, new Intent().putExtra("server", server.start())).setup();
        // HttpUtils answers on its own threads and posts the results to the main looper. Sleeping
        // 10 ms and idling 100 times gives them about a second to arrive and run. An answer that
        // takes longer would leave the page without its data when it is printed.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View page = PageOperaIm.getInstance().getTopView();
        System.out.println("The pay page shows:");
        print(page);
        // Tapping top_return leaves the page before the server stops.
        MResourceUtils.getView(page, "top_return").performClick();
        server.stop();
    }

    /**
     * Depth-first dump of every non-empty TextView text. Buttons are included, since they are
     * TextViews.
     */
    static void print(View view) {
        // A hidden or gone view prunes its whole subtree, so text inside a collapsed container
        // never prints.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
