/*
 * Handles each broadcast by asking the downloader client to start MyDownloaderService again if the
 * expansion file is still missing. A failed package lookup is only printed, so the broadcast ends
 * without rethrowing.
 */
package com.lorvoTor.RugbyHardRunner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

/**
 * Restarts the expansion download, if still required, when MyDownloaderService's retry alarm fires.
 */
public class MyAlarmReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, MyDownloaderService.class);
    } catch (NameNotFoundException e) {
      e.printStackTrace();
    }
  }
}
