/*
 * Robolectric tests of the categories screen as reached from the launcher. They cover the title,
 * tabs, entry lists and pictures, the navigation drawer with its preference items, the options
 * menu, and back handling. They also cover the visit counter that sends the third start to the
 * rating prompt. open(row) goes through MainActivity, so categories receives exactly the intent
 * the launcher sends. Entry lists are compared with the arrays categories_<category>_<tab>, which
 * are 1-based in both numbers.
 */
package com.jaldaria.tronc_commun_sciences_biof;

import static com.jaldaria.tronc_commun_sciences_biof.MainActivityTest.assertSameExtras;
import static com.jaldaria.tronc_commun_sciences_biof.MainActivityTest.layOut;
import static com.jaldaria.tronc_commun_sciences_biof.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class categoriesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();
    /**
     * Built from the test app's package name, so the expected store link follows the application
     * id.
     */
    private final String store = "http://play.google.com/store/apps/details?id=" + app.getPackageName();

    /** Taps row `row` of the launcher and starts the categories screen it asks for. */
    static categories open(int row) {
        // A fresh launcher is built on each call; the intent its row starts is captured and fed to
        // categories.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        layOut(main.findViewById(R.id.recyclerView_btn)).getChildAt(row).performClick();
        // visible() attaches the window so the lists and tabs can lay out. Idling the main looper
        // then runs work posted during start-up.
        categories activity = Robolectric.buildActivity(categories.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static RecyclerView list(categories activity) {
        return layOut(activity.findViewById(R.id.recyclerView));
    }

    /**
     * Collects the texts of the laid-out rows in order. This is the whole list only while every
     * row fits.
     */
    private List<String> entries(categories activity) {
        RecyclerView list = list(activity);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), R.id.row_textview));
        }
        return texts;
    }

    private List<String> array(int id) {
        return Arrays.asList(res.getStringArray(id));
    }

    private static TabLayout tabs(categories activity) {
        return activity.findViewById(R.id.tabLayout);
    }

    private static Menu drawerMenu(categories activity) {
        return ((NavigationView) activity.findViewById(R.id.activity_main_nav_view)).getMenu();
    }

    private int picture(categories activity, int row) {
        ImageView image = list(activity).getChildAt(row).findViewById(R.id.row_image);
        // getCreatedFromResId gives the drawable resource the image was set from, so it can be
        // compared with R.drawable ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the application-wide queue of started activities, so it also catches starts made
     * through other contexts. Each call removes one intent.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstCategoryShowsItsTitleTabsAndEntriesWithPictures() {
        categories activity = open(0);
        assertEquals(res.getStringArray(R.array.btn_listview)[0], activity.getSupportActionBar().getTitle());
        // Category 1 has two tabs, and its first tab lists categories_1_1. Rows 0 and 1 show
        // pic_1_1 and pic_1_1_2.
        assertEquals(2, tabs(activity).getTabCount());
        assertEquals(array(R.array.categories_1_1), entries(activity));
        assertEquals(R.drawable.pic_1_1, picture(activity, 0));
        assertEquals(R.drawable.pic_1_1_2, picture(activity, 1));
    }

    @Test
    public void categoryWithoutTabsHidesTheTabBar() {
        // Row 2 is category 3, which is expected to have no tabs. The bar is GONE and the only
        // list is categories_3_1.
        categories activity = open(2);
        assertEquals(View.GONE, tabs(activity).getVisibility());
        assertEquals(array(R.array.categories_3_1), entries(activity));
    }

    @Test
    public void tappingTheSecondTabListsItsEntries() {
        categories activity = open(0);
        tabs(activity).getTabAt(1).select();
        assertEquals(array(R.array.categories_1_2), entries(activity));
    }

    @Test
    public void drawerListsCategoriesAndPreferencesAndSwitchesCategory() {
        categories activity = open(0);
        Menu menu = drawerMenu(activity);
        String[] labels = res.getStringArray(R.array.btn_listview);
        for (int i = 0; i < labels.length; i++) {
            // The drawer menu begins with one item per btn_listview label, in order. The next item
            // holds a submenu of four preference items.
            assertEquals(labels[i], menu.getItem(i).getTitle());
        }
        assertEquals(4, menu.getItem(labels.length).getSubMenu().size());

        // Item id i is expected to switch to category i+1 in place. Here id 1 gives labels[1] as
        // title, tab labels from tabs_listview_2, and entries categories_2_1.
        menu.performIdentifierAction(1, 0);
        assertEquals(labels[1], activity.getSupportActionBar().getTitle());
        assertEquals(res.getStringArray(R.array.tabs_listview_2)[1], tabs(activity).getTabAt(1).getText());
        assertEquals(array(R.array.categories_2_1), entries(activity));
        tabs(activity).getTabAt(1).select();
        assertEquals(array(R.array.categories_2_2), entries(activity));
    }

    @Test
    public void preferencesRateShareMoreAppsAndPrivacyPolicy() {
        categories activity = open(0);
        Menu menu = drawerMenu(activity);
        // Negative ids are the preference items: -1 rates (store page), -2 shares, -3 opens more
        // apps (developer page) and -4 opens the privacy policy screen.
        menu.performIdentifierAction(-1, 0);
        assertEquals(store, next().getDataString());

        menu.performIdentifierAction(-2, 0);
        // Share starts a chooser; the ACTION_SEND intent itself is nested as its EXTRA_INTENT.
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        // substring(4) drops the leading http, so the shared text passes with either an http or an
        // https link.
        assertTrue(shared, shared.contains(app.getString(R.string.app_name)) && shared.contains(store.substring(4)));

        menu.performIdentifierAction(-3, 0);
        assertEquals("https://play.google.com/store/apps/developer?id=" + app.getString(R.string.developper_name), next().getDataString());

        menu.performIdentifierAction(-4, 0);
        assertEquals(privacy_policy.class.getName(), next().getComponent().getClassName());

        // After the preference actions the screen must still work: tab 2 still lists
        // categories_1_2.
        tabs(activity).getTabAt(1).select();
        assertEquals(array(R.array.categories_1_2), entries(activity));
    }

    @Test
    public void optionsItemsAndBackClosingTheDrawer() {
        categories activity = open(0);
        // menuAbout opens the privacy_policy_url link, whereas drawer item -4 opens the local
        // privacy_policy screen.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuAbout));
        assertEquals(app.getString(R.string.privacy_policy_url), next().getDataString());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menushare));
        assertEquals(Intent.ACTION_SEND, next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());

        DrawerLayout drawer = activity.findViewById(R.id.activity_main_drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press must only close the open drawer. The close is animated, so the
        // looper is advanced before checking.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll(); // the closing slide steps at each frame drawn, then settles
        ShadowLooper.idleMainLooper();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        // Only the second back press, with the drawer already shut, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachStartIsCountedAndTheThirdAsksForARating() {
        // Each open() counts one start of categories. After two starts season_id is 2, so the tap
        // below still opens single.
        open(0);
        categories activity = open(0);
        assertEquals(2, app.getSharedPreferences("season_id", Context.MODE_PRIVATE).getInt("season_id", 0));
        list(activity).getChildAt(1).performClick();
        Intent page = next();
        assertEquals(single.class.getName(), page.getComponent().getClassName());
        // Row 1 of tab 1 in category 1 sends page_id 2, cate_id 1, tabs_id 1 and the category
        // label as title.
        assertEquals(2, page.getIntExtra("page_id", 0));
        assertEquals(array(R.array.categories_1_1).get(1), page.getStringExtra("page_title"));
        assertEquals(res.getStringArray(R.array.btn_listview)[0], page.getStringExtra("title"));
        assertEquals(1, page.getIntExtra("cate_id", 0));
        assertEquals(1, page.getIntExtra("tabs_id", 0));

        // A third start makes season_id 3, so the same tap goes to rateAppActivity with the same
        // extras.
        list(open(0)).getChildAt(1).performClick();
        Intent prompt = next();
        assertEquals(rateAppActivity.class.getName(), prompt.getComponent().getClassName());
        assertSameExtras(page, prompt);
    }
}
