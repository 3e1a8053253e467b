/*
 * Runs the splash screen that decides when and how to reach MainActivity. onCreate reads the MEM1
 * flag into policyAccepted and starts the spinner. When MEM1 is unset and MEM2 is nonzero, it also
 * requests an interstitial ad and starts a 15 second timeout; otherwise a check posted on window
 * focus calls proceed after two seconds. proceed shows the privacy policy dialog until MEM4 is
 * set, then checkPermissions asks for phone-state and audio permissions. Once both are granted,
 * the flow shows the ad if one is held or calls startMainActivity, which sets MEM2 and closes the
 * splash.
 */
package nava.apps.talkrooms.Splash;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import d.b.b.b.a.e_2;
import d.b.b.b.a.x.a;

import app.prefs.AppPrefs;
import app.common.core.splash.AdLoadListener;
import app.common.core.splash.ExitCancelListener;
import app.common.core.splash.ExitClickListener;

import java.io.IOException;
import java.io.InputStream;

import nava.apps.talkrooms.Main.MainActivity;
import nava.apps.talkrooms.R;

public class SplashActivity extends Activity
{
    // ============================================================================================
    // SplashActivity Global Variables
    // ============================================================================================

    public boolean navigating = false;    // Makes sure user did not click to navigate twice and spawn two MainActivity-s
    /**
     * Copy of the MEM1 preference taken once in onCreate and not re-read afterwards. When true, no
     * ad is requested and both permission paths go straight to startMainActivity.
     */
    public boolean policyAccepted = false;

    /**
     * Nothing in this class assigns it. While it is null, granted permissions lead straight to
     * startMainActivity; once set, its d is called with this activity instead.
     */
    public a  interstitialAd = null;
    /**
     * Assigned in onCreate before spinTimer is started, because every spinTimer step animates it.
     */
    public ImageView loadingImage = null;

    public boolean pending = false;

    public String tag = "Splash Activity";

    /**
     * Angle in degrees from which the next spinner step starts. It grows by 10 per step and goes
     * back to 0 once it passes 360.
     */
    public float rotation = 0f;

