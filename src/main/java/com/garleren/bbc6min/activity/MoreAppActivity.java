/*
 * Lists other apps fetched from a server, together with their icons. onCreate sets up the ads, the
 * row tap handler and the back button, then calls connectServer(0), which shows a progress dialog
 * while an AsyncTaskEntry performs a GET. On success, parserData turns the JSON into MoreAppObj
 * items, takes each icon from local storage or starts a download, and binds the list. Each
 * downloaded icon arrives in downloadBitmapDelegate, which searches arrApps for the matching item,
 * sets the icon, refreshes that row and saves the image; arrApps is assigned before any download
 * starts.
 */
package com.garleren.bbc6min.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.garleren.bbc6min.R;
import com.garleren.bbc6min.utils.AppConstants;
import com.garleren.bbc6min.models.MoreAppAdapter;
import com.garleren.bbc6min.models.MoreAppObj;
import com.garleren.bbc6min.server.ParserJsonData;
import com.garleren.bbc6min.server.asyntasks.AsyncTaskBitmap;
import com.garleren.bbc6min.server.asyntasks.AsyncTaskBitmapDelegate;
import com.garleren.bbc6min.server.asyntasks.AsyncTaskEntry;
import com.garleren.bbc6min.server.asyntasks.AsyncTaskEntryDelegate;
import com.garleren.bbc6min.utils.ProcessBitmap;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

// This class to show other free apps.
public class MoreAppActivity extends BaseActivity {

	ListView listview = null;
	/**
	 * Holds the items from the last successful parse and stays null until then.
	 */
	List<MoreAppObj> arrApps = null;
	MoreAppAdapter adapter = null;
	Dialog dialogProgress = null;

