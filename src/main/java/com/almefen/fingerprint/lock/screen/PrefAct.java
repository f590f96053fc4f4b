/*
 * Preference screen for the lock screen: it sets up the ad SDKs and layout, binds the checkboxes
 * and dialogs to the values kept by AppPreferences, and starts or stops LockScreenService to match
 * the stored enable flag. The preference manager is pointed at the same SharedPreferences file as
 * AppPreferences, so both work on the same keys. onCreate and onResume start the service when the
 * flag is set, and a click on the enable checkbox either starts it or stops it and re-enables the
 * keyguard. Pressing back while online shows an exit dialog whose ad is fetched as JSON by
 * LoadInHouseAdBackPressedAsync through getJsonString and filled in on the UI thread.
 */
package com.almefen.fingerprint.lock.screen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.appflood.AppFlood;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class PrefAct extends PreferenceActivity
{
	Button getItBtn;
	TextView inHouseAdNameTxt;
	ImageView inHouseAdNameImgVw;
	/**
	 * Created during field initialisation with this activity, before onCreate runs. It is used
	 * only to put the ad icon into the exit dialog.
	 */
	ImageLoader2 imageLoaderBackPressed=new ImageLoader2(this);
	ProgressBar inHouseProgressBar;
	/**
	 * Null until the first successful JSON load. getItBtn stays disabled until then because its
	 * click handler reads this field.
	 */
	InHouseAdAppDetail inHouseAdAppDetail;
	AppPreferences preferences;
	Dialog dialog;
	Dialog exitDialog;
	TextView unlockTimesTxt;



	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try 
		{
			// Failures in ad SDK setup are logged and ignored, so the settings screen still opens.
			StartAppAd.init(this, getString(R.string.startapp_developer_id), getString(R.string.startapp_ad_id));
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}

		try 
		{
			MobileCore.init(this, getString(R.string.mobile_core_api_key), MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS);
			// Sets the pref layout inside the SDK's slider. If any step in this block throws, the
			// catch sets the plain layout instead, so findViewById below can still find
			// expierenceItNowBtn.
			MobileCore.getSlider().setContentViewWithSlider(this, R.layout.pref);
			MobileCore.showOfferWall(this, null, true);			
		} 

		catch (Exception e)
		{
			e.printStackTrace();
			this.setContentView(R.layout.pref);
		}
		
		if(checkInternetConnection())
		{
			// The banner is set up only when a connection is active.
			AppFlood.initialize(this, getString(R.string.app_flood_app_key), getString(R.string.app_flood_secret_key), 255);
			AppFlood.showBanner(this, 1, Gravity.CENTER);
		}
		preferences=new AppPreferences(this);
		addPreferencesFromResource(R.xml.settings);
		// Points the preference widgets at the file AppPreferences uses, so checkbox keys and
		// AppPreferences read and write the same values.
		getPreferenceManager().setSharedPreferencesName(getResources().getString(R.string.lock_screen_pref_master_key));
		
		CheckBoxPreference enablePref=(CheckBoxPreference)findPreference(getResources().getString(R.string.enable_pref_key));
		
		if(preferences.isLockScreenEnabledOnMobile())
		{
			// Syncs at startup. When enabled, the service is started. When disabled, the service
			// is stopped and, if ApplicaitonScreen has set a keyguard lock, the system keyguard is
			// re-enabled.
			enableLockScreenOnMobile();
			enablePref.setChecked(true);
		}
		else 
		{
			stopService(new Intent(this, LockScreenService.class));
			if(ApplicaitonScreen.keyguardLock!=null)
			{
				ApplicaitonScreen.keyguardLock.reenableKeyguard();
			}
			enablePref.setChecked(false);
		}
		enablePref.setOnPreferenceClickListener(new OnPreferenceClickListener() 
		{
			@Override
			public boolean onPreferenceClick(Preference preference) 
			{				
				// Acts on the flag as stored in AppPreferences under the checkbox's key, not on
				// the preference object passed in. Returning true marks the click as handled.
				if(preferences.isLockScreenEnabledOnMobile())
				{
					enableLockScreenOnMobile();
				}
				else
				{
					stopService(new Intent(PrefAct.this, LockScreenService.class));
					if(ApplicaitonScreen.keyguardLock!=null)
					{
						ApplicaitonScreen.keyguardLock.reenableKeyguard();
					}
				}
				return true;
			}
		});		
		
	
		
		//	get preference
		CheckBoxPreference soundPref=(CheckBoxPreference)findPreference(getResources().getString(R.string.soundPref));
		// These four checkboxes take their state from AppPreferences, whose getters return true
		// when a key is unset.
		soundPref.setChecked(preferences.getSoundPref());
		
		CheckBoxPreference vibratePref=(CheckBoxPreference)findPreference(getResources().getString(R.string.vibratePref));
		vibratePref.setChecked(preferences.getVibratePref());
		
		CheckBoxPreference showUnreadMessagePref=(CheckBoxPreference)findPreference(getResources().getString(R.string.show_unread_message_pref));
		showUnreadMessagePref.setChecked(preferences.getShowUnreadMessagesPref());	
		
		CheckBoxPreference showMissedCallPref=(CheckBoxPreference)findPreference(getResources().getString(R.string.show_missed_calls_pref));
		showMissedCallPref.setChecked(preferences.getShowMissedCallPref());

		Preference unlockTimesPref=findPreference(getResources().getString(R.string.unlock_times_pref));
		unlockTimesPref.setOnPreferenceClickListener(new OnPreferenceClickListener() 
		{			
			public boolean onPreferenceClick(Preference preference) 
			{
				dialog =new Dialog(PrefAct.this);
				dialog.setContentView(R.layout.unlock_times);
				dialog.setTitle("Unlock Times");

				unlockTimesTxt=(TextView)dialog.findViewById(R.id.unlockTimesTxt);
				SeekBar seekbar=((SeekBar)dialog.findViewById(R.id.unlockTimesSeekBar));
				// Progress is set before the listener is attached, so opening the dialog writes
				// nothing.
				seekbar.setProgress(preferences.getunlocktimesPref());
				unlockTimesTxt.setText("No of Times to Unlock: "+preferences.getunlocktimesPref());
				seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				
					public void onStopTrackingTouch(SeekBar seekBar) {
						
					}
					public void onStartTrackingTouch(SeekBar seekBar) {
						
					}
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						// Clamps the value to at least 1: dragging to 0 snaps the bar back to 1
						// and stores 1.
						if(progress<1)
						{
							seekBar.setProgress(1);
							progress=1;
						}
						unlockTimesTxt.setText("No of Times to Unlock: "+progress);
						// Each change is committed at once, so the dialog has no cancel step; the
						// OK button only dismisses it.
						preferences.setunlocktimesPref(progress);
						
					}
				});
				Button dialogButton = (Button)dialog.findViewById(R.id.okBtn);
				dialogButton.setOnClickListener(new OnClickListener() 
				{
					public void onClick(View v) 
					{
						dialog.dismiss();
					}
				});
				dialog.show();
				return true;
			}
		});
		
		Preference rateAppPref=findPreference(getResources().getString(R.string.rate_this_app_pref_key));
		rateAppPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			
			public boolean onPreferenceClick(Preference preference) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getApplicationContext().getPackageName()));
				startActivity(i);
				return true;
			}
		});
		
		View experienceItNowBtn=findViewById(R.id.expierenceItNowBtn);
		experienceItNowBtn.setOnClickListener(new OnClickListener() 
		{
			
			public void onClick(View v) 
			{
				// The settings activity finishes before ApplicaitonScreen is launched in a new
				// task. CLEAR_TOP closes any activities stacked above an instance that is already
				// running instead of adding another.
				finish();
				Intent lockIntent = new Intent(PrefAct.this, ApplicaitonScreen.class);
				lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				lockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PrefAct.this.startActivity(lockIntent);
			}
		});
		ListPreference backgroundPref=(ListPreference)findPreference(getResources().getString(R.string.pref_background_key));
		int indx=0;
		String currentBackgroundValue=preferences.getCurrentBackground();
		String backgroundValues[]=getResources().getStringArray(R.array.backgroundValues);
		// Maps the stored background value to its position among the first nine backgroundValues
		// entries for setValueIndex. For example, a value equal to backgroundValues[3] selects
		// index 3, and a value that matches none of the entries checked leaves index 0.
		if(currentBackgroundValue.equals(backgroundValues[0]))
		{
			indx=0;
		}
		else if(currentBackgroundValue.equals(backgroundValues[1]))
		{
			indx=1;
		}
		else if(currentBackgroundValue.equals(backgroundValues[2]))
		{
			indx=2;
		}
		else if(currentBackgroundValue.equals(backgroundValues[3]))
		{
			indx=3;
		}
		else if(currentBackgroundValue.equals(backgroundValues[4]))
		{
			indx=4;
		}
		else if(currentBackgroundValue.equals(backgroundValues[5]))
		{
			indx=5;
		}
		else if(currentBackgroundValue.equals(backgroundValues[6]))
		{
			indx=6;
		}
		else if(currentBackgroundValue.equals(backgroundValues[7]))
		{
			indx=7;
		}
		else if(currentBackgroundValue.equals(backgroundValues[8]))
		{
			indx=8;
		}
		backgroundPref.setValueIndex(indx);

		
	}
	@Override
	public void onResume() 
	{
		super.onResume();
		enableLockScreenOnMobile();
		
	}
	@Override
	public void onBackPressed() 
	{
		// Offline, back simply finishes. Online, the exit dialog is shown with the ad name and
		// icon hidden until the async load fills them in.
		if(checkInternetConnection())
		{
			exitDialog= new Dialog(this);
			exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			exitDialog.setContentView(R.layout.in_house_ad_dialog);
			inHouseAdNameTxt=(TextView)exitDialog.findViewById(R.id.inHouseAdNameTxt);
			inHouseAdNameTxt.setVisibility(View.INVISIBLE);
			inHouseAdNameImgVw=(ImageView)exitDialog.findViewById(R.id.inHouseAdNameImgVw1);
			inHouseAdNameImgVw.setVisibility(View.INVISIBLE);
			inHouseProgressBar=(ProgressBar)exitDialog.findViewById(R.id.loadInHouseAdProgressBar);

			if(checkInternetConnection())
			{
				new LoadInHouseAdBackPressedAsync().execute("http://ads.example/inhouseads/phps/inhouseads_version_3.php?aname="+getString(R.string.in_house_account_name)+"&category="+getString(R.string.in_house_ad_category)+"&appId="+getString(R.string.current_app_id));
			}
			else
			{				
				inHouseProgressBar.setVisibility(View.INVISIBLE);
			}
			getItBtn=(Button)exitDialog.findViewById(R.id.getItBtn);
			// Disabled until onPostExecute has set inHouseAdAppDetail, whose package name the
			// click handler reads.
			getItBtn.setEnabled(false);
			getItBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					exitDialog.dismiss();
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+inHouseAdAppDetail.getPackageName()));
					startActivity(browserIntent);
				}
			});
			// The no button is the only path in this dialog that finishes the activity.
			exitDialog.findViewById(R.id.noBtn).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					exitDialog.dismiss();
					finish();
				}
			});
			exitDialog.show();
		}
		else 
		{
			finish();
		}
	}	

	/**
	 * Performs a blocking HTTP GET and returns the whole body as text, with a newline after each
	 * line, so only the AsyncTask calls it off the UI thread. Any network or I/O error propagates
	 * to the caller after the finally block has cleaned up.
	 */
	public String getJsonString(String urlStr) throws Exception
	{
		HttpClient client = new DefaultHttpClient();
		BufferedReader rd = null;
		try
		{
			HttpGet request = new HttpGet(urlStr); 
			HttpResponse response = client.execute(request);
			rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuilder sb = new StringBuilder();
			String line = rd.readLine();
			sb.append(line + "\n");
			while ((line = rd.readLine()) != null)
			{
				sb.append(line + "\n");
			}
			return sb.toString();
		}
		finally
		{
			// Closing the reader closes the content stream; shutting down releases the client's connections.
			if (rd != null) rd.close();
			client.getConnectionManager().shutdown();
		}
	}


	/**
	 * Holds the app name, icon URL and package name of one ad entry from the JSON response.
	 */
	class InHouseAdAppDetail
	{
		String appName,imageURL,packageName;

		public InHouseAdAppDetail(String appName,String imageURL,String packageName)
		{
			this.appName=appName;
			this.imageURL=imageURL;
			this.packageName=packageName;
		}
		public String getAppName()
		{
			return appName;
		}

		public String getImageURL()
		{
			return imageURL;
		}

		public String getPackageName()
		{
			return packageName;
		}
	}
	private class LoadInHouseAdBackPressedAsync extends AsyncTask<String, Integer, String>
	{
		
		/**
		 * Errors are only logged, so a failed fetch passes null to onPostExecute.
		 */
		protected String doInBackground(String... params) 
		{
			String result = null;
			try
			{
				result=getJsonString(params[0]);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return result;
		}

		
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try 
			{
				// A null or non-array result throws here and lands in the catch, which shows the
				// failure toast. Each array element replaces inHouseAdAppDetail, so the last entry
				// is the one displayed.
				JSONArray categoryArr=new JSONArray(result);
				for(int i=0;i<categoryArr.length();i++)
				{
					JSONObject adJson=categoryArr.getJSONObject(i);
					inHouseAdAppDetail=new InHouseAdAppDetail(adJson.getString("APP_NAME"), adJson.getString("ICON_URL"), adJson.getString("PACKAGE_NAME"));
				}				
				// The name, icon and button are revealed and the spinner hidden only after parsing
				// succeeds and an ad detail exists.
				inHouseAdNameTxt.setText(inHouseAdAppDetail.getAppName());
				getItBtn.setEnabled(true);
				inHouseAdNameTxt.setVisibility(View.VISIBLE);
				imageLoaderBackPressed.DisplayImageOnImageVw(inHouseAdAppDetail.getImageURL(), PrefAct.this, inHouseAdNameImgVw, PrefAct.this);
				inHouseAdNameImgVw.setVisibility(View.VISIBLE);
				inHouseProgressBar.setVisibility(View.INVISIBLE);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Unable to load inHouse Ad", Toast.LENGTH_LONG).show();
			}
		}
	}

	public void enableLockScreenOnMobile() 
	{
		// Only starts the service. When the flag is off it does nothing, so stopping is left to
		// onCreate and the enable listener.
		if(preferences.isLockScreenEnabledOnMobile())
		{
			Intent i = new Intent(this, LockScreenService.class);
			startService(i);
		}
	}

	private boolean checkInternetConnection() 
	{
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Online means there is an active network that reports both available and connected. With
		// no active network the result is false.
		return cm.getActiveNetworkInfo()!=null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
	}	
}
