/*
 * Adapter for the entry list of one category tab. Row i shows text_id[i] with picture image_id[i].
 * Tapping a row starts either single or rateAppActivity, always with the same five extras. The
 * choice reads the season_id preference at tap time rather than at bind time, so a count written
 * elsewhere takes effect on the next tap without rebinding.
 */
package com.jaldaria.tronc_commun_sciences_biof;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The entries of one tab, each with its picture. A tap opens the entry in single, or the rating
 * prompt first when the visit count "season_id" stands at 3.
 */
public class recyclerviewadapter extends RecyclerView.Adapter<recyclerviewadapter.MyHolder> {
    Context context;
    /**
     * Parallel to image_id. getItemCount follows text_id alone, so image_id needs at least as many
     * entries.
     */
    String[] text_id;
    Integer[] image_id;
    /**
     * cate_id and tabs_id are forwarded unchanged as extras. single joins them with page_id into
     * the string name page_<cate_id>_<tabs_id>_<page_id>.
     */
    int cate_id;
    int tabs_id;
    String title_text;
    /**
     * Reassigned on every tap, so it only ever holds the last intent started.
     */
    Intent newintent;

    public recyclerviewadapter(Context context, String[] text_id, Integer[] image_id, int cate_id, int tabs_id, String title_text) {
        this.context = context;
        this.text_id = text_id;
        this.image_id = image_id;
        this.cate_id = cate_id;
        this.tabs_id = tabs_id;
        this.title_text = title_text;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_entry, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.vname.setText(text_id[position]);
        holder.vimage.setImageResource(image_id[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each tap, giving 0 if never written. Only exactly 3 diverts to the
                // rating prompt. Any other value, such as 2, 4 or the -2 the rating screen is
                // expected to leave, opens the page directly.
                int season_id = context.getSharedPreferences("season_id", Context.MODE_PRIVATE).getInt("season_id", 0);
                newintent = new Intent(context, season_id == 3 ? rateAppActivity.class : single.class);
                // page_id is 1-based. For example, the second row (position 1) sends 2, which
                // single turns into a name ending in _2.
                newintent.putExtra("page_id", position + 1);
                newintent.putExtra("page_title", text_id[position]);
                newintent.putExtra("title", title_text);
                newintent.putExtra("cate_id", cate_id);
                newintent.putExtra("tabs_id", tabs_id);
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
        ImageView vimage;

        public MyHolder(View itemView) {
            super(itemView);
            vname = itemView.findViewById(R.id.row_textview);
            vimage = itemView.findViewById(R.id.row_image);
        }
    }
}
