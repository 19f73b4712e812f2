/*
 * Shows a paged list of stories. getStoryList posts the current offset to the story service.
 * StoryHandler parses the JSON reply into StoryResponse records, appends them to mainstorylist and
 * hands the whole list to StoryAdapter. Scrolling to the last row asks for the next page;
 * isFinished allows only one request at a time, and NoLoadMore stops loading once a short page
 * arrives. Tapping a row opens DetailActivity with that record, and the menu button slides out the
 * side menu.
 */
package com.mireria.story;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.adapter.StoryAdapter;
import com.app.baseactivity.SlidingBaseFragmentActivity;
import com.app.object.StoryResponse;
import com.app.utils.Constant;
import com.app.views.ProgressDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.protocol.HTTP;

public class DashBoardActivity extends SlidingBaseFragmentActivity {
	private ProgressDialog progressDialog;
	/**
	 * After each reply is parsed, this holds only the latest page.
	 */
	public ArrayList<StoryResponse> storylist=new ArrayList<StoryResponse>();
	/**
	 * Holds every page received so far, in order; adapter positions index into it.
	 */
	public ArrayList<StoryResponse> mainstorylist=new ArrayList<StoryResponse>();
	private ListView lststory;
	private ImageView imgmenu;
	private StoryAdapter storyAdapter;
	/**
	 * Top is the expected page size and Skip the offset sent with the next request; Skip grows by
	 * Top only after a full page.
	 */
	private int Top=10,Skip=0;
	/**
	 * Becomes true whenever a request finishes, on success or failure; onScroll clears it before
	 * asking for more, so requests cannot overlap.
	 */
	private boolean isFinished=false;
	/**
	 * Set once a page comes back with fewer than Top items; from then on scrolling loads nothing.
	 */
	private boolean NoLoadMore=false;
	private InterstitialAd interstitial;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dashboard);
		initSlidingMenu(0);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Prepare the Interstitial Ad
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.int_ad));
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			/* ad is loaded and ready to be displayed */
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});
		progressDialog=new ProgressDialog(DashBoardActivity.this);
		storylist=new ArrayList<StoryResponse>();
		imgmenu=(ImageView) findViewById(R.id.imgmenu);
		imgmenu.setOnClickListener(MenuClick);
		storyAdapter=new StoryAdapter(getApplicationContext());
		lststory=(ListView) findViewById(R.id.lststory);
		lststory.setAdapter(storyAdapter);
		storyAdapter.addAll(storylist);
		lststory.setOnItemClickListener(ItemClick);
		lststory.setOnScrollListener(onScrollListener);
		getStoryList(true);
	}
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	AbsListView.OnScrollListener onScrollListener=new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if(totalItemCount>0 && isFinished && !NoLoadMore){// total list size is greater then zero or not
				int lastInScreen = firstVisibleItem + visibleItemCount;
				// Both checks hold only when the last row is on screen. With first 5, visible 5
				// and total 10: 10-5-5 is 0 and 5+5 is 10, so page two is requested.
				if ((totalItemCount - visibleItemCount - firstVisibleItem) == 0){ // last item visible or not
					if(lastInScreen==totalItemCount){
						isFinished=false;
						// Passes true, so the progress dialog also appears for every later page.
						getStoryList(true);
					}
				}
			}
		}
	};
	AdapterView.OnItemClickListener ItemClick=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			Intent i=new Intent(getApplicationContext(),DetailActivity.class);
			// The adapter holds a copy of mainstorylist in the same order, so position picks the
			// record that was tapped.
			i.putExtra("data", mainstorylist.get(position));
			startActivity(i);
		}
	};
	View.OnClickListener MenuClick=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Handler h=new Handler();
			Runnable r=new Runnable() {
				@Override
				public void run() {
					getSlidingMenu().showMenu(true);			
				}
			};
			// Posts to the main looper's queue, so the menu opens after the current click handling
			// returns.
			h.post(r);
		}
	};
	private void getStoryList(boolean IsFirst){
		AsyncHttpClient client=new AsyncHttpClient();
		client.setTimeout(Constant.TimeOut);
		RequestParams params=new RequestParams();
		params.put("user", "admin");
		params.put("pass", "PASSWORD_PLACEHOLDER");
		params.put("offset", Skip);
		Log.e("", "Parm offset "+Skip);
		client.post(getActivity(), "http://stories.example/app/service/appszone_main.php", params, new StoryHandler(IsFirst));
	}
	public class StoryHandler extends AsyncHttpResponseHandler{
		boolean IsFirst;
		private StoryHandler(boolean IsFirst) {
			this.IsFirst=IsFirst;
		}
		@Override
		public void onStart() {
			super.onStart();
			if(IsFirst)progressDialog.run();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			try {
				String res=new String(response,HTTP.UTF_8);
				Log.e("", "response "+res);
				if(res.length()>0){
					// Gson yields null for a JSON null body, hence the null check below.
					storylist=new Gson().fromJson(res, new TypeToken<ArrayList<StoryResponse>>(){}.getType());
					if(storylist!=null){
						// A full page of 10 moves Skip to 10, then 20, and so on. A page of 7 sets
						// NoLoadMore and leaves Skip as it is. If the last page holds exactly 10,
						// the next reply is an empty array of size 0, which stops further loading.
						if(storylist.size()==Top){
							Skip=Skip+Top;
						}else{
							NoLoadMore=true;
						}
						mainstorylist.addAll(storylist);
						// The adapter clears its own list and copies the whole accumulated list,
						// so earlier pages stay visible.
						storyAdapter.addAll(mainstorylist);
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,byte[] errorResponse, Throwable error) {
			// Failure only logs the error. onFinish still sets isFinished and Skip is unchanged,
			// so the next scroll to the end retries the same offset.
			Log.e("", "materialprogress "+error.getMessage());
		}
		@Override
		public void onFinish() {
			super.onFinish();
			if(IsFirst)progressDialog.ClosePD();
			isFinished=true;
			if(NoLoadMore){
			
			}
		}
	}
	
}
