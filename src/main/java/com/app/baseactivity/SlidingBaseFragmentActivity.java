/*
 * Gives a fragment activity a menu panel. initSlidingMenu builds a frame with the menu_frame id,
 * hands it to a new SlidingMenu attached over the content, then replaces that frame's contents
 * with a MenuFragment for pos. getSlidingMenu returns null until initSlidingMenu has run.
 */
package com.app.baseactivity;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mireria.story.R;

public class SlidingBaseFragmentActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;
	public void initSlidingMenu(int pos) {
		FrameLayout menuFrame=new FrameLayout(this);
		menuFrame.setId(R.id.menu_frame);
		slidingMenu=new SlidingMenu(this);
		slidingMenu.setMenu(menuFrame);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MenuFragment(this).instance(pos)).commit();
	}
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}
	public Activity getActivity() {
		return this;
	}
}
