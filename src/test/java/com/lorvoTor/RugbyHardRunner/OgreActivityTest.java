/*
 * Runs OgreActivity under Robolectric, with the native calls routed to ShadowOgreActivityJNI's
 * static fields, which record arguments and supply engine answers. Each test drives frames by
 * calling onDrawFrame directly and drives polling by advancing the main looper. The tests check
 * startup wiring, sound, tilt, pause, ad and rate handling, back, the download service and the
 * retry alarm.
 */
package com.lorvoTor.RugbyHardRunner;

import static com.lorvoTor.stubs.ShadowOgreActivityJNI.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.SurfaceTexture;
import android.hardware.*;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.*;
import java.io.File;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class OgreActivityTest {
  ActivityController<OgreActivity> controller;
  OgreActivity activity;
  MyRenderer renderer;
  MediaPlayer[] players;

  @Before
  public void setUp() {
    // The shadow's static fields outlive a test, so they are reset before the activity is built.
    reset();
    ShadowEnvironment.addExternalDir("storage");
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    // Registers an accelerometer so the renderer can find a default one and the tilt test can send
    // events to it.
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class))
        .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    controller = Robolectric.buildActivity(OgreActivity.class).setup();
    activity = controller.get();
    renderer = activity.renderer;
    // Copied because cleanup nulls the renderer's slots, and the back test still needs the
    // released players.
    players = renderer.mSoundManager.players.clone();
  }

  private void frame() {
    // Cleared first so a frame that skips nativeRender leaves render null.
    render = null;
    renderer.onDrawFrame(null);
  }

  private void pollRequests() {
    // Advancing 500 ms runs exactly one poll of the activity's request runnable.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  private float leftVolume(int slot) {
    return shadowOf(players[slot]).getLeftVolume();
  }

  private Intent startedService() {
    return shadowOf(activity.getApplication()).getNextStartedService();
  }

  @Test
  public void startWiresRendererAndChecksExpansionFile() throws Exception {
    assertSame(shadowOf(activity).getContentView(), renderer.glsurface);
    assertSame(activity.getAssets(), renderer.assetMgr);
    assertEquals(MyDownloaderService.class.getName(), startedService().getComponent().getClassName());
    // With the main expansion file present, a second launch gets NO_DOWNLOAD_REQUIRED and starts
    // no service.
    File obb = new File(activity.getObbDir(), "main.1.com.lorvoTor.RugbyHardRunner.obb");
    obb.createNewFile();
    Robolectric.buildActivity(OgreActivity.class).setup();
    assertNull(startedService());
    assertTrue(obb.delete());
  }

  @Test
  public void surfaceCreatedStartsEngineThenFramesRender() {
    Surface given = new Surface(new SurfaceTexture(0));
    // The holder returns a known Surface, so the test can check that the same object reaches
    // initWindow.
    renderer.glsurface = new GLSurfaceView(activity) {
      public SurfaceHolder getHolder() {
        return new ShadowSurfaceView.FakeSurfaceHolder() {
          public Surface getSurface() {
            return given;
          }
        };
      }
    };
    renderer.onSurfaceCreated(null, null);
    assertSame(activity.getAssets(), assets);
    assertSame(given, surface);
    // Width and height in pixels, then language 0 (not French), device type 1 (smallest width
    // under 600 dp) and a 4-inch diagonal.
    assertArrayEquals(new int[] {320, 470, 0, 1, 4}, window);
    frame();
    assertEquals(1, render[0]);
  }

  @Test
  public void soundRequestsPlayStopLoopAndSetVolume() {
    // Request 1 plays slot 8 once, while slot 7 is started looping. Volume factors come from
    // nativePostRender per slot.
    sound[8] = 1;
    sound[7] = 1;
    volume[8] = 0.5f;
    frame();
    assertTrue(players[8].isPlaying());
    assertFalse(players[8].isLooping());
    assertTrue(players[7].isLooping());
    assertEquals(0.5f, leftVolume(8), 0);
    // Request 2 stops slot 8 and rewinds it to position 0. render[7] shows looped slot 7 still
    // reported as playing.
    sound[8] = 2;
    frame();
    assertFalse(players[8].isPlaying());
    assertEquals(0, players[8].getCurrentPosition());
    assertEquals(1, render[7]);
  }

  @Test
  public void tiltIsSentWithRenderAndYFlipsWhenXIsNegative() {
    SensorManager sensors = activity.getSystemService(SensorManager.class);
    // Values x -9.8, y 0.5, z 0.5 must arrive as -100 and 135 in the last two render arguments.
    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {-9.8f, 0.5f, 0.5f}).build());
    frame();
    assertEquals(-100, render[28]);
    assertEquals(135, render[29]);
  }

  @Test
  public void pausedOrLockedSkipsRenderAndMutes() {
    // Both a paused activity and a restricted-input keyguard skip nativeRender and set slot 0's
    // volume to 0. Resuming restores 1.
    controller.pause();
    frame();
    assertNull(render);
    assertEquals(0, leftVolume(0), 0);
    controller.resume();
    frame();
    assertNotNull(render);
    assertEquals(1, leftVolume(0), 0);
    shadowOf(activity.getSystemService(KeyguardManager.class)).setInRestrictedInputMode(true);
    frame();
    assertNull(render);
    assertEquals(0, leftVolume(0), 0);
  }

  @Test
  public void adRequestShowsDialogAndMutesUntilClosed() {
    // A frame copies the request into renderer.showAdReward, and one poll shows the dialog and
    // clears that flag.
    showAdReward = 1;
    frame();
    pollRequests();
    assertFalse(renderer.showAdReward);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    frame();
    assertEquals(0, leftVolume(0), 0);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Runs the dismiss callback, which clears isOnAdReward, so the next frame restores full
    // volume.
    shadowOf(Looper.getMainLooper()).idle();
    frame();
    assertEquals(1, leftVolume(0), 0);
  }

  @Test
  public void rateRequestOpensStorePage() {
    rateIt = 1;
    frame();
    pollRequests();
    assertFalse(renderer.askrateit);
    assertEquals("market://details?id=com.lorvoTor.RugbyHardRunner",
        shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void backReleasesEverySoundOnNextFrames() {
    // END state on the cloned player shows that release was called once the close request reached
    // the renderer.
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
    frame();
    frame();
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[0]).getState());
  }

  @Test
  public void downloadWaitsForNetworkElseIsRefusedUnlicensed() {
    MyDownloaderService service = Robolectric.setupService(MyDownloaderService.class);
    // With the default connected network the licence check refuses and no alarm is set. With no
    // network a retry alarm targets MyAlarmReceiver.
    service.onStartCommand(null, 0, 1);
    assertEquals("failed, unlicensed", service.state);
    ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
    assertNull(alarms.getNextScheduledAlarm());
    shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    service.onStartCommand(null, 0, 2);
    Intent retry = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
    assertEquals(MyAlarmReceiver.class.getName(), retry.getComponent().getClassName());
  }

  @Test
  public void alarmRestartsDownloadService() {
    // Drops the service started during setup, so the next started service must come from the
    // receiver.
    shadowOf(activity.getApplication()).clearStartedServices();
    new MyAlarmReceiver().onReceive(activity, new Intent());
    assertEquals(MyDownloaderService.class.getName(), startedService().getComponent().getClassName());
  }
}
