/*
 * Runs start-up. With no connection it shows the network error and stops; otherwise it shows
 * loading and reads the "config" sheet. On success it stores the JSON text, starts the ads with
 * the stored settings, opens HomeActivity and finishes itself. Either failure shows the content
 * error and stays on this screen.
 */
package com.belrafen.boxmovies.hd.promote;

import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * The launcher: reads the "config" sheet, stores it, sets the ads going and opens HomeActivity.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.state_view);

        // Registered first because the show methods below act on this view.
        setStateView(findViewById(R.id.state_view));

        if (!isConnected()) {
            showErrNetwork();
            return;
        }
        showLoading();

        getData("config", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Stored before getConfig is read two lines down.
                putData("config", String.valueOf(response));
                AdHelper.init();
                AdHelper.loadInters(MainActivity.this, getConfig());
                startActivity(new Intent(MainActivity.this, HomeActivity.class));
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Covers a failed reply with a JSON body; the overload below covers a non-JSON
                // one.
                showErrContent();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showErrContent();
            }
        });
    }
}
