package com.google.android.vending.expansion.downloader.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

/**
 * Stand-in for the APK-expansion downloader library (served by no registry reached here): with no
 * network it schedules a retry alarm; with one its licence server refuses, so nothing downloads.
 */
public abstract class DownloaderService extends Service {
  public String state = null;

  public abstract String getPublicKey();

  public abstract byte[] getSALT();

  public abstract String getAlarmReceiverClassName();

  /** Licence server stand-in: it refuses every key and salt. */
  private static boolean isLicensed(String publicKey, byte[] salt) {
    return false;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    if (network == null || !network.isConnected()) {
      Intent retry = new Intent().setClassName(this, getAlarmReceiverClassName());
      ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
          System.currentTimeMillis() + 60000,
          PendingIntent.getBroadcast(this, 0, retry, PendingIntent.FLAG_IMMUTABLE));
      state = "waiting for network";
    } else if (!isLicensed(getPublicKey(), getSALT())) {
      state = "failed, unlicensed";
    }
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
