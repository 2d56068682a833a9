/*
 * Shows a name-and-email sign-up form and posts the entry to a Google Apps Script endpoint with
 * Volley. onCreate fills two hidden-style text views (the Base64 package name and the configured
 * sheet value) and registers validation rules. A button click runs submitForm, which validates,
 * opens HomeActivity and calls registerUser. registerUser queues a POST whose callbacks parse the
 * JSON reply and always hide the progress dialog it opened.
 */
package com.belrafen.boxmovies.hd.promote;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.belrafen.boxmovies.hd.promote.custom.AppSingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Subcribe extends BaseActivity {
    private static final String TAG = "RegisterActivity";
    private AwesomeValidation awesomeValidation;
    private ProgressDialog progressDialog;
    /**
     * pack and sheet carry values that are read back from their text at submit time, and inNama
     * and inEmail hold EditText instances.
     */
    TextView sheet, pack, inEmail, inNama;
    Button daftar;
    /**
     * Supplied by getConfig from BaseActivity and may be null.
     */
    private DataSet.Config config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcribe);

        // The dialog cannot be cancelled, so it stays up until hideDialog runs from the response
        // or error callback.
        progressDialog = new ProgressDialog(Activity_Subcribe.this);
        progressDialog.setCancelable(false);
        daftar = (Button) findViewById(R.id.btn_subcribe);
        pack = (TextView) findViewById(R.id.pack);
        sheet = (TextView) findViewById(R.id.sheet);

        inNama = (EditText) findViewById(R.id.nama);
        inEmail = (EditText) findViewById(R.id.email);

        // The package name's bytes are encoded without line breaks and are later sent as the pack
        // parameter.
        String encoded = Base64.encodeToString(getPackageName().getBytes(), Base64.NO_WRAP);
        pack.setText(encoded);

        config=getConfig();

        // With no config, sheet keeps its layout text, and that text is what gets sent.
        if (config != null) {
            sheet.setText(config.sheetemail);
        }

        awesomeValidation=new  AwesomeValidation(ValidationStyle.BASIC);

        // Letters and spaces, at most one dot, then more letters and spaces: "John D. Smith"
        // passes, while "J.R." fails because it has two dots.
        awesomeValidation.addValidation(this,R.id.nama,"^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$",R.string.nameerror);
        awesomeValidation.addValidation(this,R.id.email, Patterns.EMAIL_ADDRESS,R.string.emailerror);

        daftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v==daftar ){
                    submitForm();
                }
            }
        });
    }
    private void submitForm(){
        // If any rule fails, validate marks the fields in error and nothing is sent.
        if(awesomeValidation.validate()){
            // HomeActivity is started before the request is queued, and the request's callbacks
            // still run on this activity instance.
            Intent s_Intent=new Intent(Activity_Subcribe.this,HomeActivity.class);
            startActivity(s_Intent);
            Toast.makeText(this,"Thanks For Subcribe",Toast.LENGTH_LONG).show();
            String spack = pack.getText().toString();
            String ssheet = sheet.getText().toString();
            String nama = inNama.getText().toString();
            String email = inEmail.getText().toString();
            registerUser(spack,ssheet,nama,email);
        }
    }

    private void registerUser(final String spack,  final String ssheet, final String nama,  final String email) {
        progressDialog.setMessage("Adding you ...");
        showDialog();

        String tag_string_req = "register";
        // The base is the script.url system property if it is set, otherwise the default script
        // prefix; app_key "abc" gives that prefix plus "abc/exec".
        String myUrl = System.getProperty("script.url", "https://script.google.com/macros/s/")+getString(R.string.app_key)+"/exec";

        Log.e(TAG,"ID"+getString(R.string.app_key));
        StringRequest strReq = new StringRequest(Request.Method.POST, myUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Register Response: " + response.toString());
                // The dialog is hidden before parsing so that it closes even when the JSON
                // handling throws.
                hideDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A missing "error" key, or an invalid body, throws JSONException, and that
                    // exception's message is toasted.
                    boolean error = jObj.getBoolean("error");
                    if (!error) {
                        // On success the reply must hold a user object with a nama string; the
                        // activity then opens MainActivity and finishes.
                        JSONObject user = jObj.getJSONObject("user");
                        String nama = user.getString("nama");
                        Toast.makeText(getApplicationContext(), "Hi " + nama + ", You are successfully Added!", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(
                                Activity_Subcribe.this,
                                MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        String errorMsg = jObj.getString("error_msg");
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Registration Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // For a POST, Volley sends these entries as the form-encoded body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("pack", spack);
                params.put("sheet", ssheet);
                params.put("nama", nama);
                params.put("email", email);

                return params;
            }
        };
        // The request is queued through the shared AppSingleton queue under the "register" tag.
        AppSingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq, tag_string_req);

    }


    /**
     * The isShowing checks make repeated show or hide calls harmless.
     */
    private void showDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
    private void hideDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
