/*
 * Shows the speaking-rules page from the app's assets in a WebView, with a progress spinner until
 * the page finishes loading. It also loads a banner ad and three native ads, and the back button
 * closes the screen with a right-slide transition.
 */
package com.garleren.bbc6min.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.garleren.bbc6min.R;
import com.garleren.bbc6min.utils.AppConstants;

// This class to show all speaking rules of BBC English
public class RulesActivity extends BaseActivity {

	/**
	 * Shared between onCreate and the WebViewClient callback that hides it.
	 */
	ProgressBar loading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rules);
//<<-----GOOGLE ADS------
		AdView bAdView = (AdView) findViewById(R.id.b_adView);
 		AdRequest adRequest = new AdRequest.Builder().build();
 		bAdView.loadAd(adRequest);
 		
 		NativeExpressAdView nAdView1 = (NativeExpressAdView) findViewById(R.id.n_adView1);
 		AdRequest adRequest1 = new AdRequest.Builder().build();
 		nAdView1.loadAd(adRequest1);
 		
 		NativeExpressAdView nAdView2 = (NativeExpressAdView) findViewById(R.id.n_adView2);
 		AdRequest adRequest2 = new AdRequest.Builder().build();
 		nAdView2.loadAd(adRequest2);
 		
 		final NativeExpressAdView nAdView3 = (NativeExpressAdView) findViewById(R.id.n_adView3);
 		AdRequest adRequest3 = new AdRequest.Builder().build();
 		nAdView3.loadAd(adRequest3);
 		
 		
 		// The third native ad becomes visible only after it loads and only when numOpenApp,
 		// inherited from BaseActivity, exceeds AppConstants.NUM_OPEN.
 		nAdView3.setAdListener(new AdListener() {
		    @Override
		    public void onAdLoaded() {
		        if(numOpenApp > AppConstants.NUM_OPEN)
		        	nAdView3.setVisibility(View.VISIBLE);
		        super.onAdLoaded();
		    }
		});
//----------->>		
		ImageButton btnBack = (ImageButton) findViewById(R.id.rules_btn_back);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);
			}
		});
		
		loading = (ProgressBar) findViewById(R.id.loading);
		// The spinner is shown before loadUrl so it stays up for the whole load; onPageFinished
		// below is the only place that hides it.
		loading.setVisibility(View.VISIBLE);
		WebView wv = (WebView) findViewById(R.id.rules_webview);
		wv.loadUrl("file:///android_asset/5 Speaking Rules you need to know.html");
		
		WebSettings ws = wv.getSettings(); 
		ws.setJavaScriptEnabled(true);
		
		// Because the client does not override URL handling, links on this page load inside the
		// WebView itself, and each finished page hides the spinner.
		wv.setWebViewClient(new WebViewClient() {
			  @Override
			  public void onPageFinished(WebView view, String url) {
			    super.onPageFinished(view, url);
			    loading.setVisibility(View.GONE);
			  } 
			});
	}
}
