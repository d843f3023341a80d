// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout (no registry serves that API): a plain
// container that lays out its content, as the app's layout uses it, with no pull-to-refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
