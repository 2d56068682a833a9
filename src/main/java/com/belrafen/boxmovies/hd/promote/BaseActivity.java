/*
 * Base for the app's activities. It keeps preferences for the whole process and one shared HTTP
 * client, plus helpers for store links, sharing, connectivity checks, a loading and error overlay,
 * YouTube links and the remote sheet request. The first onCreate of any subclass opens the
 * preferences, so every method that uses them needs a subclass to have passed through
 * super.onCreate. The state helpers need setStateView to have been called first.
 */
package com.belrafen.boxmovies.hd.promote;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static, so all activities share one client and its settings.
     */
    private static AsyncHttpClient http = new AsyncHttpClient();
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    private View stateView;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the first activity created opens the preferences. The show_tos default is written
        // only when the key is absent, so a false stored by updateShowTos persists.
        if (prefs == null) {
            prefs = getApplication().getSharedPreferences(getPackageName(), MODE_PRIVATE);
            editor = prefs.edit();
            if (!prefs.contains("show_tos")) {
                editor.putBoolean("show_tos", true);
            }
            editor.apply();
        }
    }

    /**
     * True until updateShowTos stores false.
     */
    public boolean ShowTos() {
        return prefs.getBoolean("show_tos", true);
    }

    public void updateShowTos() {
        editor.putBoolean("show_tos", false);
        editor.apply();
    }

    /**
     * A value that contains "pub:" is used whole as a search query; anything else is used as a
     * package id. The market scheme is tried first, and if no app handles it the same query opens
     * through the https store link.
     */
    public void openStore(String s) {
        if (s.contains("pub:")) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + s));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + s));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        } else {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + s));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + s));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }
    }

    public void shareApp(String s) {
        if (s == null) {
            s = getString(R.string.app_name);
        }
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // The message is the given text, or the app name when the text is null, followed by this
        // package's store link.
        share.putExtra(Intent.EXTRA_TEXT, s + " https://play.google.com/store/apps/details?id=" + getPackageName());
        share.setType("text/plain");
        startActivity(share);
    }

    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // False when there is no connectivity service or no active network that is connected.
            return networkInfo != null && networkInfo.isConnected();
        } else {
            return false;
        }
    }

    public void setStateView(View stateView) {
        // The overlay starts hidden, and each show method makes it visible again.
        this.stateView = stateView;
        this.stateView.setVisibility(View.GONE);
    }

    /**
     * The loading view shows the spinner and the text, the error views show the image and the
     * text, and every variant hides the button.
     */
    public void showLoading() {
        stateView.findViewById(R.id.state_img).setVisibility(View.GONE);
        stateView.findViewById(R.id.state_prg).setVisibility(View.VISIBLE);
        stateView.findViewById(R.id.state_txt).setVisibility(View.VISIBLE);
        ((TextView) stateView.findViewById(R.id.state_txt)).setText("Please wait...");
        stateView.findViewById(R.id.state_btn).setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
    }

    public void showErrNetwork() {
        stateView.findViewById(R.id.state_img).setVisibility(View.VISIBLE);
        stateView.findViewById(R.id.state_prg).setVisibility(View.GONE);
        stateView.findViewById(R.id.state_txt).setVisibility(View.VISIBLE);
        ((TextView) stateView.findViewById(R.id.state_txt)).setText(getString(R.string.err_network));
        stateView.findViewById(R.id.state_btn).setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
    }

    public void showErrContent() {
        stateView.findViewById(R.id.state_img).setVisibility(View.VISIBLE);
        stateView.findViewById(R.id.state_prg).setVisibility(View.GONE);
        stateView.findViewById(R.id.state_txt).setVisibility(View.VISIBLE);
        ((TextView) stateView.findViewById(R.id.state_txt)).setText(getString(R.string.err_content));
        stateView.findViewById(R.id.state_btn).setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
    }

    public void hideStateView() {
        stateView.setVisibility(View.GONE);
    }

    public void openYt(String id) {
        Intent intent;
        // An 11-character argument is treated as a bare YouTube video id
        if (id.length() == 11) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + id));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(id));
        }
        try {
            // Points the intent at the YouTube app when it is installed; otherwise
            // NameNotFoundException is ignored and the system picks a handler.
            PackageInfo info = getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            if (info != null) {
                intent.setPackage("com.google.android.youtube");
            }
        } catch (PackageManager.NameNotFoundException ignored) { }
        startActivity(intent);
    }

    @SuppressLint("ApplySharedPref")
    public SharedPreferences putData(String k, String v) {
        // commit writes synchronously, unlike the apply calls elsewhere, so the value is stored
        // before the method returns.
        prefs.edit().putString(k, v).commit();
        return prefs;
    }

    public String getData(String k) {
        // Returns null when the key has never been stored.
        return prefs.getString(k, null);
    }

    public void getData(String sheetName, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The request carries the package name in Base64, the sheet name, and the stored isnew
        // value, which defaults to 1.
        params.put("pack", Base64.encodeToString(getPackageName().getBytes(), Base64.NO_WRAP));
        params.put("sheet", sheetName);
        params.put("isnew", prefs.getInt("isnew", 1));
        http.setEnableRedirects(true);
        // The script.url system property can replace the base URL; the app_key string and "/exec"
        // complete the path, and redirects are followed.
        http.post(System.getProperty("script.url", "https://script.google.com/macros/s/") + getString(R.string.app_key) + "/exec", params, handler);
    }

    public DataSet.Config getConfig() {
        // Config is an inner class, so a DataSet instance is needed to create it; the stored
        // "config" string is parsed again on every call.
        return new DataSet().new Config().fromJson(getData("config"));
    }

    public DataSet.Content getContent() {
        return new DataSet().new Content().fromJson(getData(""));
    }
}
