/*
 * Declares the native engine's entry points, loaded from the OgreJNI library on first use of the
 * class. create takes the asset manager and initWindow the surface and screen hints. Each frame,
 * nativeRender takes 28 per-slot playing flags plus two tilt values. The getters return sound
 * requests, ad and rate requests, and per-slot volume factors.
 */
package com.lorvoTor.RugbyHardRunner;

import android.content.res.AssetManager;
import android.view.Surface;

/**
 * JNI bridge to the native Ogre engine.
 */
public class OgreActivityJNI {
  static {
    System.loadLibrary("OgreJNI");
  }

  public static native void create(AssetManager mgr);

  public static native void initWindow(Surface surface, int w, int h, int language, int deviceType, int deviceInch);

  /**
   * The 28 flags line up with SoundManagerMP's slots, each 1 while that slot is playing.
   */
  public static native void nativeRender(int isp0, int isp1, int isp2, int isp3, int isp4, int isp5, int isp6,
      int isp7, int isp8, int isp9, int isp10, int isp11, int isp12, int isp13, int isp14, int isp15, int isp16,
      int isp17, int isp18, int isp19, int isp20, int isp21, int isp22, int isp23, int isp24, int isp25, int isp26,
      int isp27, int accelY, int accelZ);

  public static native int nativeGetSound(int slot);

  public static native int nativeGetShowAd();

  public static native int nativeGetShowAdReward();

  public static native int nativeGetRateIt();

  public static native float nativePostRender(int slot);
}
