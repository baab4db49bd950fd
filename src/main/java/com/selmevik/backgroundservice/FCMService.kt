/*
 * Receives Firebase Cloud Messaging callbacks. It stores each new registration token in the app's
 * shared preferences. Each incoming data message becomes a system notification plus a local
 * broadcast. The "message" data value does two jobs: it is looked up as a "push_code_" string
 * resource for the notification text, and it is the action of the local broadcast, so in-app
 * receivers registered for that action hear about the push. Tapping the notification opens
 * MainActivity.
 */
package com.selmevik.backgroundservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.constant.UserPreferences
import app.core.util.ServiceTagFormatter as Colors
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.selmevik.ui.activity.MainActivity
import com.scvrepairs.R

class FCMService : FirebaseMessagingService(){

    override fun onNewToken(token: String) {
        val userPreferences = UserPreferences.getInstance(this)
        val editor = userPreferences.sharedPreferences.edit()
        // The token is saved under the key supplied by UserPreferences; apply() writes
        // asynchronously, so a read right afterwards sees the in-memory value.
        editor.putString(userPreferences.tokenKey, token)
        editor.apply()
        UserPreferences.getInstance(this).deviceToken?.length
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Log.d("FCMService", "From: " + remoteMessage.from + "  Data: " + remoteMessage.data.toString())
        // This is null when the payload has no "message" key, and the resource lookup below then
        // searches for "push_code_null".
        var info = remoteMessage.data["message"]

        // Resolve the push code to a localized string resource when one exists
        var message = "push_code_$info"
        try {
            // getIdentifier returns 0 when no string resource has that name, and getString(0)
            // throws NotFoundException; the catch leaves message as the raw key, for example
            // "push_code_42".
            message = getString(resources.getIdentifier(message, "string", packageName))
        }catch (e: Resources.NotFoundException){  }

        val notificationIntent = Intent(this, MainActivity::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Request code 0 and a fixed intent mean every push reuses the same PendingIntent slot;
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // This channel id must match the one created below, because from Android O onward the
        // channel, not the builder, decides importance, lights and vibration.
        val notificationBuilder = NotificationCompat.Builder(this, "handyman_notification_channel_2019")

        notificationBuilder.apply {
            setSmallIcon(R.mipmap.ic_stat_notification_icon)
            setColor(Colors.themeColor())
            setContentTitle(this@FCMService.getString(R.string.app_name))
            setContentText(message)
            setPriority(Notification.PRIORITY_DEFAULT)
            setCategory(Notification.CATEGORY_MESSAGE)
            setDefaults(Notification.DEFAULT_SOUND)
            setAutoCancel(true)
            setSound(defaultSoundUri)
            setContentIntent(pendingIntent)
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Creating a channel that already exists with the same values does nothing, so repeating
        // this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("handyman_notification_channel_2019", "Service notification", NotificationManager.IMPORTANCE_DEFAULT)
            channel.enableLights(true)
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id 3266 makes each new push replace the previous notification instead of
        // stacking another one.
        notificationManager.notify(3266, notificationBuilder.build())
        // The message value becomes the broadcast action, so only receivers filtering on that
        // exact string get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(android.content.Intent(info))

    }

}
