/*
 * Shows the vocabulary index page from the app's assets, with a spinner until it loads, plus a
 * banner ad and three native ads. Every link tapped in the page is intercepted. On some taps an
 * interstitial or StartApp ad is shown first, and then VocabularyDetailActivity is opened for a
 * result, with a vkey extra chosen from the tapped URL.
 */
package com.garleren.bbc6min.activity;

import android.content.Intent;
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

// This class define to show list of vocabulary rules
public class VocabularyActivity extends BaseActivity {

	ProgressBar loading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vocabulary);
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
		// The third native ad becomes visible only after it loads and only when numOpenApp exceeds
		// AppConstants.NUM_OPEN.
		nAdView3.setAdListener(new AdListener() {
		    @Override
		    public void onAdLoaded() {
		        if(numOpenApp > AppConstants.NUM_OPEN)
		        	nAdView3.setVisibility(View.VISIBLE);
		        super.onAdLoaded();
		    }
		});
// ------>>------
		
		ImageButton btnBack = (ImageButton) findViewById(R.id.vob_btn_back);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);
			}
		});
		
		loading = (ProgressBar) findViewById(R.id.loading);
		loading.setVisibility(View.VISIBLE);
		
		WebView wv = (WebView) findViewById(R.id.vob_webview);
		wv.loadUrl("file:///android_asset/English_Vocabulary.html");
		
		WebSettings ws = wv.getSettings(); 
		ws.setJavaScriptEnabled(true);
		wv.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				loading.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
			
           // Returning true below stops the WebView from following the link itself, so a tap only
           // opens the detail screen.
           @Override	               
           public boolean shouldOverrideUrlLoading(WebView view, String url)
           {	

				// numOpenDetail, an inherited counter, is not changed here; an ad is shown when it
				// is a multiple of 3, such as 0, 3 or 6, but not for 4 or 5. A loaded interstitial
				// is preferred, with startAppAds as the fallback.
				if(numOpenDetail % 3 == 0)
				{
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}
					else {
						startAppAds.showAd();	
					}
				}

				
           		// intent is an inherited field and is reassigned on every tap.
           		intent = new Intent(VocabularyActivity.this, VocabularyDetailActivity.class);
           		// Each known category URL maps to a vkey from 0 to 5, and the comparison ignores
           		// case. A URL that matches none of them still opens the detail screen, only
           		// without a vkey extra.
           		if(url.equalsIgnoreCase("file:///android_asset/Top%20%1500%20%Nouns"))
           		{
           			intent.putExtra("vkey", 0);
           		}
           		else if(url.equalsIgnoreCase("file:///android_asset/Top%201000%20Verbs"))
           		{
           			intent.putExtra("vkey", 1);
           		}
           		else if(url.equalsIgnoreCase("file:///android_asset/Top%20500%20Adjectives"))
           		{
           			intent.putExtra("vkey", 2);
           		}
           		else if(url.equalsIgnoreCase("file:///android_asset/Top%20250%20Adverbs"))
           		{
           			intent.putExtra("vkey", 3);
           		}
           		else if(url.equalsIgnoreCase("file:///android_asset/Top%2060%20Pronouns"))
           		{
           			intent.putExtra("vkey", 4);
           		}
           		else if(url.equalsIgnoreCase("file:///android_asset/Top%2050%20Prepositions"))
           		{
           			intent.putExtra("vkey", 5);
           		}
           		// Request code 1 identifies this launch when the detail screen returns a result.
           		startActivityForResult(intent, 1);
           		overridePendingTransition(R.anim.slide_show_left, R.anim.slide_hide_left);

           	return true;
           }		
		});
	}
}
