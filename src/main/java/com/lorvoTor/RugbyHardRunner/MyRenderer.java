/*
 * Bridges an Android OpenGL surface to a native engine reached through OgreActivityJNI, and plays
 * the sounds that engine asks for. The constructor registers 28 sounds and starts listening to the
 * accelerometer; onSurfaceCreated hands the surface to native code. Each onDrawFrame then checks
 * the lock screen, passes scaled tilt values and per-sound playing states to the native render,
 * and reads back sound commands, ad and rating requests, and per-sound volume factors. onPause and
 * onResume toggle a flag that onDrawFrame checks, and stop or restart sensor updates.
 */
package com.lorvoTor.RugbyHardRunner;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class MyRenderer implements GLSurfaceView.Renderer, SensorEventListener {
  /**
   * Checked at the end of every frame; while true and a sound manager exists, that frame cleans
   * the sound manager up and clears initOK.
   */
  public boolean needtoclose = false;
  private boolean assetOK = false;
  private boolean initOK = false;
  Context context = null;
  public SoundManagerMP mSoundManager = null;
  public boolean adViewVisible=false;
  public boolean isOnPause=false;
  public boolean isOnLock=false;
  /**
   * This class never sets these two, but onDrawFrame reads them to mute every sound while an ad is
   * showing.
   */
  public boolean isOnAd=false;
  public boolean isOnAdReward=false;
  public GLSurfaceView glsurface = null;
  public AssetManager assetMgr=null;
  private SensorManager mSensorManager=null;
  private Sensor mAccelerometer=null;
  private float acceleroY=0; //accelerometer value on Y axis
  private float acceleroZ=0; //accelerometer value on Z axis
  private int width;
  private int height;
  /**
   * The native side exposes 35 sound slots for commands; only the first 28 (NBSOUND-7) also
   * exchange playing state and volume factors with the sound manager.
   */
  private int NBSOUND=35;
  private int language=0;
  private int iDeviceType=1;
  private int iDeviceInch=5;
  /**
   * onDrawFrame sets these to true when the native side asks; nothing in this class sets them back
   * to false.
   */
  public boolean showAd=false;
  public boolean showAdReward=false;
  public boolean askrateit=false;
    


  public MyRenderer(int w, int h, Context _context,int lang,int devicetype, int deviceinch) {
    width = w;
    height = h;
    context=_context;
    language=lang;
    iDeviceType=devicetype;
    iDeviceInch=deviceinch;
    
    // Sound ids here are the slot indices the native side uses in nativeGetSound and
    // nativePostRender; ids 3, 4, 5 and 11 all load the same clip.
    if (mSoundManager==null){
      mSoundManager = new SoundManagerMP();
      mSoundManager.initSounds(context);
      mSoundManager.addSound(0, R.raw.friendsfoes);
      mSoundManager.addSound(1, R.raw.bouton1);
      mSoundManager.addSound(2, R.raw.arg);
      mSoundManager.addSound(3, R.raw.walkstep1);
      mSoundManager.addSound(4, R.raw.walkstep1);
      mSoundManager.addSound(5, R.raw.walkstep1);
      mSoundManager.addSound(6, R.raw.mountainranges);
      mSoundManager.addSound(7, R.raw.foulestade);
      mSoundManager.addSound(8, R.raw.houra2);
      mSoundManager.addSound(9, R.raw.buzz);
      mSoundManager.addSound(10, R.raw.respiration3);
      
      mSoundManager.addSound(11, R.raw.walkstep1);
      mSoundManager.addSound(12, R.raw.walkstep2);
      mSoundManager.addSound(13, R.raw.walkstep3);
      mSoundManager.addSound(14, R.raw.walkstep4);
      mSoundManager.addSound(15, R.raw.walkstep5);
    
      mSoundManager.addSound(16, R.raw.slidesound);
      mSoundManager.addSound(17, R.raw.transition);
      mSoundManager.addSound(18, R.raw.zonepoints);
      mSoundManager.addSound(19, R.raw.chronobonus);      
      mSoundManager.addSound(20, R.raw.bip1);      
      mSoundManager.addSound(21, R.raw.bip2);      
    
      mSoundManager.addSound(22, R.raw.whistle);
      mSoundManager.addSound(23, R.raw.ballkick);
      
      mSoundManager.addSound(24, R.raw.cheer1);
      mSoundManager.addSound(25, R.raw.cheer2);
      mSoundManager.addSound(26, R.raw.cheer3);
      mSoundManager.addSound(27, R.raw.ohh);
     }
    
    // Listening starts as soon as the renderer is built; onPause and onResume later stop and
    // restart it.
    mSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
    mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    
  }

  public void allAssetOk() {
    assetOK = true;
  }

  /**
   * glsurface and assetMgr must be assigned before the surface is created, since both are used
   * here without checks.
   */
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    
    System.out.println("XXXXXXXXXXXXXXX   onSurfaceCreated  XXXXXXXXXXX");

    SurfaceHolder holder = glsurface.getHolder();
    System.out.println(holder.getSurface().isValid());
    
    // The native side is created with the asset manager first, then given the surface together
    // with the size, language and device values stored by the constructor.
    OgreActivityJNI.create(assetMgr);
    OgreActivityJNI.initWindow(holder.getSurface(),width,height,language,iDeviceType,iDeviceInch);
    
    if (mSoundManager!=null)
      mSoundManager.playLoopedSound(0);

  }

  /**
   * The size is not updated here; the native window keeps the width and height passed to the
   * constructor.
   */
  public void onSurfaceChanged(GL10 gl, int width, int height) {
  }

  public void onDrawFrame(GL10 gl) {

isOnLock=false;
// The lock state is queried again every frame, so rendering stops while the keyguard is up and
// resumes once it is gone.
KeyguardManager myKM =(KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
if(myKM.inKeyguardRestrictedInputMode()) {
  // it is locked
isOnLock=true;
}

int accelY=(int)(acceleroY*200);
int accelZ=(int)(acceleroZ*270);

 // Without a sound manager, every playing state passed to the native render stays 0.
 int isp[]=new int[NBSOUND-7];
    if (mSoundManager!=null){
 isp=mSoundManager.getIsPlaying();
    }
    
// Paused or locked frames skip rendering, but sound commands, requests and volumes below are still
// polled.
if (!isOnPause && !isOnLock)
{
	

  OgreActivityJNI.nativeRender(isp[0], isp[1], isp[2], isp[3], isp[4], isp[5], isp[6], isp[7], isp[8],
      isp[9], isp[10], isp[11], isp[12],isp[13], isp[14], isp[15], isp[16], isp[17], isp[18], isp[19], isp[20],
      isp[21], isp[22], isp[23], isp[24],isp[25], isp[26], isp[27],accelY,accelZ);


}
    

    // Each slot returns 0 for no action, 1 for play and 2 for stop; the sum is positive only if at
    // least one slot holds a command.
    int[] tab = new int[NBSOUND];
    int SoundAction=0; // 1 play // 2 stop
    for(int i=0; i<NBSOUND; i++) {
      tab[i]=OgreActivityJNI.nativeGetSound(i);
      SoundAction=SoundAction+tab[i];
    }
  

    if (SoundAction>0 && mSoundManager!=null){

        // Slots 0, 6, 7 and 10 start looping sounds; every other handled slot plays once. Slots 3
        // to 5 and 28 to 34 are polled but trigger nothing here.
        if (tab[0]==1) mSoundManager.playLoopedSound(0);
        if (tab[0]==2) mSoundManager.stopSound(0);

        if (tab[1]==1) mSoundManager.playSound(1);
        if (tab[1]==2) mSoundManager.stopSound(1);

        if (tab[2]==1) mSoundManager.playSound(2);
        if (tab[2]==2) mSoundManager.stopSound(2);
        
        if (tab[6]==1) mSoundManager.playLoopedSound(6);
        if (tab[6]==2) mSoundManager.stopSound(6);
        
        if (tab[7]==1) mSoundManager.playLoopedSound(7);
        if (tab[7]==2) mSoundManager.stopSound(7);
        
        if (tab[8]==1) mSoundManager.playSound(8);
        if (tab[8]==2) mSoundManager.stopSound(8);
        
        if (tab[9]==1) mSoundManager.playSound(9);
        if (tab[9]==2) mSoundManager.stopSound(9);
        
        if (tab[10]==1) mSoundManager.playLoopedSound(10);
        if (tab[10]==2) mSoundManager.stopSound(10);
        
        if (tab[11]==1) mSoundManager.playSound(11);
        if (tab[11]==2) mSoundManager.stopSound(11);
        if (tab[12]==1) mSoundManager.playSound(12);
        if (tab[12]==2) mSoundManager.stopSound(12);
        if (tab[13]==1) mSoundManager.playSound(13);
        if (tab[13]==2) mSoundManager.stopSound(13);
        if (tab[14]==1) mSoundManager.playSound(14);
        if (tab[14]==2) mSoundManager.stopSound(14);
        if (tab[15]==1) mSoundManager.playSound(15);
        if (tab[15]==2) mSoundManager.stopSound(15);
        
        if (tab[16]==1) mSoundManager.playSound(16);
        if (tab[16]==2) mSoundManager.stopSound(16);
        
        if (tab[17]==1) mSoundManager.playSound(17);
        if (tab[17]==2) mSoundManager.stopSound(17);
        if (tab[18]==1) mSoundManager.playSound(18);
        if (tab[18]==2) mSoundManager.stopSound(18);
        if (tab[19]==1) mSoundManager.playSound(19);
        if (tab[19]==2) mSoundManager.stopSound(19);
        
        if (tab[20]==1) mSoundManager.playSound(20);
        if (tab[20]==2) mSoundManager.stopSound(20);
        if (tab[21]==1) mSoundManager.playSound(21);
        if (tab[21]==2) mSoundManager.stopSound(21);
        
        if (tab[22]==1) mSoundManager.playSound(22);
        if (tab[22]==2) mSoundManager.stopSound(22);
        if (tab[23]==1) mSoundManager.playSound(23);
        if (tab[23]==2) mSoundManager.stopSound(23);
        
        if (tab[24]==1) mSoundManager.playSound(24);
        if (tab[24]==2) mSoundManager.stopSound(24);
        if (tab[25]==1) mSoundManager.playSound(25);
        if (tab[25]==2) mSoundManager.stopSound(25);
        if (tab[26]==1) mSoundManager.playSound(26);
        if (tab[26]==2) mSoundManager.stopSound(26);
        
        if (tab[27]==1) mSoundManager.playSound(27);
        if (tab[27]==2) mSoundManager.stopSound(27);
        }

    
    if( OgreActivityJNI.nativeGetShowAd()==1) showAd=true;
    if( OgreActivityJNI.nativeGetShowAdReward()==1) showAdReward=true;
    if( OgreActivityJNI.nativeGetRateIt()==1) askrateit=true;
    
    
    
    if (mSoundManager!=null){
        // The native side gives one volume factor per sound after rendering; the whole array goes
        // to the sound manager in a single call.
        float _factorvolume[]=new float[NBSOUND-7];
        for(int i=0; i<NBSOUND-7; i++) {
         _factorvolume[i]=OgreActivityJNI.nativePostRender(i);
         // Any pause, lock or ad state overrides the native factor with 0, muting that sound for
         // the frame.
         if (isOnPause || isOnLock || isOnAd || isOnAdReward) _factorvolume[i]=0;
       }
        
       mSoundManager.setFactorVolume(_factorvolume);
       
       if (needtoclose)
       {
         if (mSoundManager!=null){
       mSoundManager.cleanup();
       initOK=false;
         }
           
       }
       
    }

  }





  /**
   * This sets a flag and stops tilt readings. The next frame skips rendering and mutes all sounds.
   */
  public void onPause() {
  System.out.println("XXXXXXXXXXXXXXX   onPause3  XXXXXXXXXXX");
  isOnPause=true;
  mSensorManager.unregisterListener(this);
 

  }

  /**
   * Clearing the flag lets the next frame render again, and re-registering restores tilt updates
   * stopped in onPause.
   */
  public void onResume() {
    System.out.println("XXXXXXXXXXXXXXX   onResume3  XXXXXXXXXXX");

   
    isOnPause=false;
    mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);

  }





  public void onAccuracyChanged(Sensor sensor, int accuracy) {
    
    
  }



  /**
   * Only accelerometer events change the stored tilt; other sensor types are ignored.
   */
  public void onSensorChanged(SensorEvent event) {
       
    if(event.sensor.getType()==Sensor.TYPE_ACCELEROMETER)
    {
    // The sign of the X reading picks the orientation, so Y is negated when X is negative, e.g. X
    // -3 with Y 2 stores -2.
    if (event.values[0] < 0)
      {
      acceleroY=-event.values[1];
      } else  acceleroY=event.values[1];
    }
    
    
    
    if(event.sensor.getType()==Sensor.TYPE_ACCELEROMETER) {
   acceleroZ=event.values[2];
  }
  }
}
