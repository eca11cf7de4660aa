/*
 * Robolectric tests of the three end screens, each started directly with a hand-built intent.
 * entry() mirrors what the entries adapter sends, so single and rateAppActivity see the same
 * extras. The rating tests seed or read the season_id preference that decides when the prompt
 * appears, and check where each button leads.
 */
package com.jaldaria.tronc_commun_sciences_biof;

import static com.jaldaria.tronc_commun_sciences_biof.MainActivityTest.assertSameExtras;
import static com.jaldaria.tronc_commun_sciences_biof.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The entry page, the rating prompt and the privacy policy screen. */
@RunWith(RobolectricTestRunner.class)
public class pagesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** The extras that the entries adapter hands on for the second entry of category 2, tab 1. */
    private Intent entry(Class<?> screen) {
        // With cate_id 2, tabs_id 1 and page_id 2, single must show the string page_2_1_2.
        return new Intent(app, screen).putExtra("page_id", 2).putExtra("page_title", "Les actions mécaniques")
                .putExtra("title", "Physique-Chimie").putExtra("cate_id", 2).putExtra("tabs_id", 1);
    }

    /**
     * Gives 0 when the preference was never written.
     */
    private int stored() {
        return app.getSharedPreferences("season_id", Context.MODE_PRIVATE).getInt("season_id", 0);
    }

    private void assertStartsSingleWithTheSameExtras() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(single.class.getName(), started.getComponent().getClassName());
        // A fresh entry(single) serves as the reference. Only its keys are compared, and the class
        // name is checked separately.
        assertSameExtras(entry(single.class), started);
    }

    @Test
    public void singleShowsTheEntryTitleAndPage() {
        View page = Robolectric.buildActivity(single.class, entry(single.class)).setup().get().getWindow().getDecorView();
        assertEquals("Les actions mécaniques", text(page, R.id.single_title));
        assertEquals(app.getString(R.string.page_2_1_2), text(page, R.id.single_text));
    }

    @Test
    public void privacyPolicyShowsThePolicy() {
        View page = Robolectric.buildActivity(privacy_policy.class).setup().get().getWindow().getDecorView();
        assertEquals(app.getString(R.string.privacy_policy_text), text(page, R.id.privacy_policy_text));
    }

    private rateAppActivity rate(float rating) {
        // Setting the bar's rating is expected to reach the activity's handling at once, because
        // the stored value is checked right after.
        rateAppActivity activity = Robolectric.buildActivity(rateAppActivity.class, entry(rateAppActivity.class)).setup().get();
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(rating);
        return activity;
    }

    private void assertThanks(rateAppActivity activity) {
        assertEquals(app.getString(R.string.rating_text_thank), text(activity.getWindow().getDecorView(), R.id.rate_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rating_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ratelater_btn).getVisibility());
    }

    @Test
    public void highRatingOpensTheStoreThenThanks() {
        rateAppActivity activity = rate(4.5f);
        // A 4.5 rating is expected to store 4, a value other than 3, so later taps open pages
        // directly.
        assertEquals(4, stored());
        // The store page opens only after 1.5 seconds of main-looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertThanks(activity);
        activity.findViewById(R.id.rating_btn).performClick();
        assertStartsSingleWithTheSameExtras();
    }

    @Test
    public void lowRatingThanksWithoutTheStore() {
        rateAppActivity activity = rate(2f);
        // A rating of 2 stores -2, and even after the same wait no store page is opened.
        assertEquals(-2, stored());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertThanks(activity);
    }

    @Test
    public void laterAndCloseAskAgainAndOpenThePage() {
        for (int button : new int[] {R.id.ratelater_btn, R.id.close_page}) {
            // commit() writes synchronously, so the activity reads 3 when it is created.
            app.getSharedPreferences("season_id", Context.MODE_PRIVATE).edit().putInt("season_id", 3).commit();
            Robolectric.buildActivity(rateAppActivity.class, entry(rateAppActivity.class)).setup().get().findViewById(button).performClick();
            // Both later and close reset season_id to -2 and go on to the page with unchanged
            // extras.
            assertEquals(-2, stored());
            assertStartsSingleWithTheSameExtras();
        }
    }
}
