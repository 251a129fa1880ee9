/*
 * Fills a list with native ads from StartApp. onCreate wires the back button and requests native
 * ads with the preferences below. When the ads arrive, it builds a StartAppAdapter over them,
 * binds it to the list and hides the progress bar. Tapping a row reports a click for that ad
 * through sendClick.
 */
package com.garleren.bbc6min.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.garleren.bbc6min.R;
import com.garleren.bbc6min.models.StartAppAdapter;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.startapp.android.publish.nativead.NativeAdPreferences;
import com.startapp.android.publish.nativead.StartAppNativeAd;

import java.util.ArrayList;

// This class to show all others  free app of StartApp
public class StartAppActivity extends BaseActivity {

    ListView listview = null;
    ArrayList< NativeAdDetails> ads = null;
    StartAppAdapter adapter = null;
	
    /**
     * Created with the activity as context when the object is constructed, before onCreate runs;
     * onReceiveAd reads the loaded ads back from this same instance.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    private ProgressBar loading = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startapp);
		
		ImageButton btnBack = (ImageButton) findViewById(R.id.app_btnBack);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);
			}
		});
		
		loading = (ProgressBar) findViewById(R.id.loading);
		listview = (ListView) findViewById(R.id.app_listView);
		
		 
		NativeAdPreferences nativePrefs = new NativeAdPreferences()
                .setAdsNumber(20)                // Load 20 Native Ads
                .setAutoBitmapDownload(true)    // Retrieve Images bitmaps within the callback
                .setPrimaryImageSize(1);

        AdEventListener adListener = new AdEventListener() {
            @Override
            public void onReceiveAd(Ad arg0) {

                ArrayList< NativeAdDetails> ads = new ArrayList<NativeAdDetails>();
                ads.addAll(startAppNativeAd.getNativeAds()); // Load all acquired ads to the ArrayList
                // A new adapter is built on each successful load instead of updating an existing
                // one, and its listener turns a row tap into a click report for that ad.
                adapter = new StartAppAdapter(StartAppActivity.this, R.layout.item_startapp, ads, new StartAppAdapter.MyListener() {
					@Override
					public void clickitem(NativeAdDetails obj) {
						obj.sendClick(StartAppActivity.this);
					}
				});
                listview.setAdapter(adapter);
                // This is the only place the progress bar's visibility changes; its initial state
                // comes from the layout.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailedToReceiveAd(Ad arg0) {

            	
            }
        };

        // Load the native ads
        startAppNativeAd.loadAd(nativePrefs, adListener);
		
	}
}