    /**
     * The total time is 100 ms, so onFinish fires about every 100 ms. Because onFinish restarts
     * the timer, it loops until finishSplash or onDestroy cancels it.
     */
    public CountDownTimer spinTimer = new CountDownTimer(100, 1000) { // Animation timer and spinner timer

        public void onTick(long millisUntilFinished) {
            // Nothing for now...
        }

        public void onFinish() {

            //-------------------------------------------------------------------------------------
            // Restart this CountDownTimer (starts the counting over again)
            //-------------------------------------------------------------------------------------
            spinTimer.start();

            //-------------------------------------------------------------------------------------
            // Just rotate the spinner 10 degrees every time done for function is called....
            //-------------------------------------------------------------------------------------
            float fromDegree = rotation;
            // Example: at rotation 350 the step animates from 350 to 360, and 360 is not above
            // 360, so the next step goes from 360 to 370. After that step rotation becomes 0,
            // which looks the same as 360.
            float toDegree   = rotation + 10f;

            // The pivot is at 0.5 of the image's own width and height, so the image turns about
            // its centre.
            RotateAnimation rotateAnim = new RotateAnimation(fromDegree,
                               toDegree,
                               Animation.RELATIVE_TO_SELF,
                               0.5f,
                               Animation.RELATIVE_TO_SELF,
                               0.5f);
            // A 1 ms animation with fill-after makes the image jump to toDegree and stay there.
            // The visible spin comes from the repeated 100 ms steps, not from the animation
            // itself.
            rotateAnim.setDuration(1);
            rotateAnim.setFillAfter(true);

            loadingImage.startAnimation(rotateAnim);
            rotation = rotation + 10f;
            if (rotation > 360) {
                rotation = 0;
            }
        }
     };
    /**
     * Started only in onCreate's ad branch. After 15 s it calls proceed whether or not an ad has
     * arrived, and proceed's navigating guard ignores any later call.
     */
    public CountDownTimer timeoutTimer = new CountDownTimer(15000, 1000) { // Proceeds when the time is up

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            proceed();
        }
    };


    // ============================================================================================
    // checkPermissions()
    // ============================================================================================

    public void checkPermissions() {

        // Each result of c.i.c.a.a is compared with PERMISSION_GRANTED. Unless both match,
        // c.i.b.a.c receives both permissions and request code 0, the code that
        // onRequestPermissionsResult checks for.
        if (c.i.c.a.a(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
            c.i.c.a.a(this, Manifest.permission.RECORD_AUDIO)      != PackageManager.PERMISSION_GRANTED) {

            //-------------------------------------------------------------------------------------
            // We do not have the required permissions, so request them.
            //-------------------------------------------------------------------------------------
            c.i.b.a.c(this,
                new String[] {
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.RECORD_AUDIO,              // Required for recording
                },
                0);
        }
        else {

            //-------------------------------------------------------------------------------------
            // If MEM1 is set, we don't even need to display the ad.
            //-------------------------------------------------------------------------------------
            if (policyAccepted) {
                // These three branches repeat the ones in onRequestPermissionsResult, so a change
                // to this decision has to be made in both places.
                startMainActivity();
            }
            else if (interstitialAd != null) {

                //---------------------------------------------------------------------------------
                // Show the ad.
                //---------------------------------------------------------------------------------
                interstitialAd.d(this);
            }
            else {

                //---------------------------------------------------------------------------------
                // No ad was loaded.
                //---------------------------------------------------------------------------------
                startMainActivity();
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    // public void startMainActivity()
    //----------------------------------------------------------------------------------------------

    public void startMainActivity() {

        // Setting MEM2 to 1 changes later launches: onCreate then loads the ad when MEM1 is unset,
        // and the focus check no longer calls proceed. apply updates the in-memory preferences at
        // once and writes them to disk asynchronously.
        SharedPreferences.Editor editor = AppPrefs.getInstance(this).prefs.edit();
        editor.putInt("MEM2", 1);
        editor.apply();

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // The fade applies to the activity start just made, so this call has to follow
        // startActivity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        finishSplash(); // Call the finishSplash() functino from here
    }

    //----------------------------------------------------------------------------------------------
    // proceed()
    //----------------------------------------------------------------------------------------------

    public void proceed() {

        // Both the 15 s timeout and the delayed focus check call proceed, and focus can return
        // several times, so only the first call gets through. The flag is reset only by an
        // interrupted permission request. A splash that is already closing goes no further.
        if (!navigating && !isFinishing()) {

            navigating = true;

            //-------------------------------------------------------------------------------------
            // If the privacy policy has not been accepted, display it.
            //-------------------------------------------------------------------------------------
            if (!AppPrefs.getInstance(this).prefs.getBoolean("MEM4", false)) {
                // MEM4 is read fresh here rather than taken from policyAccepted. The dialog's
                // accept button then moves on to checkPermissions by itself, so it needs no second
                // proceed call.
                showPrivacyPolicy();
            }

            //-------------------------------------------------------------------------------------
            // If the privacy policy is accepted, check the permissions.
            //-------------------------------------------------------------------------------------
            else {
                checkPermissions();
            }
        }
    }

    // ============================================================================================
    // onCreate()
    // ============================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // setContentView has to come before findViewById; otherwise loadingImage would be null
        // when spinTimer first fires.
        setContentView(R.layout.activity_splash);

        //-------------------------------------------------------------------------------------
        // Find the views that need to be set once.
        //-------------------------------------------------------------------------------------
        loadingImage   = findViewById(R.id.Splash_Loading_Image);

        //-------------------------------------------------------------------------------------
        // Read the MEM1 flag
        //-------------------------------------------------------------------------------------
        policyAccepted = AppPrefs.getInstance(this).prefs.getBoolean("MEM1", false);

        //-------------------------------------------------------------------------------------
        // Only display the ad when MEM1 is not set AND not to the new user.
        //-------------------------------------------------------------------------------------
        if (!policyAccepted &&
            AppPrefs.getInstance(this).prefs.getInt("MEM2", 0) != 0) {

            //-------------------------------------------------------------------------------------
            // Build the interstitial ad request.
            //-------------------------------------------------------------------------------------
            e_2 adRequest = new e_2(new e_2.a());

            // The listener gets this activity. Whatever happens to this load, the timeoutTimer
            // started next calls proceed after 15 s unless the activity is destroyed first.
            a.a(this, getString(R.string.ADMOB_INTERSTITIAL_AD_UNIT_ID), adRequest, new AdLoadListener(this));

            //-------------------------------------------------------------------------------------
            // Set the 15 second time out
            //-------------------------------------------------------------------------------------
            timeoutTimer.start();
        }

        // The spinner starts on every launch, whether or not the ad branch ran.
        spinTimer.start();
    }

    // ============================================================================================
    // onResume()
    // ============================================================================================

    @Override
    public void onResume() {

        super.onResume();
    }

   // ============================================================================================
   // OnStop()
   // ============================================================================================

   @Override
   public void onStop() {

       super.onStop();
   }

   // ============================================================================================
   // OnPause()
   // ============================================================================================

   @Override
   public void onPause() {

       super.onPause();
   }

   // ============================================================================================
   // OnDestroy()
   // ============================================================================================

   @Override
   public void onDestroy() {

       super.onDestroy();
       // Cancelling here stops timeoutTimer's onFinish from calling proceed on a destroyed
       // activity. It is called even on launches that never started the timer.
       timeoutTimer.cancel();
       // spinTimer is null once finishSplash has run, hence the check.
       if (spinTimer != null) {
           spinTimer.cancel();
       }
   }

    //----------------------------------------------------------------------------------------------
    // onRequestPermissionsResult()
    //----------------------------------------------------------------------------------------------

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {

        // An empty grantResults is an interrupted request: navigating is cleared, so the next
        // proceed asks again.
        if (requestCode == 0) {
            if (grantResults.length > 0) {
                // Both permissions must be granted; a denial of either one leads to the exit
                // dialog below.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && // Phone state
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) { // Recording

                    if (policyAccepted) {
                        startMainActivity();
                    }
                    else if (interstitialAd != null) {

                        //-------------------------------------------------------------------------
                        // Show the ad.
                        //-------------------------------------------------------------------------
                        interstitialAd.d(this);
                    }
                    else {

                        //-------------------------------------------------------------------------
                        // An ad did not load
                        //-------------------------------------------------------------------------
                        startMainActivity();
                    }
                }
                else {
                    // navigating stays true on this path, so later proceed calls cannot restart
                    // the flow. The positive button and cancelling go to listeners that are given
                    // this activity.
                    new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.PERMISSION_ERROR))
                        .setPositiveButton("Exit", new ExitClickListener(this))
                        .setOnCancelListener(new ExitCancelListener(this))
                        .show();
                }
            }
            else {
                navigating = false;
            }
        }
    }

    public void finishSplash () {

        // Cancelling first removes the pending step, so onFinish cannot run again and restart the
        // timer through a field that is then null.
        spinTimer.cancel(); // Stop the animator
        spinTimer = null; // Get rid of it

        // finish leads to onDestroy, which cancels timeoutTimer and skips the now-null spinTimer.
        finish();
    }

    //==============================================================================================
    // showPrivacyPolicy()
    //==============================================================================================

    public void showPrivacyPolicy() {

        final Dialog dialog = new Dialog(this);
        final View view = getLayoutInflater().inflate(R.layout.activity_privacy_policy, null);

        // Android requires requestWindowFeature to be called before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(view);
        dialog.setTitle(getResources().getText(R.string.PRIVACY_POLICY_MENU_TITLE));
        // With the dialog not cancelable, back presses and outside touches do not close it; only
        // its two buttons leave it.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // The buttons and text are looked up on the inflated view because they belong to the
        // dialog's layout, not the activity's.
        Button buttonAccept = view.findViewById(R.id.Privacy_Policy_Accept_Button);
        Button buttonDeny   = view.findViewById(R.id.Privacy_Policy_Deny_Button);

        TextView policyText = view.findViewById(R.id.Privacy_Policy_Text);

        String privacyPolicy;
        try {
            // The whole raw resource is read in one call, using available() as its length, and
            // decoded with the platform default charset. On IOException the text view keeps the
            // text its layout gives it.
            InputStream is = getResources().openRawResource(R.raw.privacy_policy_en);

            policyText.setGravity(Gravity.LEFT);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            privacyPolicy = new String(buffer);
            policyText.setText(privacyPolicy);
        }
        catch (IOException ignored) {}

        buttonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept goes straight to checkPermissions. navigating is already true from the
                // proceed call that opened this dialog, so no other path can start a second pass.
                dialog.dismiss();
                // Store that the privacy policy was accepted
                AppPrefs.getInstance(SplashActivity.this).setPolicyAccepted(true);
                checkPermissions();
            }
        });
        buttonDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deny stores false, then shows an alert in which both buttons and cancelling all
                // end the process with status 1.
                AppPrefs.getInstance(SplashActivity.this).setPolicyAccepted(false);
                // Indexes 0, 1 and 2 receive the title, the positive-button label and the message
                // used below.
                String[] texts = new String[10];
                int i = 0;

                texts[i] = (String) getResources().getText(R.string.PRIVACY_POLICY_MENU_TITLE);
                i++;
                texts[i] = (String) getResources().getText(R.string.OK);
                i++;
                texts[i] = (String) getResources().getText(R.string.POLICY_ERROR);
                new AlertDialog.Builder(SplashActivity.this)
                    .setTitle(texts[0])
                    .setMessage(texts[2])
                    .setPositiveButton(texts[1], new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            System.exit(1);
                        }
                    })
                    .setNegativeButton(texts[3], new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            System.exit(1);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            System.exit(1);
                        }
                    })
                    .show();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Handler() binds to the looper of the calling thread, which is the main thread here,
            // so proceed runs on the UI thread.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Run after 2 seconds
                    // Only if either MEM1 is set or this is a new user
                    if (policyAccepted ||
                        AppPrefs.getInstance(SplashActivity.this).prefs.getInt("MEM2", 0) == 0) {
                        proceed();
                    }
                }
            }, 2000);
        }
    }
}
