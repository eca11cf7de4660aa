/*
 * Shows one entry. It builds a resource name from the cate_id, tabs_id and page_id extras, looks
 * that name up as a string resource, and shows the string beneath the page_title extra.
 */
package com.jaldaria.tronc_commun_sciences_biof;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One entry's page: its title, and the string "page_<cate_id>_<tabs_id>_<page_id>" where tabs_id
 * is the 1-based tab number.
 */
public class single extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single);
        Bundle extras = getIntent().getExtras();
        // For example, cate_id 2, tabs_id 1 and page_id 2 give page_2_1_2. getIdentifier returns 0
        // when no resource has that name. The extras are dereferenced directly, so the intent must
        // carry them.
        int page = getResources().getIdentifier("page_" + extras.getInt("cate_id") + "_" + extras.getInt("tabs_id") + "_" + extras.getInt("page_id"), "string", getPackageName());
        ((TextView) findViewById(R.id.single_title)).setText(extras.getString("page_title"));
        ((TextView) findViewById(R.id.single_text)).setText(page);
    }
}
