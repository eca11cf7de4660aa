/*
 * Asks for a star rating and records the answer in the "season_id" preference, the same value
 * categories increments on each visit. A rating change locks the bar, shows progress and calls
 * is_rated, which commits 4, or is_not_rated, which commits -2; both switch to the thank-you state
 * 1.5 s later. Later and close also commit -2, while the continue button stores nothing. Every
 * exit opens single with the page, category, tab and title extras this screen received.
 */
package com.jaldaria.tronc_commun_sciences_biof;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class rateAppActivity extends AppCompatActivity {
    Button rating_btn;
    RatingBar ratingBar;
    Button ratelater_btn;
    TextView txtRatingValue ;
    ProgressBar progressBar;
    SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;
    Intent newintent;
    Intent intent;
    int page_id;
    int cate_id ;
    int tabs_id;
    ImageButton close_page;
    String page_title;
    String cate_title;
    int season_id;
    TextView rate_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_app);
        intent = getIntent();
        // The extras are kept only to hand back to single; getExtras() must be non-null.
        cate_id = intent.getExtras().getInt("cate_id");
        page_id = intent.getExtras().getInt("page_id");
        tabs_id = intent.getExtras().getInt("tabs_id");
        page_title = intent.getExtras().getString("page_title");
        cate_title = intent.getExtras().getString("title");
         // This is the same preference file and key that categories counts visits in, so the
         // answers written below replace that count.
         mySharedPreferences = getSharedPreferences("season_id", Activity.MODE_PRIVATE);
        editor = mySharedPreferences.edit();
         ratingBar = findViewById(R.id.ratingBar);
         rate_text = findViewById(R.id.rate_text);
        progressBar = findViewById(R.id.progressBar);
        txtRatingValue = findViewById(R.id.txtRatingValue);
        ratelater_btn = findViewById(R.id.ratelater_btn);
        rating_btn = findViewById(R.id.rating_btn);
        close_page = findViewById(R.id.close_page);
         progressBar.setVisibility(View.INVISIBLE);
        // Ratings from 0 to 3 count as not rated (stored -2), and 3.5 to 5 open the store page
        // (stored 4). The bar is read-only from the first rating on.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Making the bar an indicator blocks further touches, so one user rating settles
                // the answer.
                ratingBar.setClickable(false);
                ratingBar.setIsIndicator(true);
                progressBar.setVisibility(View.VISIBLE);
                // These are separate if statements, traced per value: 1 matches only the first
                // test and falls through every branch of the third chain, and 3.5 matches only its
                // else-if, so each listed rating makes exactly one call.
                if (rating == 0 || rating == 0.5 || rating == 1) {
                    is_not_rated();
                }
                    if (rating == 2 || rating == 1.5) {
                        is_not_rated();
                    }
                        if (rating == 2.5 || rating == 3) {
                            is_not_rated();
                        }else if (rating == 3.5) {
                            is_rated();
                        }else if (rating == 4 || rating == 4.5) {
                            is_rated();
                        }else if (rating == 5f) {
                            is_rated();
                        }
            }
        });
        ratelater_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No finish() follows, so this screen stays beneath single on the back stack; the
                // five extras pass through unchanged.
                editor.putInt("season_id", -2);
                editor.commit();
                newintent = new Intent(rateAppActivity.this, single.class);
                newintent.putExtra("page_id", page_id);
                newintent.putExtra("page_title", page_title);
                newintent.putExtra("title", cate_title);
                newintent.putExtra("cate_id", cate_id);
                newintent.putExtra("tabs_id", tabs_id);
                startActivity(newintent);
            }
        });
        close_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("season_id", -2);
                editor.commit();
                newintent = new Intent(rateAppActivity.this, single.class);
                newintent.putExtra("page_id", page_id);
                newintent.putExtra("page_title", page_title);
                newintent.putExtra("title", cate_title);
                newintent.putExtra("cate_id", cate_id);
                newintent.putExtra("tabs_id", tabs_id);
                startActivity(newintent);
            }
        });
        // This button is shown by the delayed runnables, and leaving this way keeps whichever
        // answer the rating stored.
        rating_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newintent = new Intent(rateAppActivity.this, single.class);
                newintent.putExtra("page_id", page_id);
                newintent.putExtra("page_title", page_title);
                newintent.putExtra("title", cate_title);
                newintent.putExtra("cate_id", cate_id);
                newintent.putExtra("tabs_id", tabs_id);
                startActivity(newintent);
            }
        });
    }
    /**
     * Stores 4. After 1.5 seconds it opens this app's store page, unless "Later" or close has since
     * stored -2, then switches the screen to the thank-you state with the bar read-only.
     */
    private void is_rated(){
        editor.putInt("season_id",4);
        editor.commit();
        // new Handler() binds to the calling thread's looper, the main one here since a UI
        // listener calls this, so the runnable may touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                String url = "http://play.google.com/store/apps/details?id=";
                Intent I = new Intent(Intent.ACTION_VIEW);
                I.setData(Uri.parse(url + appPackageName));
                if (mySharedPreferences.getInt("season_id", 0) == 4) {
                    startActivity(I);
                }

                // These view changes run whether or not the store page was opened.
                progressBar.setVisibility(View.GONE);
                rating_btn.setVisibility(View.VISIBLE);
                rate_text.setText(getString(R.string.rating_text_thank));
                ratingBar.setIsIndicator(true);
                ratelater_btn.setVisibility(View.GONE);

            }
        }, 1500);
    }

    /**
     * Stores -2 and, after the same 1.5 s delay, shows the thank-you state without opening the
     * store.
     */
    private void is_not_rated(){
        editor.putInt("season_id",-2);
        editor.commit();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                progressBar.setVisibility(View.GONE);
                rating_btn.setVisibility(View.VISIBLE);
                rate_text.setText(getString(R.string.rating_text_thank));
                ratingBar.setIsIndicator(true);
                ratelater_btn.setVisibility(View.GONE);
            }
        }, 1500);
    }
}
