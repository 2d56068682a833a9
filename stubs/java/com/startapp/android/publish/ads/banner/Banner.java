/* Stand-in for the StartApp SDK, which no registry here serves: a plain ad service that lets AdHelper run. */
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.widget.TextView;

public class Banner extends TextView {
    public Banner(Activity activity) {
        super(activity);
        setText("Ad");
    }
}
