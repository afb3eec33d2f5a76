/*
 * Shows a splash layout and records a language code in AllConstants.detected_lang from the device
 * locale. After a 5000 ms delay it starts MainActivity, then finishes itself so the splash does
 * not stay on the back stack.
 */
package com.elvemex.memorymatch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

public class LogoActivity extends Activity {

	private ImageView iv_logo_title;
	private TextView tv_logo_loading;
	private Context cc;
	private String sDefSystemLanguage;
	private Locale current;
	private Handler handlerTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		InitObject();
		setLanguage();
		ShowLoading(5000);
	}

	public void ShowLoading(int t) {
		// Created on the main thread during onCreate, this Handler runs StartMainActivity on the
		// main thread after t milliseconds.
		handlerTimer = new Handler();
	    handlerTimer.postDelayed(new Runnable(){
	      
	        public void run() {
	        	StartMainActivity();		
	        }}, t);
	}
	
	@Override
	protected void onDestroy() {
		// Leaving the splash early drops the pending start of the main screen.
		handlerTimer.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void StartMainActivity(){
		Intent Mainintent = new Intent(LogoActivity.this, MainActivity.class);
		startActivity(Mainintent);
        finish();
	}

	public void InitObject() {
		cc = getApplicationContext();
		iv_logo_title = findViewById(R.id.iv_logo_title);
		tv_logo_loading = findViewById(R.id.tv_logo_loading);
	}
	
	/**
	 * Sets detected_lang to 1 when the default language is zh and the system locale prints as
	 * zh_CN in any case. It sets 2 for other zh locales such as zh_TW, and 3 for every other
	 * language. The language comes from Locale.getDefault() but the region check from the system
	 * configuration, so the two can disagree.
	 */
	public void DetectLocale(){
		
		sDefSystemLanguage = String.valueOf(Locale.getDefault().getLanguage());
		
		current = Resources.getSystem().getConfiguration().locale;

		if (sDefSystemLanguage.equalsIgnoreCase("zh")){
			if (String.valueOf(current).equalsIgnoreCase("zh_cn")){
				AllConstants.detected_lang = 1;
			}
			else{
				AllConstants.detected_lang = 2;
			}
		}
		else{
			AllConstants.detected_lang = 3;
		}
	}
	
	public void setLanguage(){		
		    DetectLocale();
	}
	
	/**
	 * requestWindowFeature must be called before setContentView, so this takes effect only if run
	 * before the layout is set.
	 */
	public void initWindow(){
		
		// requesting to turn the title OFF
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				// making it full screen
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);	
	}
	
	/**
	 * Returns the Settings.Secure.ANDROID_ID string for this device.
	 */
	public String get_phone_android_id() {
		String android_id = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
		return android_id;
	}

	private class MyLoadTask extends AsyncTask<Object, Void, String> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(LogoActivity.this);
			pDialog.setMessage("Loading. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
			
		@Override
		protected String doInBackground(Object... arg0) {		
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if(pDialog.isShowing()){		
				pDialog.dismiss();
				StartMainActivity();				
			}
		}}
}
