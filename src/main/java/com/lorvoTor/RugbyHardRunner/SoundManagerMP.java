/*
 * Keeps one MediaPlayer per slot in a 28-entry array, filled by addSound once initSounds has
 * stored the context. Play, stop, status and volume skip an empty slot, so unloaded or released
 * sounds are ignored. A slot index outside 0 to 27 throws. getIsPlaying and setFactorVolume
 * exchange whole per-slot arrays with the caller.
 */
package com.lorvoTor.RugbyHardRunner;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the game's sounds, one MediaPlayer per slot.
 */
public class SoundManagerMP {
  private static final int NBSLOT = 28;
  private Context context = null;
  MediaPlayer players[] = new MediaPlayer[NBSLOT];

  public void initSounds(Context _context) {
    context = _context;
  }

  public void addSound(int slot, int resId) {
    players[slot] = MediaPlayer.create(context, resId);
  }

  public void playSound(int slot) {
    play(slot, false);
  }

  public void playLoopedSound(int slot) {
    play(slot, true);
  }

  /**
   * Rewinds before starting, so a replay restarts from the beginning rather than resuming.
   */
  private void play(int slot, boolean loop) {
    MediaPlayer mp = players[slot];
    if (mp == null) return;
    mp.setLooping(loop);
    mp.seekTo(0);
    mp.start();
  }

  public void stopSound(int slot) {
    MediaPlayer mp = players[slot];
    if (mp == null) return;
    // Pauses only a playing player, and then always rewinds, so the next play starts from zero.
    if (mp.isPlaying()) mp.pause();
    mp.seekTo(0);
  }

  public int[] getIsPlaying() {
    // A fresh array where empty or idle slots stay 0.
    int isp[] = new int[NBSLOT];
    for (int i = 0; i < NBSLOT; i++) {
      if (players[i] != null && players[i].isPlaying()) isp[i] = 1;
    }
    return isp;
  }

  /**
   * factor must hold at least 28 entries. The same value goes to both channels.
   */
  public void setFactorVolume(float[] factor) {
    for (int i = 0; i < NBSLOT; i++) {
      if (players[i] != null) players[i].setVolume(factor[i], factor[i]);
    }
  }

  // Later calls find empty slots and do nothing.
  public void cleanup() {
    for (int i = 0; i < NBSLOT; i++) {
      if (players[i] != null) players[i].release();
      players[i] = null;
    }
  }
}
