/*
 * Shows one item decoded from the JSON string in the "item" extra: it fills the title and text
 * views and loads the image over a placeholder.
 */
package com.belrafen.boxmovies.hd.promote;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Shows the item given as JSON under "item": its title, image and text.
 */
public class ItemCategoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_category);

        // The caller must put the item JSON under "item"; without it fromJson gives null.
        DataSet.Content content = new DataSet().new Content().fromJson(getIntent().getStringExtra("item"));
        ((TextView) findViewById(R.id.title)).setText(content.title);
        ((TextView) findViewById(R.id.text)).setText(content.text);

        ImageView image = (ImageView) findViewById(R.id.image);
        // The placeholder stays when the image URL is empty; otherwise Glide replaces it with the
        // center-cropped picture.
        image.setImageResource(R.drawable.placeholder);
        if (!content.image.equals("")) {
            Glide.with(this).load(content.image).apply(new RequestOptions().centerCrop()).into(image);
        }
    }
}
