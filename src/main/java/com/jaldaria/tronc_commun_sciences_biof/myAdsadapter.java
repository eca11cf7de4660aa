/*
 * Fills each row of an ad list with an app name, icon and install button taken from Firebase
 * Realtime Database. The row's key from Listdata selects a node under "myads", and a value
 * listener copies its name, image and packagename children into the row and points the button at
 * that package's Play Store page. The holder keeps the reference and listener it registered, so a
 * recycled row detaches the old one before listening to its new key. addinstall and addViews write
 * under "adsGroup/<current_key>/<key>" through the reference set by the latest bind.
 */
package com.jaldaria.tronc_commun_sciences_biof;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class myAdsadapter  extends  RecyclerView.Adapter<myAdsadapter.MyHolder> {
    View mview;
    String image_curent_ads;
    String key_curent_ads;
    String name_curent_ads;
    String packagename_curent_ads;
    String url;
    List<Listdata> listdata;
    DatabaseReference myRef;
    FirebaseDatabase database;
    String myCurrentkey;
    DatabaseReference root2;
    String current_key;
    int myInstall;
    int myViews;
    int view_curent_ads;
    int install_curent_ads;
    Context context;

    public myAdsadapter(List<Listdata> listdata, String current_key) {
        this.listdata = listdata;
        this.current_key = current_key;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myads_row, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // myCurrentkey, myRef and root2 are adapter-wide fields, so after a pass they hold the
        // references of the most recently bound row, not of any particular row.
        myCurrentkey = listdata.get(position).getKey();
         database = FirebaseDatabase.getInstance();
        myRef = database.getReference("adsGroup").child(current_key).child(myCurrentkey);
        root2 = database.getReference("myads").child(myCurrentkey);

        ValueEventListener valueeventlistener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot ds) {
                key_curent_ads = ds.getKey();
                name_curent_ads = ds.child("name").getValue(String.class) ;
                image_curent_ads = ds.child("image").getValue(String.class) ;
                packagename_curent_ads = ds.child("packagename").getValue(String.class) ;
                // The name, image and package fields are shared by all rows and overwritten by
                // each snapshot, so the package is copied into a final local to keep the click
                // tied to this row's app.
                final String row_packagename = packagename_curent_ads;
                    holder.vname.setText(name_curent_ads);
                    // Picasso.with is the Picasso 2.x entry point; the image child is used as the
                    // URL loaded into the icon.
                    Picasso.with(holder.itemView.getContext()).load(image_curent_ads).into(holder.vimage);
                url = "http://play.google.com/store/apps/details?id="+packagename_curent_ads;
                holder.install_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent I = new Intent(Intent.ACTION_VIEW);
                        I.setData(Uri.parse("http://play.google.com/store/apps/details?id="+row_packagename));
                        v.getContext().startActivity(I);

                    }
                });



            }

            // A cancelled read leaves the row showing whatever it showed before.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // addValueEventListener stays registered and reruns on every later change to the node, so a
        // rebound row first drops the listener of the ad it showed before.
        if (holder.listener != null) {
            holder.ref.removeEventListener(holder.listener);
        }
        holder.ref = root2;
        holder.listener = valueeventlistener;
        root2.addValueEventListener(valueeventlistener);

    }


    @Override
    public int getItemCount() {
        return listdata.size();
    }
    class MyHolder extends RecyclerView.ViewHolder {
        TextView vname;
        ImageView vimage;
        Button install_btn;
        DatabaseReference ref;
        ValueEventListener listener;

        public MyHolder(View itemView) {
            super(itemView);
            vname = itemView.findViewById(R.id.vname);
            vimage = itemView.findViewById(R.id.profile_image);
            install_btn = itemView.findViewById(R.id.install_btn);

        }
    }


    /**
     * Sets the install count to the given value rather than adding to it, on the node of the last
     * bound row; myRef is null until onBindViewHolder has run once.
     */
    public void addinstall(int install) {
        myRef.child("install").setValue(install);

    }
    public void addViews(int views) {
        myRef.child("views").setValue(views);

    }
}
