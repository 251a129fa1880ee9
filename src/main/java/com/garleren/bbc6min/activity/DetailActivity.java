/*
 * Shows one lesson from the shared lesson list: it renders the lesson's title, date and body as
 * HTML in a web view, plays and pauses its remote audio through the shared audio service, and
 * offers to download that audio or to record and replay the user's own voice. The launching
 * intent's index picks the lesson, and Next/Previous move the index, after which reloadObj rebinds
 * every view and resets playback state. The playback views are static, so the static methods
 * showloading, hideloading, update and playAudioFinish can reach them without an instance.
 * Recording and replay each run a half-second timer loop on handlerTimeRecord that stops once its
 * button is deselected.
 */
package com.garleren.bbc6min.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.garleren.bbc6min.R;
import com.garleren.bbc6min.utils.AppConstants;
import com.garleren.bbc6min.models.LessonObj;
import com.garleren.bbc6min.server.asyntasks.DownloadTask;
import com.garleren.bbc6min.server.asyntasks.DownloadTaskDelegate;
import com.garleren.bbc6min.utils.StringUtil;
import com.garleren.bbc6min.utils.animation.ResizeAnimation;
import com.garleren.bbc6min.views.CircularSeekBar;
import com.garleren.bbc6min.views.DialogInput;
import com.garleren.bbc6min.views.DialogMessage;
import com.garleren.bbc6min.views.MyWebView;

import java.io.File;
import java.io.IOException;

public class DetailActivity extends BaseActivity {

	private static final String LOG_TAG = "BBCEnglish";
	private MyWebView webView=null;
	/**
	 * These static views are reassigned on every onCreate, so they always point at the most
	 * recently created instance's layout.
	 */
	private static ProgressBar loading;
	private RelativeLayout layoutThumb=null;
	private ImageView imgThumb=null;
	private static ImageButton btnPlay;
	private static ProgressBar progress;
	private static TextView txtDuration;
	private static SeekBar seekbar=null;
	/**
	 * Seconds counted by update() since playback started; showloading, playAudioFinish and a
	 * lesson change during playback reset it to 0.
	 */
	private static int timePlay=0;
	private static LessonObj object=null;
	private static Handler handler=new Handler();
	private ImageButton btnVoice=null;
	private ImageButton btnDownload=null;
	/**
	 * False until the first play tap for the current lesson starts the stream; after that, taps
	 * toggle pause and resume instead of starting it again.
	 */
	private static boolean is_initplay=false;
	private Button btnNext=null;
	private Button btnPre=null;
	/**
	 * Position in arrLesson of the lesson on screen.
	 */
	private int index=0;
	private RelativeLayout layout_record=null;
	private ImageButton btnRecord=null;
	private ImageButton btnReplay=null;
	private Button btnDone=null;
	private TextView txtTimeRecord=null;
	/**
	 * Counted in half-second ticks by updateTimeRecord, not in seconds: a 4-second recording ends
	 * with 8.
	 */
	private Integer recordTime=0;
	/**
	 * Counts down from recordTime at the same 500 ms rate, so replay stops after as many ticks as
	 * the recording took.
	 */
	private Integer playTime=0;
	/**
	 * Path of the latest recording; startRecording sets it, and replay and save read it.
	 */
	private static String mFileName = null;
	DialogInput dialog=null;
	/**
	 * Shared by both the record counter and the replay countdown loops.
	 */
	private final Handler handlerTimeRecord=new Handler();
	private MediaRecorder mRecorder = null;
	private MediaPlayer mPlayer = null;
	private RelativeLayout layoutDownload;
	private CircularSeekBar downloadSeekbar;
	private TextView lblPercent;
	private DownloadTask downloadTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		
		//ads banner
		AdView bAdView = (AdView) findViewById(R.id.b_adView);
        AdRequest badRequest = new AdRequest.Builder().build();
        bAdView.loadAd(badRequest);
        
