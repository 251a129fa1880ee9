/*
 * Shows one of six bundled HTML vocabulary lists in a WebView, and opens any link tapped in that
 * list in a second WebView laid over it. The integer "vkey" intent extra picks the list. The back
 * button first closes the overlay, and it finishes the activity only when the overlay is already
 * hidden. A progress bar stays up until a page finishes loading. The screen also loads a banner
 * and three native ads, and the third is shown only when the inherited numOpenApp exceeds
 * AppConstants.NUM_OPEN.
 */
package com.garleren.bbc6min.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.garleren.bbc6min.R;
import com.garleren.bbc6min.utils.AppConstants;

public class VocabularyDetailActivity extends BaseActivity {
	private WebView wv;
	/**
	 * Overlay for tapped links; its visibility is the screen's only navigation state and is read
	 * by the back button.
	 */
	private WebView wv1;
	ProgressBar loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vocabulary_detail);

		AdView bAdView = (AdView) findViewById(R.id.b_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		bAdView.loadAd(adRequest);

		final NativeExpressAdView nAdView1 = (NativeExpressAdView) findViewById(R.id.n_adView1);
		AdRequest request1 = new AdRequest.Builder().build();
		nAdView1.loadAd(request1);

		final NativeExpressAdView nAdView2 = (NativeExpressAdView) findViewById(R.id.n_adView2);
		AdRequest request2 = new AdRequest.Builder().build();
		nAdView2.loadAd(request2);

		final NativeExpressAdView nAdView3 = (NativeExpressAdView) findViewById(R.id.n_adView3);
		AdRequest request3 = new AdRequest.Builder().build();
		nAdView3.loadAd(request3);

		// The third native ad is made visible on load only past the launch threshold; otherwise
		// its visibility is left unchanged.
		nAdView3.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (numOpenApp > AppConstants.NUM_OPEN) {
					nAdView3.setVisibility(View.VISIBLE);
				}
				super.onAdLoaded();
			}
		});

		// A missing extra gives 0, the nouns list; any value outside 0 to 5 falls to the default
		// branch and keeps the nouns URL set just above.
		int key = getIntent().getIntExtra("vkey", 0);

		String url = "file:///android_asset/Top_1500_Nouns.html";
		switch (key) {
			case 0:
				url = "file:///android_asset/Top_1500_Nouns.html";
				break;
			case 1:
				url = "file:///android_asset/Top_1000_Verbs.html";
				break;
			case 2:
				url = "file:///android_asset/Top_500_Adjectives.html";
				break;
			case 3:
				url = "file:///android_asset/Top_250_Adverbs.html";
				break;
			case 4:
				url = "file:///android_asset/Top_60_Pronouns.html";
				break;
			case 5:
				url = "file:///android_asset/Top_50_Prepositions.html";
				break;

			default:
				break;
		}

		TextView textView = (TextView) findViewById(R.id.vob_detail_title);
		textView.setText("VOCABULARY");

		ImageButton btnBack = (ImageButton) findViewById(R.id.vob_detail_btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// GONE means no link page is open, so back leaves the screen with a right slide;
				// otherwise it only hides the overlay and returns to the list.
				if (wv1.getVisibility() == View.GONE) {
					VocabularyDetailActivity.this.finish();
					overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);
				} else {
					wv1.setVisibility(View.GONE);
					animationManager.runAnimations(VocabularyDetailActivity.this, wv1, R.anim.slide_hide_right);
				}
			}
		});

		loading = (ProgressBar) this.findViewById(R.id.loading);
		loading.setVisibility(View.VISIBLE);

		wv = (WebView) this.findViewById(R.id.vob_detail_webview);
		wv.loadUrl(url);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loading.setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				wv1.loadUrl(url);
				wv1.setVisibility(View.VISIBLE);

				return true;
			}
		});

		wv1 = (WebView) this.findViewById(R.id.vob_detail1_webview);
		wv1.getSettings().setJavaScriptEnabled(true);
		wv1.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loading.setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return true;
			}
		});

		// Starting hidden makes the first back press finish the activity until a link has been
		// opened.
		wv1.setVisibility(View.GONE);
	}
}
