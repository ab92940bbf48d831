/*
 * Runs a started service that keeps posting one prebuilt notification which opens AppActivity when
 * tapped. onCreate builds that notification and the notification manager, then starts a
 * MessageThread that loops while isRunning: each pass reads the delay from the private
 * "MICUBE_PREF" preferences, sleeps that many seconds, then posts with ID 0, so each post replaces
 * the previous one. Both fields are assigned before the thread starts, so the thread never reads
 * them unset. onDestroy ends the whole process.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.valmeria.pizza.R;

public class MessageService extends Service 
{
	private MessageThread messageThread = null;
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private int messageNotificationID = 1000;
    private Notification notification = null;
    private NotificationManager notificationManager = null;
    
    final String TAG = "MessageService";
    String NOTIFICATION_PREF_NAME = "notification_interval";
    
    
	@Override
	public IBinder onBind(Intent intent) 
	{
		// Returning null means clients cannot bind; the service only runs when started.
		return null;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() 
	{

		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		
		CharSequence contentTitle = getString(R.string.app_name);
	    CharSequence contentText = getString(R.string.notificationBody);
	    Intent notificationIntent = new Intent(this, AppActivity.class);
	    // Tapping the notification launches AppActivity through this intent, using request code 0
	    // and no flags.
	    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
	    
	    NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
	    // With auto-cancel on, the notification is removed once the user taps it.
	    notification = builder.setContentIntent(contentIntent)
	            .setSmallIcon(R.drawable.icon)
	            .setTicker(contentTitle)
	            .setWhen(System.currentTimeMillis())
	            .setAutoCancel(true)
	            .setContentTitle(contentTitle)
	            .setContentText(contentText)
	            .build();
	    
	    
		messageThread = new MessageThread();
        messageThread.isRunning = true;
        // The thread sleeps before its first post, so the first notification appears only after
        // one full delay.
        messageThread.start();
        
        Log.d(TAG, "onCreate() ");
        
   		super.onCreate();
	}
    
	// Delay between notifications, in seconds
	public long getNotificationDelayTime()
	{
		SharedPreferences pref = getSharedPreferences("MICUBE_PREF", Activity.MODE_PRIVATE);
		long delayTime = 178888L;
		
		if (pref != null)
		{
			// The value is stored as a long; a missing key gives the same default as the fallback
			// above.
			delayTime = pref.getLong(NOTIFICATION_PREF_NAME, 178888L);			
		}
		else
		{
			Log.w(TAG, "getNotificationDelayTime ERROR!!! SharedPreferences == null");
		}
			
		return delayTime;
	}
	
	@Override
	public void onDestroy() 
	{		
		// Exiting the process also stops MessageThread, since nothing else clears isRunning.
		System.exit(0);
	}
    
    class MessageThread extends Thread
    {
        public boolean isRunning = true;

        @Override
        public void run()
        {
            while(isRunning) {
                try {
                	// The delay is re-read on every pass, so a changed preference applies from the
                	// next wait.
                	long delaySec = getNotificationDelayTime();
                	Log.d(TAG, "delaySec: " + delaySec);
                	
                	// Seconds are turned into milliseconds, e.g. 60 becomes 60000; a negative
                	// stored value makes sleep throw IllegalArgumentException, which is not caught
                	// here.
                	Thread.sleep(delaySec * 1000);
                	notificationManager.notify(0, notification);
                	
                } catch(InterruptedException e) {
                    // An interrupt is only logged, so that post is skipped and the loop starts a
                    // new wait.
                    e.printStackTrace();
                }
            }
        }
    } // Messagethread *************************** End  
}
