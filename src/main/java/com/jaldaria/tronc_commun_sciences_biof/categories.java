/*
 * Shows one category of lessons as a list, optionally split into tabs, on a screen with a toolbar,
 * a navigation drawer and a banner ad. The category number, starting tab and title arrive as
 * intent extras. settabs builds the tab bar from a "tabs_listview_<category>" string array, then
 * setRecyclerView fills the list from "categories_<category>_<tab+1>" and matching drawables. Tab
 * picks and drawer picks rerun these methods and share cate_id and title_text as the current
 * state, and both values also go to each row's adapter. Negative drawer ids route to store, share
 * and privacy actions, and each launch bumps a visit counter in shared preferences.
 */
package com.jaldaria.tronc_commun_sciences_biof;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public class categories extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    ListView mDrawerList ;
     String[] btn_id;
    Integer[] image_id;
     String[] tabs_id;
     /**
      * cate_id is 1-based (row 0 of the home list is category 1) because it is spliced into
      * resource names; tab_id is the 0-based starting tab.
      */
     int cate_id , tab_id;
     private RecyclerView recyclerView;
    private AdView adView;
     int layoutID_tabs;
    String[] text_id;
    TabLayout tabLayout;
    private AppBarConfiguration mAppBarConfiguration;
    View mview ;
    String title_text ;
    int layoutID ;
    int layoutID_btn;
    AlertDialog.Builder alert;
    AlertDialog dailog;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private AdView mAdView;
    int season_id ;
    SharedPreferences sharedPreferences ;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Count this visit in the "season_id" preference
        sharedPreferences = getSharedPreferences("season_id", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // A missing value reads as 0, so the first visit stores 1. rateAppActivity writes its
        // answer to the same key in the same file.
        season_id = sharedPreferences.getInt("season_id", 0);
        season_id++;
        editor.putInt("season_id", season_id);
        editor.apply();
        tabLayout = findViewById(R.id.tabLayout);
         Intent intent = getIntent();
        // The launching intent must carry extras, as recycler_btn's does; an absent int key here
        // reads as 0 and an absent title as null.
        cate_id = intent.getExtras().getInt("cate_id");
        tab_id = intent.getExtras().getInt("tabs_id");
        title_text = intent.getExtras().getString("title");
        // Order matters: the drawer toggle needs the toolbar already set as the action bar, and
        // navigationView must exist before onCreateOptionsMenu fills its menu.
        configureToolBar();
        configureDrawerLayout();
        configureNavigationView();
        // Called before the tab listener is attached, so the first list comes from settabs' own
        // setRecyclerView call rather than from onTabSelected.
        settabs(tab_id , cate_id);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position is 0-based; setRecyclerView turns it into the 1-based number used
                // in resource names, e.g. the second tab of category 3 loads "categories_3_2".
                setRecyclerView(tab.getPosition(),cate_id);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Admob loading banner ads
        loadBannerAd();
    }


    private void settabs(int tab_id, int cate_id) {
        // Cleared first so that switching category from the drawer replaces the old tabs instead
        // of appending to them.
        tabLayout.removeAllTabs();
        // getIdentifier returns 0 when no such array exists, which is how a category without tabs
        // is detected.
        layoutID_tabs = getResources().getIdentifier("tabs_listview_" +cate_id, "array", getPackageName());
        if (layoutID_tabs == 0){
            // Without tabs the list still loads, using tab_id as the list number, so callers pass
            // 0 to get "categories_<cate>_1".
            tabLayout.setVisibility(View.GONE);
        }else {
            tabLayout.setVisibility(View.VISIBLE);
            tabs_id = getResources().getStringArray(layoutID_tabs);
            for (int  i = 0 ; i < tabs_id.length ; i++){
                tabLayout.addTab(tabLayout.newTab().setText(tabs_id[i]));
            }
            // tab_id must index an existing tab; getTabAt returns null outside 0 to count-1.
            tabLayout.getTabAt(tab_id).select();
        }
        setRecyclerView(tab_id , cate_id);
    }

    private void setRecyclerView(int position, int cate_id) {
        // The view, layout manager and a fresh adapter are set up again on every call, replacing
        // the previous adapter and arrays.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        int identifier = position + 1 ;
         // Each category/tab pair needs a matching "categories_" array: an identifier of 0 makes
         // getStringArray throw Resources.NotFoundException.
         layoutID = getResources().getIdentifier("categories_" + cate_id + "_" + identifier, "array", this.getPackageName());
        text_id = getResources().getStringArray(layoutID);
        image_id = new Integer[text_id.length];
        for (int  i = 0 ; i < text_id.length ; i++){
            // Each row's picture is looked up as "pic_<cate>_<tab>_<row>", with the row 1-based.
            // If that is absent, the tab-wide "pic_<cate>_<tab>" is used, and if that is also
            // absent the entry stays 0. E.g. category 2, tab 1, third row tries pic_2_1_3, then
            // pic_2_1.
            image_id[i] = this.getResources().getIdentifier("pic_" + cate_id +"_" + identifier +"_" + (i + 1), "drawable", this.getPackageName());
            if (image_id[i] == 0) {
                image_id[i] = this.getResources().getIdentifier("pic_" + cate_id +"_" + identifier, "drawable", this.getPackageName());
            }
        }
        // The adapter gets the 1-based tab number and the current title, not the tab position.
        recyclerviewadapter adapter = new recyclerviewadapter(this ,text_id,image_id, cate_id ,identifier  , title_text);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests one banner for the layout's adView; every listener callback is empty, so a load
     * success or failure does not change the screen.
     */
    public void loadBannerAd() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });

    }

    /**
     * Fills the drawer's menu, not the toolbar menu passed in. It adds one item per "btn_listview"
     * entry with its index as id, then a Preferences submenu whose items use ids -1 to -4, so
     * onNavigationItemSelected can tell them apart by sign.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Menu menu1 = navigationView.getMenu();
        layoutID_btn = getResources().getIdentifier("btn_listview", "array", getPackageName());
        btn_id = getResources().getStringArray(layoutID_btn);
        for (int  i = 0 ; i < btn_id.length ; i++){
            menu1.add(Menu.NONE,i,1,btn_id[i]);
        }
        SubMenu subMenu = menu1.addSubMenu(Menu.NONE,1,1,"Preferences");

        // Adding items to the submenu
        subMenu.add(Menu.NONE,-1,1,getString(R.string.rate_app)).setIcon(R.drawable.ic_grade_black_24dp);
        subMenu.add(Menu.NONE,-2,1,getString(R.string.share)).setIcon(R.drawable.ic_menu_share);
        subMenu.add(Menu.NONE,-3,1,getString(R.string.more_apps)).setIcon(R.drawable.ic_android_black_24dp);
        subMenu.add(Menu.NONE,-4,1,getString(R.string.privcy_policy)).setIcon(R.drawable.ic_baseline_privacy_tip_24);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Handle back click to close menu
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private void configureToolBar() {
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title_text);
    }

    private void configureDrawerLayout() {
        this.drawerLayout = findViewById(R.id.activity_main_drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    private void configureNavigationView() {
        this.navigationView = findViewById(R.id.activity_main_nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }
    // Handle actions on menu items
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Non-negative ids are category indexes into btn_listview. The title is read by the
        // 0-based index, then cate_id is bumped to the 1-based number used in resource names, e.g.
        // item 0 gives title entry 0 and the arrays "tabs_listview_1" and "categories_1_1".
        if (item.getItemId() >= 0){
            cate_id = item.getItemId();
            title_text = getResources().getStringArray(R.array.btn_listview)[cate_id];
            getSupportActionBar().setTitle(title_text);
            settabs(0,++cate_id);
        }else {
            switch (item.getItemId()) {
                case -4:
                    privacy_policy_activity();
                    break;
                case -3:
                    moreApps();
                    break;
                case -2:
                    shareApps();
                    break;
                case -1:
                    rateApps();
                    break;
            }
        }
        this.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The about item opens the privacy-policy URL from resources in an external viewer,
            // whereas the drawer's privacy item (-4) opens the in-app privacy_policy screen.
            case R.id.menuAbout:
                // About option clicked.
                privcyPolicy();
                break;
            case R.id.menushare:
                shareApps();
                break;
            case R.id.menuSettings:
                adsSetting();
                break;
        }
        return true;
    }
    private void privacy_policy_activity() {
        Intent intent = new Intent(this, privacy_policy.class);
        startActivity(intent);
    }

    /**
     * Sends the app name as the subject and a body holding the name and this package's store link;
     * the chooser lets the user pick the receiving app.
     */
    private void shareApps() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String url = "https://play.google.com/store/apps/details?id=";
        final String appPackageName = this.getPackageName(); // getPackageName() from Context or Activity object
        String app_name = this.getString(R.string.app_name);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, app_name);
        String shareMessage = "\n" + app_name + "\n\n";
        shareMessage = shareMessage + url + appPackageName + " \n\n";
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(sendIntent, "share using"));
    }

    private void adsSetting() {
    }

    private void rateApps() {

        final String appPackageName = this.getPackageName(); // getPackageName() from Context or Activity object
        String url = "http://play.google.com/store/apps/details?id=";
        Intent I = new Intent(Intent.ACTION_VIEW);
        I.setData(Uri.parse(url + appPackageName));
        startActivity(I);
    }

    private void moreApps() {
        String url = "https://play.google.com/store/apps/developer?id=";
        String developper = this.getString(R.string.developper_name);
        Intent I = new Intent(Intent.ACTION_VIEW);
        I.setData(Uri.parse(url + developper));
        startActivity(I);
    }

    private void privcyPolicy() {
        String privacy_policy_url = this.getString(R.string.privacy_policy_url);
        Intent I = new Intent(Intent.ACTION_VIEW);
        I.setData(Uri.parse(privacy_policy_url));
        startActivity(I);
    }
}