	/**
	 * Kept so the progress dialog's cancel listener can cancel the running request.
	 */
	AsyncTaskEntry asynEntryTask = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moreapp);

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
				nAdView3.setAdListener(new AdListener() {
				    @Override
				    public void onAdLoaded() {
				        // As on the other screens, the third native ad appears only once
				        // numOpenApp is above AppConstants.NUM_OPEN.
				        if(numOpenApp > AppConstants.NUM_OPEN)
				        	nAdView3.setVisibility(View.VISIBLE);
				        super.onAdLoaded();
				    }
				});
		//----------->>
		
		listview = (ListView) findViewById(R.id.more_listView);
		
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// adapter is replaced on each reloadListview call, so a tap reads from the list
				// that is currently shown.
				MoreAppObj obj = adapter.getItem(position);
				openApp(obj.appLink);
			}
		});
		
		
		
		ImageButton btnBack = (ImageButton) findViewById(R.id.more_btn_back);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
			}
		});
		
		// Request id 0 is the only id that parserData handles.
		connectServer(0);
	}

	/**
	 * This method is used to connect to server and get data (json)
	 * @param idReq : 0- Load list app from server
	 */
	private void connectServer(int idReq)
	{
		dialogProgress = msgUtil.initCustomDialogProgress(this, "Loading...", new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if(asynEntryTask != null)
					asynEntryTask.cancel(true);
			}
		});
		
				// With this setting, Back presses do not dismiss the dialog, so the cancel
				// listener above runs only if the dialog is cancelled in code.
				dialogProgress.setCancelable(false);

		// Set delegate to handle result
		AsyncTaskEntryDelegate entryDelegate = new AsyncTaskEntryDelegate() {
			@Override
			public void onStart(int idRequest) {
				dialogProgress.show();
			}
			@Override
			public void onSuccess(int idRequest, String result) {
				// Parsing runs before the dialog is dismissed, so the list is already bound when
				// the spinner disappears.
				parserData(idRequest, result);
				dialogProgress.dismiss();
			}

			@Override
			public void onFailure(int idRequest, String contentErr) {
				dialogProgress.dismiss();
				msgUtil.showToast(MoreAppActivity.this, contentErr);
			}

		};

		// Pass delegate to task
		asynEntryTask = new AsyncTaskEntry(entryDelegate);
		String url = urlUtil.loadapp("ANDROID");
		asynEntryTask.executeGet(idReq, url, "");
	}
	
	/**
	 * This method to parser data after request load list app to server
	 * @param idREQ
	 * @param result
	 */
	private void parserData(int idREQ , String result){
		try {
			ParserJsonData parserJson = new ParserJsonData();
			switch (idREQ) {
			case 0:
				// A null or empty result leaves arrApps and the list untouched.
				List<MoreAppObj> arr = parserJson.parserApp(this, result);
				if(arr != null && arr.size() > 0)
				{
					arrApps = new ArrayList<MoreAppObj>();
					ProcessBitmap processBitmap = new ProcessBitmap();
					for( int i = 0; i < arr.size() ; i++)
					{
						MoreAppObj obj = arr.get(i);
						arrApps.add(obj);
						// Connect server to get app's icon
						String fileName = "appthumb"+obj.appID+"_"+obj.appID+".png";
						File filePath = processBitmap.checkImageOnLocal(this, fileName);
						if( filePath != null )
						{
							obj.appIcon = BitmapFactory.decodeFile(filePath.getPath());
						}else {
							// The item is added without an icon for now; downloadBitmapDelegate
							// fills it in later, matching on appID, which is passed here as ID.
							connectGetImage(obj.appID, fileName, 0, obj.appLinkIcon);
						}
					}
					reloadListview();
				}
				break;

			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void reloadListview()
	{
		// The copy is shallow: it holds the same MoreAppObj objects as arrApps, so icons set later
		// on arrApps items also show through this adapter.
		List<MoreAppObj> subAppObj = new ArrayList<MoreAppObj>(arrApps);
		adapter = new MoreAppAdapter(MoreAppActivity.this, R.layout.item_app, subAppObj);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	
	// Handler for downloaded app icons
		AsyncTaskBitmap asynBitmapTask = null;
		AsyncTaskBitmapDelegate downloadBitmapDelegate = new AsyncTaskBitmapDelegate() {
			@Override
			public void onStart(int idRequest, int indexBitmap) {
			}

			@Override
			public void onSuccess(int ID, int indexBitmap, Bitmap bm ,String name) {
				try {
					// pos counts items in arrApps, and these line up with adapter positions
					// because the adapter's list is an in-order copy of arrApps.
					int pos = 0;
					for(MoreAppObj obj : arrApps)
					{
						if(obj.appID == ID)
						{
							obj.appIcon = bm;
							updateOnlyCell(pos);
							break;
						}
						pos++;
					}
					
					// name is the file name that parserData built and checked with
					// checkImageOnLocal, so the icon is saved under the name that later loads look
					// for.
					ProcessBitmap processBitmap = new ProcessBitmap();
					processBitmap.saveImage(MoreAppActivity.this, name, bm);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int idRequest, int indexBitmap, String contentErr) {
			}
		};
		
		/**
		 * Connect to server for application's icon
		 */
		private void connectGetImage(int ID, String name, int indexBitmap , String url)
		{
			// Each call replaces asynBitmapTask, so the field refers only to the most recent icon
			// download, while earlier tasks still report to the same delegate.
			asynBitmapTask = new AsyncTaskBitmap(downloadBitmapDelegate);
			asynBitmapTask.excuteBitmap(ID, indexBitmap, url, "",name);
		}
			
		private void updateOnlyCell(int index)
		{
			// getChildAt takes an index among the on-screen rows, so the list position is offset
			// by the first visible position; for example, item 7 with row 5 at the top is child 2.
			// That child is passed to getView as the view to reuse.
			int visiblePosition = listview.getFirstVisiblePosition();
			View view = listview.getChildAt(index - visiblePosition);
			listview.getAdapter().getView(index, view, listview);
		}

}
