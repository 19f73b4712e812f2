// Stand-in for the SlidingMenu library, which no registry serves: a plain view laid over the activity's
// content that holds the menu, shown by showMenu and hidden by showContent. No sliding, no gestures.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int SLIDING_CONTENT = 1;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void setMenu(View menu) {
		removeAllViews();
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Shows the menu at once and ignores animate, unlike the library, which slides the menu in
	 * when animate is true.
	 */
	public void showMenu(boolean animate) {
		setVisibility(VISIBLE);
	}

	public void showContent(boolean animate) {
		setVisibility(GONE);
	}
}
