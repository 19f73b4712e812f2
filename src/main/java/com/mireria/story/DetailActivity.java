/*
 * Shows one story. It reads the StoryResponse passed as the "data" extra, fills the title and
 * description, and loads the image through the ImageLoader. A placeholder drawable shows while the
 * image loads and when loading fails or is cancelled. A banner ad loads with the layout, and an
 * interstitial is shown as soon as it finishes loading.
 */
package com.mireria.story;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.object.StoryResponse;
import com.app.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class DetailActivity extends Activity {
	private StoryResponse storyResponse;
	private TextView txttitle,txtdesc;
	private ImageView img;
	private ImageLoader imageLoader;
	private InterstitialAd interstitial;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detailview);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Prepare the Interstitial Ad
		interstitial = new InterstitialAd(DetailActivity.this);
		// Insert the Ad Unit ID
		interstitial.setAdUnitId(getResources().getString(R.string.int_ad));
		interstitial.loadAd(adRequest);
		// Fires once the interstitial request completes, and displayInterstitial shows the ad
		// right away.
		interstitial.setAdListener(new AdListener() {
			/* ad is loaded and ready to be displayed */
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});
		imageLoader=Utils.initImageLoader(getApplicationContext());
		txttitle=(TextView) findViewById(R.id.txttitle);
		// DashBoardActivity stores the tapped record under this key.
		storyResponse=(StoryResponse) getIntent().getSerializableExtra("data");
		txttitle.setText(storyResponse.s_title);
		txtdesc=(TextView) findViewById(R.id.txtdesc);
		txtdesc.setText(storyResponse.description);
		img=(ImageView) findViewById(R.id.img);
		// The image name is appended to the service's image path; unlike the list rows, no
		// empty-name check is made before the request.
		imageLoader.displayImage("http://stories.example/app/images/"+storyResponse.image,img,new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						img.setImageResource(R.drawable.img_menu);
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						img.setImageResource(R.drawable.img_menu);
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						img.setImageResource(R.drawable.img_menu);
					}
		});
	}

	/**
	 * The isLoaded guard keeps show from running before an ad is ready.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
