/*
 * Lists one row per string in text_id and opens categories when a row is tapped, with the row text
 * as the screen title and the tab always starting at 0.
 */
package com.jaldaria.tronc_commun_sciences_biof;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class recycler_btn extends RecyclerView.Adapter<recycler_btn.MyHolder> {
    Context context;
    String[] text_id ;
    Integer[] image_id;
    Intent newintent;
    public recycler_btn(Context context, String[] text_id) {
        this.context = context;
        this.text_id = text_id;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_btn, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
            // The length of text_id sets the item count, so every position indexes it.
            holder.vname.setText(text_id[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newintent = new Intent(context, categories.class);
                 // Categories are 1-based: row 0 opens cate_id 1, which categories splices into
                 // resource names such as "tabs_listview_1".
                 newintent.putExtra("cate_id",position+1);
                newintent.putExtra("tabs_id",0);
                newintent.putExtra("title",text_id[position]);
                context.startActivity(newintent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return text_id.length;
    }
    class MyHolder extends RecyclerView.ViewHolder {
        TextView vname;

        public MyHolder(View itemView) {
            super(itemView);
            vname = itemView.findViewById(R.id.row_textview);
        }
    }
}