		//ads native
		final NativeExpressAdView nAdView1 = (NativeExpressAdView) findViewById(R.id.n_adView1);
		AdRequest nar1Request = new AdRequest.Builder().build();
		nAdView1.loadAd(nar1Request);
		
		final NativeExpressAdView nAdView2 = (NativeExpressAdView) findViewById(R.id.n_adView2);
		AdRequest nar2Request = new AdRequest.Builder().build();
		nAdView2.loadAd(nar2Request);
        // The second native ad is made visible only when numOpenApp is above 9; otherwise it keeps
        // its layout visibility.
        nAdView2.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            	if (numOpenApp>AppConstants.NUM_OPEN) {
                nAdView2.setVisibility(View.VISIBLE);
            	}
                super.onAdLoaded();
            }

        });
        
		final NativeExpressAdView nAdView3 = (NativeExpressAdView) findViewById(R.id.n_adView3);
		AdRequest nar3Request = new AdRequest.Builder().build();
		nAdView3.loadAd(nar3Request);
		
		// The static flag outlives earlier instances, so it is reset here so that the first play
		// tap starts a fresh stream.
		is_initplay=false;
		
		// Without extras the index stays 0 and the first lesson is shown.
		Bundle extras=getIntent().getExtras();
		if (extras!=null) {
			index=extras.getInt("index");
		}
		
		loading=(ProgressBar)findViewById(R.id.loading);
		
		webView= (MyWebView) findViewById(R.id.detail_webview);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// Hides the spinner once the HTML has rendered; reloadObj shows it again before each load.
		webView.setWebViewClient(new WebViewClient() { 
			 @Override
			public void onPageFinished(WebView view, String url) {
				loading.setVisibility(View.GONE);
			}
		});
		
		webView.setOnScrollChangedCallback(new MyWebView.OnScrollChangedCallback() {
			
			@Override
			public void onScroll(int l, int t) {
				// A top offset of 0 restores the 16:9 thumbnail (width 1080 gives 1080*9/16 = 607
				// after integer division); any other offset shrinks it to 60 dp scaled by DENSITY.
				// Each scroll event starts a new one-second animation from the current height.
				if (t==0) {
					int oldtHeight=layoutThumb.getLayoutParams().height;
					int newHeight=SCREEN_WIDTH*9/16;
					ResizeAnimation animation = new ResizeAnimation(layoutThumb, newHeight, oldtHeight);
					animation.setDuration(1000);
					layoutThumb.startAnimation(animation);
				}else {
					int oldtHeight=layoutThumb.getLayoutParams().height;
					int newHeight=(int) (60*DENSITY);
					ResizeAnimation animation = new ResizeAnimation(layoutThumb, newHeight, oldtHeight);
					animation.setDuration(1000);
					layoutThumb.startAnimation(animation);
				}
			}
		});

		ImageButton btnBack=(ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// While audio plays, callPlayAudio pauses it, because is_initplay is already true;
				// then playUrlAudio is called with an empty link and episode before the player is
				// cancelled.
				if (auService.isPlaying()) {
					callPlayAudio(object);
					auService.playUrlAudio("", "");
				}
				auService.cancelPlayer();
				isDetail=false;
				finish();
				overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);
			}
		});

		btnNext=(Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// numOpenDetail counts navigations and drives the every-fifth ad in reloadObj;
				// reloadObj hides Next on the last lesson.
				numOpenDetail++;
				index++;
				if (index<arrLesson.size()) {
					reloadObj();
				}
			}
		});

		btnPre=(Button) findViewById(R.id.btnPre);
		btnPre.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				numOpenDetail++;
				index--;
				if (index>=0) {
					reloadObj();
				}
			}
		});

		layoutThumb=(RelativeLayout)findViewById(R.id.detail_thumb);
		// The thumbnail starts at 16:9 of the screen width, the same size the scroll callback
		// restores at the top.
		layoutThumb.getLayoutParams().height = SCREEN_WIDTH*9/16;
		
		imgThumb=(ImageView)findViewById(R.id.thumb);
		
		txtDuration=(TextView)findViewById(R.id.detail_duration);
		
		btnPlay=(ImageButton)findViewById(R.id.detail_icon_play);
		btnPlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callPlayAudio(object);
			}
		});

		progress=(ProgressBar)findViewById(R.id.detail_progress);
		
		seekbar=(SeekBar)findViewById(R.id.detail_seekbar);
		
		btnVoice=(ImageButton)findViewById(R.id.detail_btnrecord);
		btnVoice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button's selected state mirrors the record panel's visibility, and the panel
				// slides up when shown and down when hidden.
				btnVoice.setSelected(!btnVoice.isSelected());
				if (layout_record.getVisibility()==View.GONE) {
					layout_record.setVisibility(View.VISIBLE);
					animationManager.runAnimations(DetailActivity.this, layout_record, R.anim.slide_up);
				}else {
					layout_record.setVisibility(View.GONE);
					animationManager.runAnimations(DetailActivity.this, layout_record, R.anim.slide_down);
				}
			}
		});

		layoutDownload=(RelativeLayout)findViewById(R.id.layout_download);
		layoutDownload.setVisibility(View.GONE);
		downloadSeekbar=(CircularSeekBar)findViewById(R.id.download_seekbar);
		downloadSeekbar.setMax(100);
		
		btnDownload=(ImageButton)findViewById(R.id.detail_btndownload);
		btnDownload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the "Yes" choice continues, into callDownload, which checks the storage
				// permission before it starts the task.
				msgUtil.showDialogMessage(DetailActivity.this, "Download Audio!", "Would you like to download this audio to play offline?", true, true, "Yes, sure", "No thanks", new DialogMessage.ProcessDialogMessage() {
					
					@Override
					public void click_Ok() {
						callDownload();
					}
					
					@Override
					public void click_Cancel() {
						
					}
				});
			}
		});
		
		ImageButton btnCancelDownload=(ImageButton)findViewById(R.id.download_cancel);
		btnCancelDownload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The episode and ".mp3" extension match the ones the task was created with in
				// callDownload.
				downloadTask.cancelDownload(object.episode, ".mp3");
				downloadSeekbar.setVisibility(View.GONE);
				layoutDownload.setVisibility(View.GONE);
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}else {
					startAppAds.showAd();
				}
				lblPercent.setText("");
			}
		});

		lblPercent=(TextView)findViewById(R.id.dowload_percel);
		
		layout_record=(RelativeLayout)findViewById(R.id.layout_record);
		layout_record.setVisibility(View.GONE);
		
		btnRecord=(ImageButton)findViewById(R.id.model_btnRecord);
		btnRecord.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// btnRecord's selected state is the recording flag; updateTimeRecord also reads it
				// to stop counting. Replay and Done stay disabled while recording.
				boolean mStartRecording = !btnRecord.isSelected();
				btnRecord.setSelected(mStartRecording);
				onRecord(mStartRecording);
				txtTimeRecord.setSelected(mStartRecording);
				
				if (mStartRecording) {
					btnReplay.setEnabled(false);
					btnDone.setEnabled(false);
				}else {
					btnReplay.setEnabled(true);
					btnDone.setEnabled(true);
				}
			}
		});

		btnReplay=(ImageButton)findViewById(R.id.model_btnReplay);
		btnReplay.setEnabled(false);
		btnReplay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Deselecting pauses the replay, and the updateTimePlay loop stops ticking while
				// the button is not selected.
				boolean isPlay=!btnReplay.isSelected();
				btnReplay.setSelected(isPlay);
				onPlay(isPlay);
			}
		});
		
		btnDone=(Button)findViewById(R.id.model_btnDone);
		btnDone.setEnabled(false);
		btnDone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog=new DialogInput(DetailActivity.this, "Save Record?", "", true, true, new DialogInput.ProcessDialogInput() {
					
					@Override
					public void click_Ok(String name) {
						// An empty name only shows a toast and leaves the dialog open, but the
						// record panel below is still hidden in both cases.
						if (name.length()>0) {
							// Passes the recording at mFileName and the typed name to
							// replaceFileName, then releases the replay player and zeroes the
							// counter.
							replaceFileName(DetailActivity.this, new File(mFileName), name);
							msgUtil.showToast(DetailActivity.this, "Finished, your voice has saved on your device");
							stopPlaying();
							recordTime=0;
							txtTimeRecord.setText(StringUtil.getStringforTime(recordTime));
							dialog.dismiss();
						}else {
							msgUtil.showToast(DetailActivity.this, "Please enter your voice name");
						}
						// clear voice
						layout_record.setVisibility(View.GONE);
						btnVoice.setSelected(false);
					}
					
					@Override
					public void click_Cancel() {
						// clear voice
						layout_record.setVisibility(View.GONE);
						btnVoice.setSelected(false);
					}
				});
				dialog.show();
			}
		});
		
		txtTimeRecord=(TextView)findViewById(R.id.txtTime_record);
		
		// Runs last so that every view the method touches is already bound.
		reloadObj();
	}
	
	/**
	 * Binds the lesson at index to the screen, stops any playback of the previous lesson and may
	 * show an ad.
	 */
	private void reloadObj(){
		
		if ((index>=0)&&(index<arrLesson.size())) {
			object=arrLesson.get(index);
		}else {
			return;
		}
		
		if (object==null) {
			return;
		}else {
			// If the previous lesson is playing, callPlayAudio pauses it while is_initplay is
			// still true; is_initplay is then cleared so that the next tap streams the new lesson.
			seekbar.setVisibility(View.GONE);
			if (auService.isPlaying()) {
				timePlay=0;
				callPlayAudio(object);
				auService.playUrlAudio("", "");
			}
			progress.setVisibility(View.GONE);
			btnPlay.setVisibility(View.VISIBLE);
			btnPlay.setSelected(false);
			is_initplay=false;
		}

		if (object.bmThumb!=null) {
			imgThumb.setImageBitmap(object.bmThumb);
		}
		txtDuration.setText(StringUtil.getStringforTime(object.duration));
		
		loading.setVisibility(View.VISIBLE);
		String title="<p><h3>"+object.title+"</h3></p>";
		String date=object.rdate;
		String content=object.data;
		String strData="<HTML><HEAD><LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>"+title+date+content+"</body></HTML>";
		webView.loadDataWithBaseURL("file:///android_asset/", strData, "text/html", "utf-8", null);
		
		// INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift at the
		// first or last lesson.
		btnPre.setVisibility((index==0)?View.INVISIBLE:View.VISIBLE);
		btnNext.setVisibility((index==arrLesson.size()-1)?View.INVISIBLE:View.VISIBLE);

		// An ad appears when numOpenDetail is a multiple of 5 (0, 5, 10, …): the interstitial if
		// it is loaded, otherwise the other ad object.
		if (((numOpenDetail%5)==0)) {
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}else {
				startAppAds.showAd();
			}
		}
		
	}
	
	/**
	 * Swaps the play button for the spinner while the stream loads, and restarts the
	 * elapsed-second counter.
	 */
	public static void showloading() {
		timePlay=0;
		btnPlay.setVisibility(View.INVISIBLE);
		progress.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The play button is marked selected, which is the "playing" state that callPlayAudio also
	 * sets.
	 */
	public static void hideloading() {
		btnPlay.setVisibility(View.VISIBLE);
		btnPlay.setSelected(true);
		progress.setVisibility(View.GONE);
	}
	
	/**
	 * Restores the full lesson length in the duration label and hides the progress bar.
	 */
	public static void playAudioFinish(){
		btnPlay.setSelected(false);
		txtDuration.setText(StringUtil.getStringforTime(object.duration));
		timePlay=0;
		seekbar.setVisibility(View.GONE);
	}
	
	/**
	 * Each call adds one second and schedules the next call only while the service reports
	 * playing, so the loop ends by itself when playback stops or pauses.
	 */
	public static void update(){
		if (auService.isPlaying()) {
			seekbar.setVisibility(View.VISIBLE);
			float timeDurration=object.duration;
			
			timePlay++;
			
			// timePlay is divided by a float, so this is real division: a 360-second lesson at
			// timePlay 90 gives 25.
			int percent= (int)((timePlay/timeDurration)*100);
			if (timePlay>timeDurration) {
				percent=100;
			}
			
			seekbar.setProgress(percent);
			// Shows the time remaining, e.g. 360 − 90 = 270 seconds.
			txtDuration.setText(StringUtil.getStringforTime(object.duration-timePlay));
			
			Runnable notification=new Runnable() {
				
				@Override
				public void run() {
					update();
				}
			};
			handler.postDelayed(notification, 1000);
		}
	}
	
	/**
	 * The first call per lesson streams obj.mp3 under its episode; later calls toggle between
	 * pause and resume and keep the play button's selected state in step.
	 */
	private void callPlayAudio(LessonObj obj){
		if (!is_initplay) {
			is_initplay=true;
			String link=obj.mp3;
			auService.playUrlAudio(link, obj.episode);
		}else {
			if (auService.isPlaying()) {
				auService.pausePlayer();
				btnPlay.setSelected(false);
			}else {
				auService.go();
				btnPlay.setSelected(true);
			}
		}
	}
	
	private void onRecord(boolean start) {
		if (start) {
			// On API 23 and later the microphone permission is requested at runtime with code 100;
			// if it is granted, onRequestPermissionsResult starts recording.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)!=PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 100);
				}else {
					startRecording();
				}
			}else {
				startRecording();
			}
		} else {
			stopRecording();
		}
	}

	private void onPlay(boolean start) {
		if (start) {
			startPlaying();
		} else {
			pausePlaying();
		}
	}
	
	/**
	 * A new player is built from the file each time, so replay always starts at the beginning;
	 * playTime is set from recordTime so the countdown matches the recording length.
	 */
	private void startPlaying() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(mFileName);
            mPlayer.prepare();
            mPlayer.start();
            playTime=recordTime;
            updateTimePlay();
        } catch (IOException e) {
            stopPlaying();
        }
    }

    private void pausePlaying() {
    	mPlayer.pause();
    }
    
    /**
     * Deselecting the replay button also ends any pending updateTimePlay loop.
     */
    private void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = null;
        btnReplay.setSelected(false);
    }
	
	/**
	 * Resets the counter and takes a fresh path from getRecordFile. MediaRecorder needs the source
	 * set before the output format, and the format set before the output file and encoder, which
	 * is the order used here.
	 */
	private void startRecording() {
		recordTime=0;
		txtTimeRecord.setText(StringUtil.getStringforTime(recordTime));
		btnReplay.setSelected(false);
		mFileName=getRecordFile(this);
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mRecorder.setOutputFile(mFileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

		try {
			mRecorder.prepare();
		} catch (IOException e) {
			mRecorder.release();
			mRecorder = null;
			btnRecord.setSelected(false);
			return;
		}

		mRecorder.start();
		updateTimeRecord();
	}

	/**
	 * Only valid after startRecording; the recorder is released and dropped so that a later start
	 * builds a new one.
	 */
	private void stopRecording() {
		mRecorder.stop();
		mRecorder.release();
		mRecorder = null;
	}
	
	/**
	 * Re-posts itself every 500 ms while btnRecord is selected, adding one tick each time.
	 */
	private void updateTimeRecord(){
		Runnable notification=new Runnable() {
			
			@Override
			public void run() {
				if (btnRecord.isSelected()) {
					recordTime++;
					txtTimeRecord.setText(StringUtil.getStringforTime(recordTime));
					updateTimeRecord();
				}
			}
		};
		handlerTimeRecord.postDelayed(notification, 500);
	}
	/**
	 * Counts playTime down every 500 ms while replay is selected; at 0 it deselects the button and
	 * releases the player (8 ticks take about 4 seconds).
	 */
	private void updateTimePlay(){
		Runnable notification=new Runnable() {
			
			@Override
			public void run() {
				if (btnReplay.isSelected()) {
					if (playTime>0) {
						playTime--;
						updateTimePlay();
					}else {
						btnReplay.setSelected(false);
						stopPlaying();
					}
				}
			}
		};
		handlerTimeRecord.postDelayed(notification, 500);
	}
	
	@Override
	public void onBackPressed() {
		// leaves as the Back button does: the screen's playback cancelled and isDetail reset, with its slide
		findViewById(R.id.btnBack).performClick();
	}
	
	@Override
	protected void onDestroy() {
		// Releases a recorder or player still active when the screen closes, so the microphone and
		// audio resources are not held.
		if (mRecorder != null) {
			mRecorder.stop();
			mRecorder.release();
		}
		mRecorder = null;
		
		if (mPlayer != null) {
			mPlayer.release();
		}
        mPlayer = null;
		
		super.onDestroy();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 100 is the microphone and 99 is storage. A denied microphone request is asked again
		// when a rationale should be shown; otherwise a dialog explains the denial.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			switch (requestCode) {
			case 100:
				if (grantResults[0]==PackageManager.PERMISSION_GRANTED) {
					startRecording();
				}else if (grantResults[0]==PackageManager.PERMISSION_DENIED) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 100);
					}else {
						btnRecord.setSelected(false);
						txtTimeRecord.setSelected(false);
						msgUtil.showDialogMessage(this, "Permission Denied", "You don't allow app use record audio permission on device", false, true);
					}
				}
				break;
			case 99:
				if (grantResults[0]==PackageManager.PERMISSION_GRANTED) {
					callDownload();
				}else {
					msgUtil.showDialogMessage(this, "Permission Denied", "App does not download this file because you have denied permission access SD-CARD.", false, true);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * On API 22 and lower, or when storage write is already granted, the download starts at once;
	 * otherwise permission is requested with code 99, after a rationale dialog where one should be
	 * shown.
	 */
	private void callDownload() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			int permission=ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (permission!=PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					AlertDialog.Builder builder=new AlertDialog.Builder(this);
					builder.setMessage("Permission to access the SD-CARD is required for this app to Download Audio.").setTitle("Permission required");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int id) { 
							ActivityCompat.requestPermissions(DetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 99);  
						}
					});
					AlertDialog dialog=builder.create();
					dialog.show();
				}else {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 99);
				}
			}else {
				layoutDownload.setVisibility(View.VISIBLE);
				// The task gets the lesson's Id, its episode, the ".mp3" extension and the
				// delegate; the audio link goes to execute.
				downloadTask=new DownloadTask(this, object.Id, object.episode, ".mp3", downloadDelegate);
				String link=object.mp3;
				downloadTask.execute(link);
			}
		}else {
			layoutDownload.setVisibility(View.VISIBLE);
			downloadTask=new DownloadTask(this, object.Id, object.episode, ".mp3", downloadDelegate);
			String link=object.mp3;
			downloadTask.execute(link);
		}
	}
	
	/**
	 * Receives the download progress: percent fills the circular bar, whose maximum was set to 100,
	 * and the percent label.
	 */
	private DownloadTaskDelegate downloadDelegate=new DownloadTaskDelegate() {
		
		@Override
		public void onUpdate(int idRequest, int song_id, int percent) {
			downloadSeekbar.setProgress(percent);
			lblPercent.setText(String.valueOf(percent)+"%");
		}
		
		@Override
		public void onStart(int idRequest, int song_id) {
			downloadSeekbar.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onSuccess(int idRequest, int song_id, File content) {
			downloadSeekbar.setVisibility(View.GONE);
			layoutDownload.setVisibility(View.GONE);
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}else {
				startAppAds.showAd();
			}
			lblPercent.setText("");
		}
		
		@Override
		public void onFailure(int idRequest, int song_id, String contentErr) {
			downloadSeekbar.setVisibility(View.GONE);
			layoutDownload.setVisibility(View.GONE);
			lblPercent.setText("");
		}
	};
}
