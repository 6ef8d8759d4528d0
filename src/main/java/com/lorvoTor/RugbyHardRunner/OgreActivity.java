/*
 * Builds a MyRenderer sized to the screen, with language, device-class and diagonal-size hints,
 * and installs it in a GLSurfaceView as the content view. It then starts the expansion download,
 * or tells the renderer its assets are ready when no download is needed. While resumed, a
 * main-thread runnable polls the renderer's flag fields every 500 ms and turns them into an ad
 * dialog or a store page. Pausing stops the polling, and back marks the renderer for closing
 * before finishing.
 */
package com.lorvoTor.RugbyHardRunner;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

import java.util.Locale;

/**
 * Launcher activity: hosts the engine's GLSurfaceView and acts on the requests MyRenderer raises.
 */
public class OgreActivity extends Activity {
  MyRenderer renderer = null;
  private GLSurfaceView glsurface = null;
  private final Handler handler = new Handler();

  // Polls the renderer's request flags on the main thread while resumed.
  private final Runnable pollRequests = new Runnable() {
    public void run() {
      if (renderer.showAd) {
        // Clearing the request before showing keeps the next poll from opening a second dialog.
        // isOnAd stays true until the dialog's dismiss callback resets it.
        renderer.showAd = false;
        renderer.isOnAd = true;
        AdStandIn.show(OgreActivity.this, () -> renderer.isOnAd = false);
      }
      if (renderer.showAdReward) {
        renderer.showAdReward = false;
        renderer.isOnAdReward = true;
        AdStandIn.show(OgreActivity.this, () -> renderer.isOnAdReward = false);
      }
      if (renderer.askrateit) {
        renderer.askrateit = false;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
      }
      // Reschedules itself, so one post keeps polling until onPause removes it.
      handler.postDelayed(this, 500);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DisplayMetrics dm = getResources().getDisplayMetrics();
    // Only a default locale whose language is French gives 1; every other language gives 0.
    int language = Locale.getDefault().getLanguage().equals("fr") ? 1 : 0;
    // 2 when the smallest screen width is at least 600 dp, otherwise 1.
    int deviceType = getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 2 : 1;
    // Diagonal in inches from pixels over dots per inch per axis. For example, 1080x1920 px at 480
    // dpi gives 2.25 and 4.0 inches, a hypot of about 4.59, rounded to 5.
    int deviceInch = (int) Math.round(Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi));
    renderer = new MyRenderer(dm.widthPixels, dm.heightPixels, this, language, deviceType, deviceInch);
    glsurface = new GLSurfaceView(this);
    renderer.glsurface = glsurface;
    renderer.assetMgr = getAssets();
    glsurface.setRenderer(renderer);
    setContentView(glsurface);
    try {
      // allAssetOk runs only when the expansion file is already present. Otherwise the call has
      // started the download service and the renderer is not told.
      if (DownloaderClientMarshaller.startDownloadServiceIfRequired(this, getIntent(), MyDownloaderService.class)
          == DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
        renderer.allAssetOk();
      }
    } catch (NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    glsurface.onResume();
    renderer.onResume();
    // Paired with removeCallbacks in onPause, so polling runs only while the activity is resumed.
    handler.post(pollRequests);
  }

  @Override
  protected void onPause() {
    super.onPause();
    glsurface.onPause();
    renderer.onPause();
    handler.removeCallbacks(pollRequests);
  }

  @Override
  public void onBackPressed() {
    // Set before finish so the renderer can see the close request on its next frames.
    renderer.needtoclose = true;
    finish();
  }
}
