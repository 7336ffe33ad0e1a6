/*
 * Handles GCM intents in two ways. An intent carrying a registration id has that id cached in
 * A.cache and sent to the server through Api.registerGcmId with no callback. Otherwise a data
 * message whose "type" is "msg" becomes a system notification. Tapping it opens NewsDetailActivity
 * when a news id is present, or InitActivity when neither a dm nor a news id is present. The
 * fields nManager and context are reassigned on every onReceive.
 */
package com.zenbebex.emage.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.activity.init.InitActivity;
import com.zenbebex.emage.activity.newsdetail.NewsDetailActivity;
import com.zenbebex.shuttle.R;

import myandroid.tools.Develop;

public class PushReceiver extends BroadcastReceiver{
	
	/**
	 * Extra key under which a registration intent carries the GCM registration id.
	 */
	final String KEY_GCMID = "registration_id";
	NotificationManager nManager;
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
		String messageType = gcm.getMessageType(intent);
		this.context = context;
		nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Registration is checked first, so an intent carrying an id is never treated as a
		// message.
		if(intent.hasExtra(KEY_GCMID) && bundle.getString(KEY_GCMID) != null)
		{
			String gcmId = bundle.getString(KEY_GCMID);
			A.cache.setGcmId(gcmId);
			Develop.e(this, "gcmId:"+gcmId);
			Api.registerGcmId(gcmId, null);
		}
		else
		{
			if(GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType))
			{
			}
			else if(GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType))
			{
			}
			else if(GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
			{
				Develop.e(this, "MESSAGE_TYPE_MESSAGE");
				// Only messages with a "type" extra are handled; only the "msg" type posts a
				// notification.
				if(bundle.containsKey("type"))
				{
					String type = bundle.getString("type");
					if(type.equals("dm"))
					{
						String dm = bundle.getString("dm");
						String nickName = bundle.getString("member");
						String time = bundle.getString("time");
					}
					else if(type.equals("msg"))
					{
						String subject = bundle.getString("msg_subject");
						String content = bundle.getString("msg_content");
						String dm = null;
						// dm and news count as present only when the extra exists and is
						// non-empty.
						if(intent.hasExtra("dm") && bundle.getString("dm").length() != 0)
							dm = bundle.getString("dm");
						
						String news = null;
						if(intent.hasExtra("news") && bundle.getString("news").length() != 0)
							news = bundle.getString("news");
						
						int flag = Intent.FLAG_ACTIVITY_NEW_TASK;
						
						Intent intentt = new Intent();
						
						
						Develop.e(this, "dm:"+dm);
						Develop.e(this, "news"+news);				
						
						
						
						// When both are given, dm is checked before news, and the init screen is
						// the fallback target.
						if(dm != null)
						{
						}
						else if(news != null)
						{
							intentt.setClass(context, NewsDetailActivity.class);
							intentt.putExtra("newsDetail", news);
						}
						else
						{
							intentt.setClass(context, InitActivity.class);
						}
						
						// Wraps the chosen intent so that tapping the notification launches it.
						PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intentt, flag);
						
						
						// Subject serves as both title and ticker, the default notification sound
						// plays, and the launcher icon is decoded as the large icon.
						Notification notification = new Notification.Builder(context)
							.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
							.setSmallIcon(R.drawable.ic_launcher)
							.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
							.setContentTitle(subject)
						.setTicker(subject)
						.setContentText(content)
						.setContentIntent(pendingIntent).build();
						
						// The fixed id 0 makes each new message replace the previous notification
						// instead of stacking.
						nManager.notify(0, notification);
					}
				}
			}
		}
	}
	
	public void showNotification(String newsId)
	{
		
	}
}
