/*
 * Handles the install referrer broadcast: it binds the app tracker into ErrorReporter and reports
 * the referrer text as a message. Any failure is reported as fatal.
 */
package com.cs.drunkcamera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cs.errorlog.ErrorReporter;

public class InstallReferrerReceiver extends BroadcastReceiver {


	 @Override
	  public void onReceive(Context context, Intent intent) {
		 
		 try
		 {
 
				 // A missing extra gives null, which is passed on as the description.
				 String referrer= intent.getStringExtra("referrer");
				 // The broadcast may start the process before any activity has set the tracker.
				 ErrorReporter.setTracker(((AnalyticsApplication) context.getApplicationContext()).getTracker(AnalyticsApplication.TrackerName.APP_TRACKER));
				 
	 			 ErrorReporter.reportMessage(context,"Referrer: ",referrer);
		 }
		 catch (Exception ex)
		 {
			 ErrorReporter.reportException(context,ex,true);
		 }
	 }
}
