/*
 * Side menu with four rows. Home only closes the menu. Invite opens a share chooser whose text
 * carries a store link built from the package name. Rate opens this package's store page, and the
 * last row opens a store search. Every row except the search first calls hideMenu, which asks the
 * hosting sliding activity to show its content again.
 */
package com.app.baseactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.utils.Debug;
import com.mireria.story.R;

@SuppressLint("ValidFragment")
public class MenuFragment extends Fragment{
private String TAG=MenuFragment.class.getSimpleName();
private Activity mContext;
private LinearLayout lnrhome,lnrinvitefriend,lnrrateus,lnrmoreapp;
/**
 * The system uses this no-argument form when it recreates the fragment, so mContext stays null
 * until onCreateView fills it.
 */
public MenuFragment() {
}
public MenuFragment(Activity mActivity) {
	mContext=mActivity;
}
/**
 * Builds a separate fragment that carries pos under the "pos" argument key; the instance it is
 * called on is left unchanged.
 */
public MenuFragment instance(int pos){
	MenuFragment menu=new MenuFragment();
	Bundle bundle=new Bundle();
	bundle.putInt("pos", pos);
	menu.setArguments(bundle);
	return menu;
}
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View v=null;
	try {
		Debug.e(TAG, "New Menu View");
		// Falls back to the attached activity when the fragment was built without one, so hideMenu
		// has a host to cast.
		if(mContext==null)mContext=getActivity();
		v=inflater.inflate(R.layout.menulist,null);
		SetUpMenu(v);
	} catch (Exception e) {
		Debug.e(TAG, "Error "+e.getMessage());
	}
	return v;
}
@Override
public void onDestroy() {
	super.onDestroy();
}
private void SetUpMenu(View v) {
	lnrhome=(LinearLayout) v.findViewById(R.id.lnrhome);
	lnrinvitefriend=(LinearLayout) v.findViewById(R.id.lnrinvitefriend);
	lnrrateus=(LinearLayout) v.findViewById(R.id.lnrrateus);
	lnrmoreapp=(LinearLayout) v.findViewById(R.id.lnrmoreapp);
	lnrhome.setOnClickListener(HomeClick);
	lnrinvitefriend.setOnClickListener(InviteFriendClick);
	lnrrateus.setOnClickListener(RateClick);
	lnrmoreapp.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent i=new Intent(android.content.Intent.ACTION_VIEW);
			i.setData(Uri.parse("market://search?q=pub:"+"Sample Studio"));
			startActivity(i);
		}
	});
}
View.OnClickListener HomeClick=new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		hideMenu(true);
	}
};
View.OnClickListener InviteFriendClick=new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		hideMenu(true);
		String shareBody ="Hi Download this Desi Story App. https://play.google.com/store/apps/details?id="+getActivity().getPackageName();
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share"));
	}
};
View.OnClickListener RateClick=new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		hideMenu(true);
		final String appPackageName = getActivity().getPackageName();
		// Tries the store app's market scheme first; if no activity can handle it, the same page
		// opens through its web address instead.
		try {
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}
};
/**
 * If mContext is null or is not a SlidingBaseFragmentActivity, the exception is printed and the
 * menu stays open.
 */
private void hideMenu(boolean animate) {
	try {
		((SlidingBaseFragmentActivity)mContext).getSlidingMenu().showContent(animate);
	} catch (Exception e) {
		e.printStackTrace();
	}
}
}
