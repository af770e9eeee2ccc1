// Stand-in for the slide-menu library's AnimatedListView (com.slidemenu), as learning.java and
// its listeners use it. Written from those callers, not from the library: no animation.
package com.slidemenu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu shown over the activity's content.
 * setMenuLayout(id) inflates the menu layout into this view and, when the context is an
 * Activity, adds this view over the activity's content (Activity.addContentView, after
 * setContentView), so activity.findViewById finds the menu's views (b1-b7, cb1... in
 * learning). The activity's own layout comes first in that search.
 * The menu starts closed (this view GONE). toggle() and c() open a closed menu and close an
 * open one; hide() and closeMenu() close it. setItemLayout(id) does nothing.
 */
public class AnimatedListView extends FrameLayout {

    public AnimatedListView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setMenuLayout(int layoutId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        if (getParent() == null && getContext() instanceof Activity) {
            ((Activity) getContext()).addContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setItemLayout(int layoutId) {
    }

    public boolean isMenuClosed() {
        return getVisibility() != VISIBLE;
    }

    public void closeMenu() {
        setVisibility(GONE);
    }

    public void hide() {
        closeMenu();
    }

    public void toggle() {
        setVisibility(isMenuClosed() ? VISIBLE : GONE);
    }

    /** Same as toggle() (the name LearningStyleResetClickListener calls). */
    public void c() {
        toggle();
    }
}
