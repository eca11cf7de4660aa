/*
 * Builds the launcher screen with two lists. The top list gets one row per label of the string
 * array btn_listview, through recycler_btn. The lower list is filled from the database node
 * adsGroup/<ads_group_key>: each time that node changes, the listener makes one Listdata per child
 * key and installs a new myAdsadapter that is given the same group key.
 */
package com.jaldaria.tronc_commun_sciences_biof;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: one button per category of "btn_listview", and the house ads whose keys are the
 * children of "adsGroup/<ads_group_key>".
 */
public class MainActivity extends AppCompatActivity {
    RecyclerView recyclerView_btn;
    RecyclerView recyclerView_ads;
    String current_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView_btn = findViewById(R.id.recyclerView_btn);
        recyclerView_btn.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_btn.setAdapter(new recycler_btn(this, getResources().getStringArray(R.array.btn_listview)));
        recyclerView_ads = findViewById(R.id.recyclerView_ads);
        // No adapter is set here, so the ads list stays empty until the first onDataChange
        // supplies one.
        recyclerView_ads.setLayoutManager(new LinearLayoutManager(this));
        // The same key both picks the database node and is handed to every ads adapter, so the two
        // always agree.
        current_key = getString(R.string.ads_group_key);
        FirebaseDatabase.getInstance().getReference("adsGroup").child(current_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot ds) {
                // A fresh list and adapter are made on each change, so a child removed from the
                // node drops out of the list. Only child keys are kept; the children's values are
                // not read here.
                List<Listdata> listdata = new ArrayList<>();
                for (DataSnapshot ad : ds.getChildren()) {
                    listdata.add(new Listdata(ad.getKey()));
                }
                recyclerView_ads.setAdapter(new myAdsadapter(listdata, current_key));
            }

            // A cancelled listen changes nothing, and the ads list keeps whatever it last showed.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
