/*
 * Robolectric tests of the launcher screen. They check the category list and the intent a row
 * starts. They also check the ads list built from the database nodes myads and adsGroup, including
 * which ad a rebound row follows and where install and view counts are written. The helpers
 * layOut, text and assertSameExtras are static so the other test classes can import them.
 */
package com.jaldaria.tronc_commun_sciences_biof;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** A RecyclerView makes its rows only in a layout pass. */
    static RecyclerView layOut(RecyclerView list) {
        // Exact sizes of 480 by 1600 pixels. The tests rely on every row of these short lists
        // fitting, so that getChildCount equals the item count.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * Works on a single row or a whole decor view, since findViewById searches the subtree.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The entry's extras, handed on unchanged from one screen to the next. */
    static void assertSameExtras(Intent expected, Intent actual) {
        // Only the keys of expected are checked, so extra keys in actual are allowed.
        for (String extra : expected.getExtras().keySet()) {
            assertEquals(expected.getExtras().get(extra), actual.getExtras().get(extra));
        }
    }

    @Test
    public void launchListsTheCategoriesAndARowOpensItsCategory() {
        // setup() runs create, start and resume, so the adapters are in place before the list is
        // laid out.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] labels = activity.getResources().getStringArray(R.array.btn_listview);
        RecyclerView list = layOut(activity.findViewById(R.id.recyclerView_btn));
        assertEquals(labels.length, list.getChildCount());
        // Row 2 is read by index, so btn_listview must hold at least three labels.
        assertEquals(labels[2], text(list.getChildAt(2), R.id.row_textview));

        // Row 1 is expected to start categories with cate_id 2 (position plus one), tabs_id 0, and
        // the row's label as title.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(categories.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("cate_id", -1));
        assertEquals(0, started.getIntExtra("tabs_id", -1));
        assertEquals(labels[1], started.getStringExtra("title"));
    }

    /**
     * The same string MainActivity reads, so the ads written here land under the group it listens
     * to.
     */
    private final String key = RuntimeEnvironment.getApplication().getString(R.string.ads_group_key);
    private final FirebaseDatabase database = FirebaseDatabase.getInstance();

    private RecyclerView startWithTwoAds() {
        // The ads are written in the order quiz, atlas. FirebaseDatabase keeps children in a
        // TreeMap, so the list shows atlas first, then quiz.
        for (String ad : new String[] {"quiz", "atlas"}) {
            Map<String, Object> values = new HashMap<>();
            values.put("name", "App " + ad);
            values.put("image", "android.resource://com.jaldaria.tronc_commun_sciences_biof/drawable/pic_1_1");
            values.put("packagename", "com.example." + ad);
            database.getReference("myads").child(ad).setValue(values);
            // MainActivity lists an ad only if a child exists under adsGroup/<key>. The views
            // counter starts at 0.
            database.getReference("adsGroup").child(key).child(ad).child("views").setValue(0);
        }
        // The data is written before the activity starts. FirebaseDatabase here calls a new
        // listener at once inside addValueEventListener, so the list is filled during onCreate
        // without idling the looper.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return layOut(activity.findViewById(R.id.recyclerView_ads));
    }

    @Test
    public void eachAdShowsItsNameAndInstallsItsOwnApp() {
        RecyclerView ads = startWithTwoAds();
        assertEquals(2, ads.getChildCount());
        // The order follows the sorted keys, not the order in which the ads were written.
        String[] apps = {"atlas", "quiz"};
        for (int row = 0; row < 2; row++) {
            assertEquals("App " + apps[row], text(ads.getChildAt(row), R.id.vname));
            ads.getChildAt(row).findViewById(R.id.install_btn).performClick();
            Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Each install button must open the store page for that ad's own packagename.
            assertEquals("http://play.google.com/store/apps/details?id=com.example." + apps[row], store.getDataString());
        }
    }

    @Test
    public void aReboundRowNoLongerFollowsItsFormerAd() {
        // This rebinds row 0 to position 1 (quiz) and then renames atlas. The row must still show
        // App quiz, so a holder must stop following the ad it was first bound to.
        RecyclerView ads = startWithTwoAds();
        myAdsadapter.MyHolder row = (myAdsadapter.MyHolder) ads.findViewHolderForAdapterPosition(0);
        ((myAdsadapter) ads.getAdapter()).onBindViewHolder(row, 1);
        database.getReference("myads").child("atlas").child("name").setValue("App atlas 2");
        assertEquals("App quiz", text(row.itemView, R.id.vname));
    }

    @Test
    public void installsAndViewsAreWrittenUnderTheRowBoundLast() {
        // After layout, the last row bound is position 1 (quiz). So addinstall(3) and addViews(7)
        // are expected to write install=3 and views=7 under adsGroup/<key>/quiz.
        myAdsadapter adapter = (myAdsadapter) startWithTwoAds().getAdapter();
        adapter.addinstall(3);
        adapter.addViews(7);
        DataSnapshot[] read = new DataSnapshot[1];
        DatabaseReference quiz = database.getReference("adsGroup").child(key).child("quiz");
        // The listener is called at once with the node's current value, so read[0] is already set
        // when the asserts run.
        quiz.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        assertEquals(Integer.valueOf(3), read[0].child("install").getValue(Integer.class));
        assertEquals(Integer.valueOf(7), read[0].child("views").getValue(Integer.class));
    }
}
