package com.galvivex.one.tools;

import android.view.View;

/** A click listener that lets through no click that comes too soon after the last one. */
public abstract class OnMultiClickListener implements View.OnClickListener {

    public abstract void onMultiClick(View view);

    @Override
    public void onClick(View view) {
        if (Help.isNotFastClick()) {
            onMultiClick(view);
        }
    }
}
