/*
 * The main lesson list screen. It loads stored lessons into an adapter, fetches missing
 * thumbnails, and requests newer lessons from the server when the list is empty or the user
 * scrolls up past the top. Audio plays inline through the audio service it shares with its base
 * class. The base-class playback callbacks update the row at indexObjSelect when isDetail is
 * false, and forward to DetailActivity's static methods otherwise. Row statusPlay codes are 0
 * stopped, 1 loading, 2 playing and 3 paused.
 */
package com.garleren.bbc6min.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.garleren.bbc6min.R;
import com.garleren.bbc6min.utils.AppConstants;
import com.garleren.bbc6min.models.LessonAdapter;
import com.garleren.bbc6min.models.LessonObj;
import com.garleren.bbc6min.models.MenuAdapter;
import com.garleren.bbc6min.models.MenuObj;
import com.garleren.bbc6min.server.ParserJsonData;
import com.garleren.bbc6min.server.asyntasks.AsyncTaskBitmap;
import com.garleren.bbc6min.server.asyntasks.AsyncTaskBitmapDelegate;
import com.garleren.bbc6min.server.asyntasks.AsyncTaskEntry;
import com.garleren.bbc6min.server.asyntasks.AsyncTaskEntryDelegate;
import com.garleren.bbc6min.views.DialogMessage;
import com.garleren.bbc6min.views.MyListView;
import com.garleren.bbc6min.views.OnDetectScrollListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity{

	/**
	 * Elapsed seconds of the inline lesson that is playing. callUpdateInfo adds one per tick and
	 * callShowLoading resets it to 0. Because it is static, it outlives a single activity
	 * instance.
	 */
	private static float timePlay = 0;
	/**
	 * Highest episode number seen so far, parsed from LessonObj.episode. It is sent as last_index
	 * with every lesson request.
	 */
	private static int lastID =0;
	/**
	 * Loading row inflated once in onCreate. During a scroll-triggered load it is attached with
	 * addHeaderView, so it appears at the top of the list.
	 */
	private View footer;
	private SlidingMenu menu = null;
	private LessonAdapter adapter = null;
	private MyListView mListview = null;
	/**
	 * List position of the lesson that owns inline audio, or -1 when no row does. Every callback
	 * that indexes arrLesson checks this value or relies on it.
	 */
	private int indexObjSelect = -1;
	/**
	 * Position passed to DetailActivity as the "index" extra.
	 */
	private int indexNext = 0;
	private LessonObj objectSelect = null;
	/**
	 * Guard so scrolling starts only one load-more request at a time. Success, failure and the
	 * offline early return all set it back to false.
	 */
	private boolean isLoadMore =false;
	
	/**
	 * Posts the one-second progress ticks. onDestroy clears its queue.
	 */
	private final Handler handler = new Handler();
	
	Dialog dialogProgress = null;
	AsyncTaskEntry asynEntryTask = null;
	AsyncTaskBitmap asynBitmapTask = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Counts app launches in private preferences. commit writes synchronously, so the new
		// count is stored before the ads below check it.
		SharedPreferences settings = getSharedPreferences("BBC_6Mins", Context.MODE_PRIVATE);
        numOpenApp = settings.getInt("numOpenApp", 0);
        numOpenApp +=1;
        
        SharedPreferences.Editor editor = settings.edit();
		editor.putInt("numOpenApp", numOpenApp);
		editor.commit();
		
		AdView bAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		bAdView.loadAd(adRequest);
		
		/*show this ad only after the app has been opened 10 times*/
		final NativeExpressAdView nAdView1 = (NativeExpressAdView)findViewById(R.id.main_adView1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        nAdView1.loadAd(adRequest1);
        // The first native ad becomes visible only once it has loaded and the launch count is
        // strictly greater than AppConstants.NUM_OPEN.
        nAdView1.setAdListener(new AdListener() {
        	
        	 @Override
			public void onAdLoaded() {
        	    	if(numOpenApp > AppConstants.NUM_OPEN){
						nAdView1.setVisibility(View.VISIBLE);
					}
        	    	super.onAdLoaded();
			}
		});
        
        /*Native ads*/
        NativeExpressAdView nAdView2 = (NativeExpressAdView)findViewById(R.id.main_adView2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        nAdView2.loadAd(adRequest2);
        
        /*Native ads*/
        NativeExpressAdView nAdView3 = (NativeExpressAdView)findViewById(R.id.main_adView3);
        AdRequest adRequest3 = new AdRequest.Builder().build();
        nAdView3.loadAd(adRequest3);
		
		  
		TextView title = (TextView) findViewById(R.id.title);
		title.setTypeface(fontBold);
		title.setText("6 Minute English");

		ImageButton btnHelp = (ImageButton) findViewById(R.id.btnHelp);
		btnHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, HelpActivity.class);
		        startActivity(intent);
		        overridePendingTransition(R.anim.slide_show_left, R.anim.slide_hide_left);
			}
		});
		ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
		btnMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The sliding menu is built lazily on the first tap and reused on later taps.
				if (menu == null)
					initMenu();

				menu.setMode(SlidingMenu.LEFT);
				menu.toggle();
			}
		});
		
		if (arrLesson == null)
			arrLesson = new ArrayList<LessonObj>();
		// arrLesson is cleared before it is refilled from LessonObj.getAll(), so recreating the
		// activity does not duplicate lessons.
		arrLesson.clear();
		arrLesson.addAll(LessonObj.getAll());
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footer =  inflater.inflate(R.layout.footer_loadmore, null, false);
		
		mListview = (MyListView) findViewById(R.id.listview);
		// Scrolling up while the list already sits at its top issues request 0, the same request
		// used for the first load.
		mListview.setOnDetectScrollListener(new OnDetectScrollListener() {
			
			@Override
			public void onUpScrolling() {
				
				if(listIsAtTop() && isLoadMore == false){
					isLoadMore = true;
					connectServer(0);
				}
			}
			
			@Override
			public void onDownScrolling() {}
		});
		/* Config list */
		setListview();
		
		// For each stored lesson this decodes its content, loads a cached thumbnail and downloads
		// the thumbnail if none was found. It also raises lastID to the largest episode number.
		// Integer.parseInt throws if an episode is not numeric.
		int index = 0;
		for (LessonObj obj : arrLesson) {
			obj.decodeContent();
			obj.loadThumb(this);
			if (obj.bmThumb == null) {
				connectGetImage(obj.Id,obj.episode,index, obj.image);
			}
			int ID = Integer.parseInt(obj.episode);
			if(lastID < ID){
				lastID = ID;
			}
			index ++;
			
		}
		// An empty store means nothing has been cached yet, so connectServer runs its first-load
		// path with a progress dialog.
		if(arrLesson.size() ==0){
			// Load last data
			connectServer(0);
		}
	}
	
	/**
	 * An empty list counts as being at the top. Otherwise the list is at the top when the first
	 * attached child's top edge is at y = 0.
	 */
	private boolean listIsAtTop(){
        if(mListview.getChildCount() == 0) return true;
        return mListview.getChildAt(0).getTop() == 0;
}

	/**
	 * The adapter is created once and wraps arrLesson itself. Later changes to arrLesson appear
	 * after notifyDataSetChanged, which is why the else branch only notifies.
	 */
	private void setListview() {

		if (adapter == null) {
			adapter = new LessonAdapter(getApplicationContext(),
					R.layout.item_lesson, arrLesson, new LessonAdapter.LessonListener() {
						
						@Override
						public void click_item(LessonObj obj, int index) {
							indexNext = index;
							objectSelect = obj;
							numOpenDetail += 1;
							// Every fifth detail opening (counts 5, 10, 15, and so on) shows an
							// ad. It uses the interstitial if it has loaded and falls back to
							// startAppAds otherwise, then opens the detail screen either way.
							if(numOpenDetail % 5 ==0){
								
								if (mInterstitialAd.isLoaded()) {
									mInterstitialAd.show();
								}else{
									startAppAds.showAd(); 
								}
							}
							callActivity();
						}
						
						@Override
						public void click_play_audio(LessonObj obj, int index) {
							callPlayAudio(obj, index);
						}
					});
		}
		
		if (mListview.getAdapter() == null) {
			mListview.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Cancels inline playback and sets isDetail before starting DetailActivity, so later service
	 * callbacks are routed to that screen. If the service still reports playing, callPlayAudio
	 * with the same index takes its pause branch. The row is then reset to stopped with zero time,
	 * and indexObjSelect returns to -1.
	 */
	private void callActivity(){
		auService.cancelPlayer();
		isDetail = true;
		intent = new Intent(MainActivity.this,DetailActivity.class);
		intent.putExtra("index", indexNext);
		startActivity(intent);
		
		overridePendingTransition(R.anim.slide_show_left, R.anim.slide_hide_left);
		if(auService.isPlaying()){
			callPlayAudio(objectSelect, indexObjSelect);
			auService.playUrlAudio("", "");
			LessonObj newObj = arrLesson.get(indexObjSelect);
			newObj.statusPlay = 0; // stopped
			newObj.timePlay =0;
			updateOnlyCell(indexObjSelect);
			indexObjSelect = -1;
		}		
	}
 

	/**
	 * Builds the left sliding menu, attaches it to the window, loads its banner ad and fills the
	 * entry list.
	 */
	private void initMenu() {
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setBehindOffset((int)getResources().getDimension(R.dimen.menu_offset));
		menu.setFadeDegree(0.5f);

		menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);

		menu.setMenu(R.layout.menu_slide);
		menu.setOnOpenListener(new SlidingMenu.OnOpenListener() {

			@Override
			public void onOpen() {
			}
		});
		menu.setOnCloseListener(new SlidingMenu.OnCloseListener() {

			@Override
			public void onClose() {
			}
		});

		View v = menu.getRootView();
		AdView menuAds = (AdView) v.findViewById(R.id.menu_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		menuAds.loadAd(adRequest);

		ArrayList<MenuObj> arr = new ArrayList<>();
		Bitmap bm = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_menu_item2);
		
		// Entries with ID -1 are section headers with no icon. The click handler ignores them, so
		// the menu stays open.
		arr.add(new MenuObj(-1,"BBC Learning English",null));
		arr.add(new MenuObj(9, "BBC Course 1 - Lower", bm));
		arr.add(new MenuObj(8, "BBC Course 2 - Inter", bm));
		arr.add(new MenuObj(7, "BBC Course 3 - Upper", bm));
		arr.add(new MenuObj(6, "The English We Speak", bm));
		arr.add(new MenuObj(5, "Pronunciation", bm));
		arr.add(new MenuObj(4, "Drama English", bm));
		arr.add(new MenuObj(3, "English at Work", bm));
		arr.add(new MenuObj(2, "English at University", bm));
		arr.add(new MenuObj(1, "Everyday English", bm));
		arr.add(new MenuObj(0, "Speak English Basic", bm));
		
		arr.add(new MenuObj(-1,"Vocabulary",null));
		arr.add(new MenuObj(100, "Top 1500 Nouns", bm));
		arr.add(new MenuObj(101, "Top 1000 Verbs", bm));
		arr.add(new MenuObj(102, "Top 500 Adjectives", bm));
		arr.add(new MenuObj(103, "Top 250 Adverbs", bm));
		arr.add(new MenuObj(104, "Top 60 Pronouns", bm));
		arr.add(new MenuObj(105, "Top 50 Prepositions", bm));
		
		arr.add(new MenuObj(-1,"Rules for Speak",null));
		arr.add(new MenuObj(106, "5 Speaking Rules", bm));
		arr.add(new MenuObj(107, "Help", bm));
		
		arr.add(new MenuObj(-1,"More More",null));
		arr.add(new MenuObj(108, "Radio Online", bm));
		arr.add(new MenuObj(109, "iMusic", bm));
		ListView listMenu = (ListView) v.findViewById(R.id.menu_list);
		MenuAdapter menudapter = new MenuAdapter(this, R.layout.item_menu, arr, new MenuAdapter.MenuListener() {
			
			@Override
			public void click_item(MenuObj obj, int index) {
				
				if(obj.ID != -1){
					
					// IDs 0–9, 108 and 109 open store pages through openApp. IDs 100–105 open
					// VocabularyDetailActivity with vkey equal to ID minus 100, so 102 gives vkey
					// 2. ID 106 opens the rules screen and 107 opens help.
					switch (obj.ID) {
					case 0:
						openApp("https://play.google.com/store/apps/details?id=com.garleren.speakenglish");
						break;
					case 1:
						openApp("https://play.google.com/store/apps/details?id=com.garleren.everydayenglish");
						break;
					case 2:
						openApp("https://play.google.com/store/apps/details?id=com.garleren.bbcuniversity");
						break;
					case 3:
						openApp("https://play.google.com/store/apps/details?id=com.garleren.eawork");
						break;
					case 4:
						openApp("https://play.google.com/store/apps/details?id=com.garleren.drama_english");
						break;
					case 5:
						openApp("https://play.google.com/store/apps/details?id=com.garleren.bbcpronunciation");
						break; 
					case 6:
						openApp("https://play.google.com/store/apps/details?id=com.garleren.wespeak");
						break;
					case 7:
						openApp("https://play.google.com/store/apps/details?id=com.garleren.bbcupper");
						break;
					case 8:
						openApp("https://play.google.com/store/apps/details?id=com.garleren.bbcinter");
						break;
					case 9:
						openApp("https://play.google.com/store/apps/details?id=com.garleren.ec_lower");
						break;	
						
					case 100:
						intent = new Intent(MainActivity.this, VocabularyDetailActivity.class);
						intent.putExtra("vkey", 0);
						startActivityForResult(intent, 1);
						overridePendingTransition(R.anim.slide_show_left, R.anim.slide_hide_left);
						break;	
						
					case 101:							
						intent = new Intent(MainActivity.this, VocabularyDetailActivity.class);
						intent.putExtra("vkey", 1);
						startActivityForResult(intent, 1);
						overridePendingTransition(R.anim.slide_show_left, R.anim.slide_hide_left);
						break;

					case 102:							
						intent = new Intent(MainActivity.this, VocabularyDetailActivity.class);
						intent.putExtra("vkey", 2);
						startActivityForResult(intent, 1);
						overridePendingTransition(R.anim.slide_show_left, R.anim.slide_hide_left);
						break;	
						
					case 103:							
						intent = new Intent(MainActivity.this, VocabularyDetailActivity.class);
						intent.putExtra("vkey", 3);
						startActivityForResult(intent, 1);
						overridePendingTransition(R.anim.slide_show_left, R.anim.slide_hide_left);
						break;	
						
					case 104:							
						intent = new Intent(MainActivity.this, VocabularyDetailActivity.class);
						intent.putExtra("vkey", 4);
						startActivityForResult(intent, 1);
						overridePendingTransition(R.anim.slide_show_left, R.anim.slide_hide_left);
						break;	
						
					case 105:							
						intent = new Intent(MainActivity.this, VocabularyDetailActivity.class);
						intent.putExtra("vkey", 5);
						startActivityForResult(intent, 1);
						overridePendingTransition(R.anim.slide_show_left, R.anim.slide_hide_left);
						break;
						

					case 106:							
						intent = new Intent(MainActivity.this, RulesActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_show_left, R.anim.slide_hide_left);
						break;

					case 107:							
						intent = new Intent(MainActivity.this, HelpActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_show_left, R.anim.slide_hide_left);
						break;
						
					case 108:							
						openApp("https://play.google.com/store/apps/details?id=com.garleren.radio_uk");
						break;	
						
					case 109:							
						openApp("https://play.google.com/store/apps/details?id=com.garleren.i_music");
						break;
						
					case 110:							
						intent = new Intent(MainActivity.this,StartAppActivity.class);
						startActivityForResult(intent, 1);
						overridePendingTransition(R.anim.slide_show_left,R.anim.slide_hide_left);
						break;
					
					case 111:					
						intent = new Intent(MainActivity.this,MoreAppActivity.class);
						startActivityForResult(intent, 0);
						overridePendingTransition(R.anim.slide_up,R.anim.slide_down);
						break;
	
					default:
						break;
					}
					// Any non-header click closes the menu after its action, including IDs that
					// fall through to default.
					menu.toggle();
				}		
			}
		});
		listMenu.setAdapter(menudapter);
		menudapter.notifyDataSetChanged();
	}
	
	/**
	 * Re-binds a single row instead of refreshing the whole list. The row's child index is its
	 * position minus the first visible position: position 7 with 5 first visible gives child 2.
	 * getView receives that existing view to reuse. For a row that is off-screen, getChildAt
	 * returns null.
	 */
	private void updateOnlyCell(int index){
	    
	    int visiblePosition = mListview.getFirstVisiblePosition();
	    View view = mListview.getChildAt(index - visiblePosition);
	    mListview.getAdapter().getView(index, view, mListview);
	}
	
	/**
	 * Marks the inline row as loading (1) and restarts its elapsed-time count. In detail mode the
	 * spinner is forwarded to DetailActivity instead.
	 */
	@Override
	protected void callShowLoading() {
		super.callShowLoading();
		if(isDetail == false){
			if(indexObjSelect != -1){
			timePlay = 0;	
			arrLesson.get(indexObjSelect).statusPlay = 1; // loading
			updateOnlyCell(indexObjSelect);
			}
		}else{
			DetailActivity.showloading();
		}
	}
	@Override
	protected void callHideLoading() {
		super.callHideLoading();
		if(isDetail == false){
			if(indexObjSelect != -1){
			arrLesson.get(indexObjSelect).statusPlay = 2; // playing
			updateOnlyCell(indexObjSelect);
			}
		}else{
			DetailActivity.hideloading();
		}
	}
	
	@Override
	protected void callFinishAudio() {
		super.callFinishAudio();
		if(isDetail == false){
			if(indexObjSelect == -1)
				return;
			LessonObj newObj = arrLesson.get(indexObjSelect);
			newObj.statusPlay = 0; // stopped
			newObj.timePlay =0;
			updateOnlyCell(indexObjSelect);
			indexObjSelect = -1;
		}else{
			DetailActivity.playAudioFinish();
		}
		
		if(numOpenDetail % 5 ==0){
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}else{
				startAppAds.showAd(); 
			}
		}
	}

	@Override
	protected void callUpdateInfo() {
		super.callUpdateInfo();
		if(isDetail == false){
		if (auService.isPlaying()) {
			LessonObj newObj = arrLesson.get(indexObjSelect);
			float timeDurration = newObj.duration;
			timePlay +=1;
			int percent = (int)((timePlay / timeDurration)  *100);
			if(timePlay > timeDurration){
				percent = 100;
			}
			newObj.playPercent = percent;
			newObj.timePlay = (int)timePlay;
			updateOnlyCell(indexObjSelect);
			
			// refresh progress once per second while playing
			Runnable notification = new Runnable() {
		        public void run() {
		        	callUpdateInfo();
		        }
		    };
		    
		    // Reschedules itself every second. The chain stops once the service is not playing or
		    // isDetail is true, because neither case posts again.
		    handler.postDelayed(notification, 1000);
			}
		}else{
			DetailActivity.update();
		}
	}

	/**
	 * A different row stops the previously selected row, marks the new one loading (1) and streams
	 * its mp3 by episode. Tapping the same row toggles between paused (3) and playing (2).
	 */
	private void callPlayAudio(LessonObj obj, int index) {
		
		if(indexObjSelect != index){
			if(indexObjSelect >= 0){
				LessonObj lastObj = arrLesson.get(indexObjSelect);
				lastObj.statusPlay = 0; // stopped
				lastObj.playPercent = 0;
				lastObj.timePlay =0;
				updateOnlyCell(indexObjSelect);
			}
			indexObjSelect = index;
			LessonObj newObj = arrLesson.get(indexObjSelect);
			newObj.statusPlay = 1; // loading
			updateOnlyCell(indexObjSelect);
			
			String link = newObj.mp3;
			auService.playUrlAudio(link, newObj.episode);
		}else{
			LessonObj newObj = arrLesson.get(indexObjSelect);
			if (auService.isPlaying()) {
				newObj.statusPlay = 3; // paused
				auService.pausePlayer();
			} else {
				newObj.statusPlay = 2; // playing
				auService.go();
				
			}
			updateOnlyCell(indexObjSelect);
		}
	}
	
	 /**
	  * When the list is empty this is a first load: it shows a cancelable progress dialog, and
	  * cancelling the dialog cancels the entry task. Otherwise it shows the header loading row.
	  * Offline, only a first load tells the user, and isLoadMore is cleared so a later scroll can
	  * retry.
	  */
	 private void connectServer(int idReq){
	     	
	     	 boolean isAdd = false;
	 		if(arrLesson.size() ==0){
	 			isAdd = true;
	 		}
	    	if(isNetworkAvailable() == false){
	    		if(isAdd){
		    		msgUtil.showDialogMessage(this, "You're offline", "Please connect internet to load data in first time.", false, true);
	    		}
	    		isLoadMore = false;
	    		return;
	    	}
	    	final boolean isFirstLoad = isAdd;
	    	if(isAdd){
		    	dialogProgress = msgUtil.initCustomDialogProgress(this,"Loading", new DialogInterface.OnCancelListener() {
		    		@Override
		    		public void onCancel(DialogInterface dialog) {
		    			if(asynEntryTask != null)
		    				asynEntryTask.cancel(true);
		    		}
		    	});
		    	dialogProgress.setCancelable(true);
	    	}
	    
	    	AsyncTaskEntryDelegate entryDelegate = new AsyncTaskEntryDelegate() {
				
				@Override
				public void onStart(int idRequest) {
					if(isFirstLoad){
						dialogProgress.show();
					}else{
						mListview.addHeaderView(footer);
					}
				}
				
				@Override
				public void onSuccess(int idRequest,String result) {
					// A result of "-1" is treated as a server error and is not parsed. Either way
					// the loading indicator is removed afterwards.
					if(!result.equalsIgnoreCase("-1"))
					{
						parserData(idRequest,result);
					}else{
						msgUtil.showDialogMessage(MainActivity.this, "OOOppp!", "Something went wrong on server, please try again.", false, true);
					}
					if(isFirstLoad){
						dialogProgress.dismiss();
					}else{
						
						mListview.removeHeaderView(footer);
						isLoadMore = false;
					}
				}
				
				@Override
				public void onFailure(int idRequest,String contentErr) {
					if(isFirstLoad){
						dialogProgress.dismiss();
						msgUtil.showToast(MainActivity.this,contentErr);
					}else{
						mListview.removeHeaderView(footer);
						isLoadMore = false;
					}
				
				}
			};
			
			// Parameters are built as an ampersand-prefixed string and posted to the data URL
			// together with the request id.
			String url = urlUtil.getData();
			// request parameters
			StringBuffer parm = new StringBuffer();
			parm.append("&type_os=").append("ANDROID");
			parm.append("&key_api=").append("YOUR_API_KEY");
			parm.append("&last_index=").append(lastID);
			
			asynEntryTask = new AsyncTaskEntry(entryDelegate);
			asynEntryTask.executePost(idReq, url, parm.toString());
		}
	 
	 /**
	  * Request 0 parses a list of lessons and skips any whose Id already exists. A first load
	  * appends in server order. Later loads insert each new lesson at position 0, so a batch [A,
	  * B] ends up with B above A. Thumbnails are requested for the lessons added.
	  */
	 private void parserData(int idREQ, String result)
	 {
		 try {
			 boolean isAdd = false;
			 if(arrLesson.size() ==0){
				 isAdd = true;
			 }
			 boolean isExist ;
			 ParserJsonData parserJson = new ParserJsonData();
			 switch (idREQ) {
			 
			case 0:
				List<LessonObj> arr = parserJson.parserLesson(this, result);
				int index = 0;
				for (LessonObj o1 : arr) {
					o1.decodeContent();
					isExist = false;
					for (LessonObj o2 : arrLesson) {
						if(o2.Id == o1.Id){
							isExist = true;
							break;
						}
					}
					if(isExist == false){
						if(isAdd || arrLesson.size() ==0){
							arrLesson.add(o1); 
						}else{
							arrLesson.add(0, o1); 
						}
						int ID = Integer.parseInt(o1.episode);
						if(lastID < ID){
							lastID = ID;
						}
						if(o1.bmThumb == null){
							// index counts positions within the parsed batch, not within
							// arrLesson. The thumbnail callback therefore matches lessons by Id.
							connectGetImage(o1.Id,o1.episode,index, o1.image);
						}
					}		
					index++;
				}
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		 } catch (UnsupportedEncodingException e) {
			// An encoding failure is logged. Lessons added before it stay in arrLesson but are not
			// shown until the next notify.
			e.printStackTrace();
		}
	 }
	 
	 /**
	  * Downloads one thumbnail. On success it finds the lesson by Id rather than by position, so
	  * lessons inserted at the front during the download do not misplace the image. Failures are
	  * ignored and the row keeps no thumbnail.
	  */
	 private void connectGetImage(final int ID,String name,final int indexBitmap, String url){
			
			asynBitmapTask = new AsyncTaskBitmap(new AsyncTaskBitmapDelegate() {

				@Override
				public void onStart(int idRequest, int indexBitmap) {
				}

				@Override
				public void onSuccess(int ID,int indexBitmap,Bitmap bm, String name) {
					try {
						for (LessonObj v : arrLesson) {
							if(v.Id == ID){
								v.bmThumb = bm;
							adapter.notifyDataSetChanged();
								break;
							}
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int idRequest, int indexBitmap, String contentErr) {}
			});
			
			// asynBitmapTask holds only the most recent download. Earlier tasks keep running
			// through their own delegates.
			asynBitmapTask.excuteBitmap(ID,indexBitmap, url, "", name);
		}
	
	@SuppressWarnings("unused")
	private void checkUpdate(){
		AsyncTaskEntryDelegate entryDelegate = new AsyncTaskEntryDelegate() {
			
			@Override
			public void onStart(int idRequest) {}
			
			@Override
			public void onSuccess(int idRequest,String result) {
				if(result.compareToIgnoreCase("-1") == 0){
					msgUtil.showToast(MainActivity.this, "Can not connect to server, please check internet on your device.");
				}
				else{
					try {
						JSONObject jsMain =new JSONObject(result);
						String type = jsMain.getString("type");
						if("1".compareToIgnoreCase(type) == 0){
							String update  = jsMain.getString("update");
							if(update.startsWith("1")){// update new version
								showUpdate();
							}
						}
					} catch (JSONException e) {
						// malformed response is ignored
					}		
				}		
			}
			
			@Override
			public void onFailure(int idRequest,String contentErr) {
			}
		};
	}
	
	/**
	 * Asks the user to upgrade. Update opens the app's store page through openApp, and Later only
	 * closes the dialog.
	 */
	private void showUpdate(){
		msgUtil.showDialogMessage(this, "New version",
				"At the moment, we have new version on CH Play, Would you like to upgrade now to use new features?",
				true, true, "Update", "Later",
				new DialogMessage.ProcessDialogMessage() {

					@Override
					public void click_Ok() {
						openApp("https://play.google.com/store/apps/details?id=com.garleren.bbc6min");
					}

					@Override
					public void click_Cancel() {}
				});
	}
	
	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
	}
	
	@Override
	protected void onDestroy() {
		// Pending progress ticks are removed before auService is nulled, so no queued
		// callUpdateInfo runs against a null service. The playback service is then stopped through
		// playIntent.
		handler.removeCallbacksAndMessages(null);
		auService.onDestroy();
		auService = null;
		stopService(playIntent);
		super.onDestroy();
	}
	
}
