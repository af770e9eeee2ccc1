// Stand-in for the menu library's AnimatedListView under the package com.animation, as tafsir.java
// and its listeners use it. Written from those callers, not from the library: no animation.
package com.animation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu shown over the activity's content; works like com.slidemenu.AnimatedListView, with
 * setFirstLayout as its setMenuLayout and setSecondLayout as its setItemLayout.
 * setFirstLayout(id) inflates the menu layout into this view and, when the context is an
 * Activity, adds this view over the activity's content (Activity.addContentView, after
 * setContentView), so activity.findViewById finds the menu's views. The activity's own layout
 * comes first in that search.
 * The menu starts closed (this view GONE); toggle() opens a closed menu and closes an open one.
 * setSecondLayout(id) does nothing.
 */
public class AnimatedListView extends FrameLayout {

    public AnimatedListView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setFirstLayout(int layoutId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        if (getParent() == null && getContext() instanceof Activity) {
            ((Activity) getContext()).addContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setSecondLayout(int layoutId) {
    }

    /** Opens a closed menu, closes an open one. */
    public void toggle() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
