package com.belrafen.boxmovies.hd.promote.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A dialog that shows the given layout with the given theme, with shortcuts to its views.
 */
public class DialogView extends Dialog {

    public DialogView(Context context, int layoutId, int themeId, boolean cancelable) {
        super(context, themeId);
        setContentView(layoutId);
        setCancelable(cancelable);
    }

    public View getView(int id) {
        return findViewById(id);
    }

    public void setOnClick(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }
}
