/*
 * Sends exceptions and messages through one static object set by setTracker. setTracker must be
 * called before any report, because neither method checks the field for null. A fatal exception is
 * also sent as a message carrying its stack trace.
 */
package com.cs.errorlog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.j;
import com.google.android.gms.analytics.k;

public class ErrorReporter {

	private static k tracker = null;
	
	
	public static void setTracker(k t)
	{
		tracker=t;		
	}
	
	public static void reportException(Context context,Exception ex,boolean fatal) {
		
		if(context!=null)
		{
			// A null exception is still reported, using a placeholder exception in its place.
			if(ex!=null)
			{
				tracker
				.a(new h.c()
				.a(new j(context,null)
				      .a(Thread.currentThread().getName(),ex)).a(fatal)
				      						   .a());
			
			if(fatal)
			{
				String description=ex.getMessage();
				try
				{
					// If building the stack trace fails, the plain message is kept.
					description=Log.getStackTraceString(ex); 
				}
				catch(Exception excp)
				{
				}				
				ErrorReporter.reportMessage(context, "Error: ",description);
			}
			}
			else
			{
				tracker
				.a(new h.c()
				.a(new j(context,null)
						.a(Thread.currentThread().getName(),new Throwable(new Exception("Undefined1")))).a(fatal)
									   		  		  				       .a());
				
			}
		}
	}
	

	
	public static void reportMessage(Context context,String category, String description)
	{
		if(context!=null)
		{
			try {
				// The app's version name is appended to the category after " - ". If the package
				// lookup fails, the category is sent unchanged.
				PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				if(pinfo!=null)
					category+=" - "+pinfo.versionName;

			}
			catch(PackageManager.NameNotFoundException e) {
			}
		}
					tracker.a(new h.b()
				            .a(context.getPackageName())
				            .b(category)
				            .c(description).a());
	}

	
}
