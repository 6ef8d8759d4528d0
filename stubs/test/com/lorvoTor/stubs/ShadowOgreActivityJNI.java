package com.lorvoTor.stubs;

import android.content.res.AssetManager;
import android.view.Surface;

import com.lorvoTor.RugbyHardRunner.OgreActivityJNI;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native engine, which cannot be built here: records what the Java side hands it
 * and answers from plain fields that a test or run sets. No game logic.
 */
@Implements(OgreActivityJNI.class)
public class ShadowOgreActivityJNI {
  public static AssetManager assets;
  public static Surface surface;
  public static int[] window;
  public static int[] render;
  // Sound requests, each consumed once read.
  public static int[] sound;
  public static int showAd, showAdReward, rateIt;
  public static float[] volume = new float[28];

  // The fields outlive a test: each run resets them first.
  public static void reset() {
    assets = null;
    surface = null;
    window = render = null;
    sound = new int[35];
    showAd = showAdReward = rateIt = 0;
    Arrays.fill(volume, 1f);
  }

  @Implementation
  protected static void __staticInitializer__() {
  }

  @Implementation
  protected static void create(AssetManager mgr) {
    assets = mgr;
  }

  @Implementation
  protected static void initWindow(Surface s, int w, int h, int language, int deviceType, int deviceInch) {
    surface = s;
    window = new int[] {w, h, language, deviceType, deviceInch};
  }

  @Implementation
  protected static void nativeRender(int i0, int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8,
      int i9, int i10, int i11, int i12, int i13, int i14, int i15, int i16, int i17, int i18, int i19, int i20,
      int i21, int i22, int i23, int i24, int i25, int i26, int i27, int accelY, int accelZ) {
    render = new int[] {i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13, i14, i15, i16, i17, i18,
        i19, i20, i21, i22, i23, i24, i25, i26, i27, accelY, accelZ};
  }

  @Implementation
  protected static int nativeGetSound(int slot) {
    int request = sound[slot];
    sound[slot] = 0;
    return request;
  }

  @Implementation
  protected static int nativeGetShowAd() {
    return showAd;
  }

  @Implementation
  protected static int nativeGetShowAdReward() {
    return showAdReward;
  }

  @Implementation
  protected static int nativeGetRateIt() {
    return rateIt;
  }

  @Implementation
  protected static float nativePostRender(int slot) {
    return volume[slot];
  }
}
