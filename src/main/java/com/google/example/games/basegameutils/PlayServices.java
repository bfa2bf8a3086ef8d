/*
 * Connects the app to Google Play Games and exposes static entry points, called from native code,
 * for sign-in, leaderboards and achievements. Each result is reported back through the native
 * methods. The constructor must run first, because it fills the static activity and instance
 * fields and every entry point returns early while they are null. connect() then builds the shared
 * GoogleApiClient on the UI thread. The host activity must forward onStart, onStop and
 * onActivityResult, because mStarted and the sign-in flags decide when the client connects and
 * when a failed connection is resolved.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class PlayServices implements GoogleApiClient.ConnectionCallbacks,
  GoogleApiClient.OnConnectionFailedListener {  
  
  private static Activity app;
  private static PlayServices me;
  private static GoogleApiClient mGoogleApiClient;
  /**
   * Set by onStart and cleared by onStop, so connect() knows whether the client should connect as
   * soon as it is built or wait for the next onStart.
   */
  private static boolean mStarted = false;
  
  
  /**
   * Request code for the sign-in activity and for failure resolution; onActivityResult acts only
   * on this code, so the leaderboard (5) and achievement (4) screens return unnoticed.
   */
  private static final int RC_SIGN_IN = 9001;
  private boolean mResolvingConnectionFailure = false;
  /**
   * True only until the first handled connection failure, so the automatic resolution is tried
   * once; later attempts need signInClicked().
   */
  private boolean mAutoStartSignInflow = true;
  private boolean mSignInClicked = false;  
  

  private native void playConnected();
  private native void playConnectFailed();
  private native void playConnectionSuspended();
  private native void activityConnectionSuspended();
  private native void activityConnectionFailed();  

    
  /**
   * Although the fields are written through this, they are static, so the most recent instance
   * replaces the activity and instance used by every static call.
   */
  public PlayServices(Activity app){
      this.me = this;
      this.app=app;     
  }  
  
  private static boolean isSignedIn(){
      return GoogleSignIn.getLastSignedInAccount(app) != null;
  }
  
  private static void signInSilently() {
    GoogleSignInClient signInClient = GoogleSignIn.getClient(app,
        GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    signInClient.silentSignIn().addOnCompleteListener(app,
        new OnCompleteListener<GoogleSignInAccount>() {
          @Override
          public void onComplete(Task<GoogleSignInAccount> task) {
            if (task.isSuccessful()) {
              // The signed in account is stored in the task's result.
              GoogleSignInAccount signedInAccount = task.getResult();
            }
          }
        });
  }        

  /**
   * Results come back through onActivityResult under RC_SIGN_IN, but only if the host activity
   * forwards them.
   */
  private static void startSignInIntent() {
    GoogleSignInClient signInClient = GoogleSignIn.getClient(app,
        GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    Intent intent = signInClient.getSignInIntent();
    app.startActivityForResult(intent, RC_SIGN_IN);
  }  
  
    
  public static void connect(){
        if(me==null)
            return;
        if(mGoogleApiClient!=null)
            return;
        // The client is built on the UI thread, so it is still null right after connect() returns,
        // and entry points called before the posted task runs return early.
        app.runOnUiThread(new Runnable(){
            @Override
            public void run(){
                // A second connect posted before this ran finds the client already built.
                if(mGoogleApiClient!=null)
                    return;
                int resultCode = GoogleApiAvailability.getInstance()
                  .isGooglePlayServicesAvailable(app);

                // When Play Services is unavailable the client stays null, which leaves every
                // other entry point a no-op and lets a later connect() try again.
                if (resultCode != ConnectionResult.SUCCESS) {
                  return;
                }
                
                mGoogleApiClient = new GoogleApiClient.Builder(app)
                  .addConnectionCallbacks(me).addApi(Games.API)
                  .addOnConnectionFailedListener(me)
                  .addScope(Games.SCOPE_GAMES)
                  .build();                  
                  
                // When onStart has not run yet, the connection is deferred to onStart, which calls
                // connect() itself.
                if(mStarted){
                    mGoogleApiClient.connect();
                }
            }
        });
  }  
  
  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {
      if(mGoogleApiClient==null)
             return;
      // A resolution already started waits for onActivityResult to clear this flag, so repeated
      // failures meanwhile only reach the native callback below.
      if (mResolvingConnectionFailure) {
          //already in process
          return;
      }    
      // Both flags are cleared before the attempt, so a failure that follows it is not resolved
      // again unless the user clicks sign-in once more.
      if (mSignInClicked || mAutoStartSignInflow) {
        mAutoStartSignInflow = false;
        mSignInClicked = false;
        mResolvingConnectionFailure = true;
  
        // Attempt to resolve the connection failure using BaseGameUtils.
        if (!BaseGameUtils.resolveConnectionFailure(app,
            mGoogleApiClient, connectionResult,
            RC_SIGN_IN, "OtherError")) {
          // When no resolution was started, the flag is cleared so a later sign-in click can start
          // a new one.
          mResolvingConnectionFailure = false;
        }
      }
      
      // Reached on every failure past the guards, including one for which a resolution has just
      // been started.
      playConnectFailed();
      
  }
  
    
  
  @Override
  public void onConnected(Bundle connectionHint) {
      if(mGoogleApiClient==null)
          return;
      playConnected();
      
      
      // Connects again only while the activity is started, using the same flag that onStart and
      // onStop maintain.
      if(mStarted){
        mGoogleApiClient.connect();
      }      
  }  
  
  @Override
  public void onConnectionSuspended(int cause) {
     if(mGoogleApiClient==null)
         return;
     // Reconnects before telling native code, so the suspension is reported while the new attempt
     // is already under way.
     mGoogleApiClient.connect();
     playConnectionSuspended();
  }
  
  
  public  void onStart() {  
        if(me==null)
            return;
        mStarted = true;
        if (mGoogleApiClient==null)
            return;
        // The client may not exist yet if connect() has not run; in that case mStarted alone is
        // recorded and connect() uses it later.
        mGoogleApiClient.connect();
  }  
  
  public  void onStop() {
        if(me==null)
            return;
        mStarted = false;
        if (mGoogleApiClient==null)
            return;        
        // Disconnects but keeps the client, so the next onStart reconnects the same instance.
        mGoogleApiClient.disconnect();
  }      
  
  /**
   * Unlike the Activity callback it mirrors, the host must call this itself; it ignores every
   * request code but RC_SIGN_IN.
   */
  public  void onActivityResult(int requestCode, int resultCode,Intent intent){
      if(me==null)
          return;
      if(mGoogleApiClient==null)
          return;
      if(requestCode== RC_SIGN_IN ){
          mSignInClicked = false;
          mResolvingConnectionFailure = false;
          // On success the client reconnects and native code gets activityConnectionSuspended; any
          // other result code, including a cancel, gets activityConnectionFailed.
          if (resultCode == Activity.RESULT_OK) {
            mGoogleApiClient.connect();
            activityConnectionSuspended();
          } else {
            activityConnectionFailed();
          }          
      }
  }  
  
  public static void leaderboardRecord(String lbId,int score){
        if(me==null)
            return;
        if(mGoogleApiClient==null)
            return;
        try{
            Log.d("PlayServices","leaderboardRecord: " + lbId);
            // The account comes from the last sign-in and is not checked here; any
            // RuntimeException raised while building the client or submitting is logged and
            // swallowed.
            Games.getLeaderboardsClient(app, GoogleSignIn.getLastSignedInAccount(app))
                .submitScore(lbId, score);
        }catch(RuntimeException e){
            Log.d("PlayServices","excception: " + e.getMessage());            
        }
        
  }  
  
  public static void leaderboardOpen(String lbId){
      if(me==null)
          return;
      if(mGoogleApiClient==null)
          return;
      Log.d("PlayServices","leaderboardRecord: " + lbId);
      try{
        // "all" opens the list of every leaderboard, any other id opens that one
        if(lbId!=null && !"all".equals(lbId)){
            Games.getLeaderboardsClient(app, GoogleSignIn.getLastSignedInAccount(app))
                .getLeaderboardIntent(lbId).addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    app.startActivityForResult(intent, 5);
                }
            });                    
        }
        else
            Games.getLeaderboardsClient(app, GoogleSignIn.getLastSignedInAccount(app))
                .getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        app.startActivityForResult(intent, 5);
                    }
                });             
      }catch(RuntimeException e){
          Log.d("PlayServices","excception: " + e.getMessage());            
      }           
  }  
  
  public static void achievementsUnlock(String achivId){
        if(me==null)
            return;
        if(mGoogleApiClient==null)
            return;
        // Returns without effect while no player is signed in; there is no catch here, unlike the
        // leaderboard calls.
        if(!isSignedIn())
            return;
        Games.getAchievementsClient(app, GoogleSignIn.getLastSignedInAccount(app))
            .unlock(achivId);
  }  
  
  /**
   * The step is passed through unchanged; the same signed-in check as unlock guards it.
   */
  public static void achievementsIncrement(String achivId,int step){
        if(me==null)
            return;
        if(mGoogleApiClient==null)
            return;
        if(!isSignedIn())
            return;
        Games.getAchievementsClient(app, GoogleSignIn.getLastSignedInAccount(app))
            .increment(achivId,step);
  }    
  
  public static void achievementsOpen(){
        if(me==null)
            return;
        if(mGoogleApiClient==null)
            return;
        if(!isSignedIn())
            return;
        Games.getAchievementsClient(app,GoogleSignIn.getLastSignedInAccount(app))
            .getAchievementsIntent()
            .addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    // Uses request code 4, which onActivityResult does not handle.
                    app.startActivityForResult(intent, 4);
                }
            });    
  }  
  
  public static void signInClicked(){
        if(me==null)
            return;
        if(mGoogleApiClient==null)
            return;     
        
        // Lets the next onConnectionFailed start a resolution even after the automatic attempt has
        // been used.
        me.mSignInClicked = true;
        mGoogleApiClient.connect();
  }  
  
  public static void signOutclicked(){
        if(me==null)
            return;
        if(mGoogleApiClient==null)
            return; 
        
        me.mSignInClicked = false;
        
        GoogleSignInClient signInClient = GoogleSignIn.getClient(app,
        GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        // The completion listener is empty, so no native callback reports the sign-out, and the
        // GoogleApiClient is not disconnected here.
        signInClient.signOut().addOnCompleteListener(app,
            new OnCompleteListener<Void>() {
              @Override
              public void onComplete(Task<Void> task) {

              }
        });
  }      
 
}
