/*
 * Wires the home screen's two buttons, each starting another activity from this one:
 * AllMovieActivity or Activity_Subcribe. Home is not finished, so it stays under the opened
 * screen.
 */
package com.belrafen.boxmovies.hd.promote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The home screen: opens All movie and Subscribe.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which look the buttons up in this layout.
        setContentView(R.layout.activity_home);

        findViewById(R.id.all_movie_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, AllMovieActivity.class));
            }
        });
        findViewById(R.id.subscribe_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, Activity_Subcribe.class));
            }
        });
    }
}
