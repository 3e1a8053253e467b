/*
 * Runs the main screen of a push-to-talk chat room client: onCreate wires views, sounds, ads,
 * billing and a socket connection, and the socket handler fields then advance three flags,
 * roomReady on connect, roomJoined on "server-connected" and talkAllowed on an accepted
 * "join-room-response", which gate sending chat and audio. Every reconnect is unregisterListeners
 * followed by connectSocket, and a six-second join timeout repeats that pair until the server
 * answers. Holding the mic button records through AudioRecorder under a chain of CountDownTimers.
 * Incoming "ptt-audio" chunks are metered and played, and they block recording until a second
 * after the last one.
 */
package nava.apps.talkrooms.Main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.RemoteException;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import c.b.c.l;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import d.a.a.a.f_2;
import d.a.a.a.i_2;
import d.a.a.a.p;
import d.a.a.a.r;
import d.a.a.a.u;
import d.a.a.a.v;
import d.a.a.a.w;
import d.b.b.b.a.k_2;
import d.b.b.b.a.w.b.h1;
import d.b.b.b.i.a.aw;
import d.b.b.b.i.a.f60;
import d.b.b.b.i.a.j60;
import d.b.b.b.i.a.nu;
import d.b.b.b.i.a.ou;
import d.b.b.b.i.a.pu;
import d.b.b.b.i.a.qu;
import d.b.b.b.i.a.sv;
import d.b.b.b.i.a.tf0;
import d.b.b.b.i.a.zr;
import d.b.b.b.i.h.q;
import d.b.b.b.i.h.s;
import d.b.b.b.m.j_2;

import e.a.b.o;

import app.alerts.BannerHideThree;
import app.alerts.BannerViewOne;
import app.alerts.BannerViewTwo;
import app.alerts.BannerViewThree;
import app.alerts.BannerViewFour;
import app.alerts.BannerViewFive;
import app.alerts.BannerViewSix;

import app.main.ActivityPollThread;
import app.main.AppendLogTask;
import app.main.CancelListenerOne;
import app.main.CancelListenerTwo;
import app.main.ClickNoOpListenerOne;
import app.main.ClickNoOpListenerTwo;
import app.main.MainAdCallback;
import app.main.MessageDialogTask;
import app.main.NoOpTask;
import app.main.PopupPageTask;
import app.main.PurchaseOptionsDialogListener;
import app.main.SetTitleTask;
import app.main.SetVisibilityTask;
import app.main.ShowBannerFourTask;
import app.main.ShowBannerOneTask;
import app.main.ShowBannerThreeTask;
import app.main.ShowBannerTwoTask;
import app.main.ShowStatusTextTask;
import app.main.StyledTitleTask;
import app.main.SubscriptionDialog;
import app.main.SubscriptionQueryListener;

import app.audio.AudioPlayer;
import app.audio.AudioRecorder;
import app.prefs.AppPrefs;

import nava.apps.talkrooms.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends l implements NavigationView.a, d.a.a.a.b_2 {

    /**
     * Set in onCreate and read by the static helpers playSound and stopTalking, by the timers and
     * by posted tasks, so all of them assume an activity has already been created.
     */
    public static MainActivity instance;

    /**
     * Counts calls to showInterstitialIfDue; an interstitial is tried only once the count exceeds
     * idleLimit, which onServerConnected replaces with args[3]. With the default of 8, the ninth
     * menu tap or mic release is the first to try.
     */
    public int idleTicks = 0;
    public int idleLimit = 8;

    /**
     * Talk budget in seconds: pttCountdownTimer adds one to pttElapsed per second and forces a
     * release when it reaches pttMaxSeconds. pttHoldLimit only sizes pttLimitTimer, and only once,
     * when that field is initialised; onServerConnected later overwrites both values.
     */
    public int pttMaxSeconds = 10;
    public int pttHoldLimit = 5;
    public int pttElapsed = 0;

    /**
     * Defaults until onServerConnected replaces them; sampleRate is passed to each new AudioPlayer
     * built in onJoinRoomResponse, holdWaitSeconds appears in the hold-limit banner text, and
     * audioLevel is zeroed on every release.
     */
    public static int sampleRate = 11025;
    public static int holdWaitSeconds = 10;
    public static int audioLevel = 0;

    /**
     * Room id sent back in "join-room-request"; it is taken from "join-room-response" and reset to
     * 0 whenever the user picks a different room or country.
     */
    public int currentRoomId = 0;
    public String defaultCountry = "";
    public String roomCode = "";
    /**
     * Connection stages: roomReady is set by onConnect or onReconnect, roomJoined by
     * onServerConnected and talkAllowed by an accepted join. unregisterListeners, onDisconnect and
     * onDestroy always clear all three together, so a reconnect starts from the first stage.
     */
    public static boolean roomReady = false;
    public static boolean roomJoined = false;
    public static boolean talkAllowed = false;
    /**
     * When true, playSound stays silent and incoming audio is still metered but not written to the
     * track.
     */
    public static boolean playbackMuted = false;
    /**
     * premium starts from prefs key MEM1 and decides whether ads load and what onAuthenticated
     * reports. connectionStopped, once set by a "stop-connection" event, makes connectSocket and
     * joinTimeoutTimer do nothing for the rest of this activity's life.
     */
    public boolean premium = false;
    public boolean connectionStopped = false;
    /**
     * popupShown lets onPopupPage show one popup until a popup whose append argument is "false"
     * clears it. pttHeld, playbackActive and pttCounting track the mic press, incoming playback
     * and whether pttCountdownTimer is running.
     */
    public boolean popupShown = false;
    public boolean pttHeld = false;
    public boolean playbackActive = false;
    public boolean pttCounting = false;
    public boolean soundsOn = true;
    /**
     * Identity values sent in "user-connect-request"; deviceId is also the sender id in the chat
     * log, shown through shortenUserId. selectedRoom and selectedCountry stay empty until the room
     * dialog's Select button, and while either is empty onServerConnected shows that dialog
     * instead of joining.
     */
    public static String deviceId = "";
    public static String phoneType = "";
    public static String clientId = "";
    public static String userName = "";
    public static String installerPackage = "";
    public static String appSignature = "";
    public static String selectedRoom = "";
    public static String selectedCountry = "";
    public static String lastRoomName = "";

    /**
     * One-shot flags read by stopTalking: each makes it show its banner once and is then cleared.
     * recordingStarted marks a recording in progress, so a second press inside the hold window
     * keeps it going instead of starting another.
     */
    public static boolean pendingStop = false;
    public static boolean recordingStarted = false;
    public static boolean pendingRelease = false;

    /**
     * Replaced by every initSocket call and set to null in onDestroy; handlers and click listeners
     * reach the current client through this static field.
     */
    public static o socketClient;

    /**
     * Rebuilt as new lists by onServerConnected and onRoomsList before being handed to the room
     * dialog spinners.
     */
    public List<String> roomNames  = new ArrayList<>();
    public List<String> countryNames  = new ArrayList<>();

    public DrawerLayout drawerLayout;

    /**
     * Static banner views, each also wrapped by a BannerView singleton in onCreate; the mic touch
     * handler ignores every touch while pttHoldView is not GONE.
     */
    public static NavigationView navigationView;
    public static TextView networkBusyView;
    public static TextView networkAlertView;
    public static TextView recorderErrorView;
    public static TextView pttHoldView;
    public static TextView pttBusyView;
    public static TextView warningView;

    public TextView navHeaderNameView;

    public ProgressDialog progressDialog;

    public TextView bannerView;
    public TextView onlineUsersView;
    public TextView chatTextView;
    public TextView talkerView;
    public TextView recordingCounterView;

    public ImageView recordingImageView;
    public ImageView audioLevelLeftView;
    public ImageView audioLevelRightView;

    public Button roomButton;
    public Button chatSendButton;
    public Button menuButton;
    public Button micButton;

    public ScrollView chatScrollView;

    public EditText chatEditText;

    public LinearLayout recordingLayout;

    /**
     * Kept so a new room dialog can dismiss the previous one before showing itself.
     */
    public Dialog roomSelectDialog;

    /**
     * Started on the first press that reaches the talk branch and interrupted and cleared by
     * onPttReleased, so at most one runs at a time.
     */
    public Thread levelMeterThread;

    /**
     * soundIds maps the keys 0 to 7 used by playSound to pool ids stored by LoadSoundsTask;
     * soundStreams keeps the last stream id returned for each key.
     */
    public static HashMap<Integer,Integer> soundIds;
    public static SoundPool soundPool;
    public static int[] soundStreams = new int[20];

    /**
     * Static and shared: created by the mic press, then stopped, released and cleared by
     * stopTalking, onPttAudio or onDestroy, whichever comes first.
     */
    public static AudioRecorder audioRecorder;

    public AudioPlayer audioPlayer;

    public LinearLayout adsContainer;
    public AdView adView;
    /**
     * Last interstitial delivered by loadInterstitialAd; null until a load succeeds.
     */
    public d.b.b.b.a.x.a interstitialAd;

    /**
     * Builds the screen in a fixed order: prefs first, since premium decides whether ads load,
     * then views and banners, ads, messaging, device identity and billing, and last the socket,
     * which connects here only when a user name is stored. The click and touch listeners set at
     * the end rely on every field filled above.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Published before anything else so static helpers and tasks posted later can reach this
        // activity.
        instance = this;
        premium = AppPrefs.getInstance(this).prefs.getBoolean("MEM1", false);
        userName = AppPrefs.getInstance(this).prefs.getString("MEM3", "");
        soundsOn = AppPrefs.getInstance(this).prefs.getBoolean("MEM5", true);

        Toolbar toolbar = findViewById(R.id.toolbar);
        t().y(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        // Drawer toggle whose slide callback passes the offset, clamped to 0..1, to e() while its
        // field d is true and 0 otherwise; it also brings the sliding view to the front and
        // requests a new layout so it draws above the content.
        c.b.c.c_2 toggle = new c.b.c.c_2(
                    this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void b(View view, float slideOffset) {
                if (d) {
                    e(Math.min(1f, Math.max(0f, slideOffset)));
                } else {
                    e(0);
                }
                drawerLayout.bringChildToFront(view);
                drawerLayout.requestLayout();
            }
        };

        // Adds the toggle to drawerLayout.G directly, creating that list on first use, then sets
        // its starting position from n(Gravity.START): 1 when that call returns true, 0 otherwise.
        if (drawerLayout.G == null) {
            drawerLayout.G = new ArrayList<>();
        }
        drawerLayout.G.add(toggle);
        toggle.e(toggle.b.n(Gravity.START) ? 1.0F : 0.0F);
        if (toggle.e) {
            c.b.d.a.d_2 arrowDrawable = toggle.c;
            int descriptionRes = toggle.b.n(Gravity.START) ? toggle.g : toggle.f;
            if (!toggle.h && !toggle.a.b()) {
                toggle.h = true;
            }
            toggle.a.a(arrowDrawable, descriptionRes);
        }

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The name view lives in the first child of the navigation header, so it is looked up
        // there rather than through the activity.
        navHeaderNameView = navigationView.t.o.getChildAt(0).findViewById(R.id.Navigation_Header_Name_View);
        progressDialog = new ProgressDialog(this);

        bannerView = findViewById(R.id.Main_Banner_Scroller);

        // Marquee scrolling only runs on a single-line TextView that is selected; a repeat limit
        // of -1 keeps it scrolling without end.
        bannerView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        bannerView.setSingleLine(true);
        bannerView.setMarqueeRepeatLimit(-1);
        bannerView.setSelected(true);

        roomButton = findViewById(R.id.Main_Room_Button);

        onlineUsersView = findViewById(R.id.Main_Online_Users);

        chatScrollView = findViewById(R.id.Main_Chat_Scroll_View);
        chatTextView = findViewById(R.id.Main_Chat_Text_View);

        chatSendButton = findViewById(R.id.Main_Chat_Send_Button);
        chatEditText = findViewById(R.id.Main_Chat_Text_Edit);
        // Keeps the existing input type flags and adds sentence capitalisation for chat text.
        chatEditText.setInputType(chatEditText.getInputType() | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        menuButton = findViewById(R.id.Main_Menu_Button);
        micButton = findViewById(R.id.Main_Mic_Button);

        talkerView = findViewById(R.id.Main_Talker_view);

        recordingLayout = findViewById(R.id.Main_Audio_Recording_Layout);
        // Hidden until a recording starts; blinkTimer restarts itself only while this layout is
        // VISIBLE.
        recordingLayout.setVisibility(View.INVISIBLE);

        recordingCounterView = findViewById(R.id.Main_Audio_Recording_Counter_Text_View);
        recordingCounterView.setText("");

        recordingImageView = findViewById(R.id.Main_Audio_Recording_Image_View);
        audioLevelLeftView = findViewById(R.id.Main_Audio_Recording_Audio_Level_Left);
        audioLevelRightView = findViewById(R.id.Main_Audio_Recording_Audio_Level_Right);

        // Each line both stores the static view field and wraps the same view in a BannerView
        // singleton, so later code can use either one.
        BannerViewOne.instance = new BannerViewOne(networkBusyView = findViewById(R.id.Main_Network_Busy_Alert_Message));
        BannerViewTwo.instance = new BannerViewTwo(networkAlertView = findViewById(R.id.Main_Network_Alert_Message));
        BannerViewFive.instance = new BannerViewFive(recorderErrorView = findViewById(R.id.Main_Recorder_Error_Alert_Message));
        BannerViewFour.instance = new BannerViewFour(pttHoldView = findViewById(R.id.Main_Ptt_Hold_Alert_Message));
        BannerViewThree.instance = new BannerViewThree(pttBusyView = findViewById(R.id.Main_Ptt_Busy_Alert_Message));
        BannerViewSix.instance = new BannerViewSix(warningView = findViewById(R.id.Main_Warning_Alert_Message));

        // Up to 10 streams at once; the sounds load on a background task, so playSound may run
        // before an id exists for its key.
        soundIds = new HashMap<>();
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        new LoadSoundsTask().execute();

        // Banner

        d.b.b.b.a.v.c_2 initializationListener = new d.b.b.b.a.v.c_2() {
            @Override
            public void a(d.b.b.b.a.v.b_2 initializationStatus) {
            }
        };
        // Under the lock on adsSettings.b, d_4 being true only queues the listener, e being true
        // calls it at once with adsSettings.a(), and otherwise d_4 is set before the set-up steps
        // so any later caller takes the queue branch. The listener given here ignores the status.
        qu adsSettings = qu.b();
        synchronized (adsSettings.b) {
            if (adsSettings.d_4) {
                qu.b().a_4.add(initializationListener);
            } else if (adsSettings.e) {
                initializationListener.a(adsSettings.a());
            } else {
                adsSettings.d_4 = true;
                qu.b().a_4.add(initializationListener);
                // A RemoteException from any set-up call is logged and leaves d_4 set, so later
                // callers still only queue their listener.
                try {
                    if (f60.b == null) {
                        f60.b = new f60();
                    }
                    f60.b.a(this, null);
                    adsSettings.d(this);
                    adsSettings.c.l2(new pu(adsSettings));
                    adsSettings.c.H2(new j60());
                    adsSettings.c.i();
                    adsSettings.c.l1(null, new d.b.b.b.g.b_2<>(null));
                    aw.c(this);
                    sv<Boolean> initFlag = aw.n3;
                    if (!zr.d.c.a(initFlag).booleanValue() && !adsSettings.c().endsWith("0")) {
                        h1.f("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        adsSettings.g = new nu(adsSettings);
                        tf0.b.post(new ou(adsSettings, initializationListener));
                    }
                } catch (RemoteException exception) {
                    h1.j("MobileAdsSettingManager initialization failed", exception);
                }
            }
        }

        adsContainer = findViewById(R.id.adsContainer);
        adView = findViewById(R.id.adView);
        d.b.b.b.a.e_2.a builder = new d.b.b.b.a.e_2.a();
        d.b.b.b.a.e_2 adRequest = new d.b.b.b.a.e_2(builder);

        // Premium users lose the banner view and no interstitial is requested; for everyone else
        // one request fills the banner and an interstitial load starts.
        if (premium) {
            removeAdView();
        } else {
            adView.a(adRequest);
            loadInterstitialAd();
        }

        FirebaseMessaging messaging;
        // The token task comes from messaging.b when that is present; otherwise a task source is
        // handed to a d.b.d.v.o job run on messaging.h and its task is used, so the listener below
        // sees the same task type either way.
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(d.b.d.h_2.b());
        }
        d.b.d.r.a.a instanceId = messaging.b;
        d.b.b.b.m.i_2 tokenTask;
        if (instanceId != null) {
            tokenTask = instanceId.a();
        } else {
            j_2 taskSource = new j_2<>();
            messaging.h.execute(new d.b.d.v.o(messaging, taskSource));
            tokenTask = taskSource.a_4;
        }
        tokenTask.b(new d.b.b.b.m.d_2<String>() {
            @Override
            public void a(d.b.b.b.m.i_2<String> task) {
                // A task that did not succeed is read through i() and the callback returns without
                // a token.
                if (!task.n()) {
                    task.i();
                    return;
                }
                String token = task.j();
            }
        });

        try {
            // Any Throwable is ignored and leaves the previous value, and a null result becomes
            // "None", so the value sent in "user-connect-request" is never null.
            installerPackage = getPackageManager().getInstallerPackageName(getPackageName());
        } catch (Throwable t) {
        }

        if (installerPackage == null) {
            installerPackage = "None";
        }

        // Stays "---" unless the first signing signature of this package can be read and turned
        // into its char string.
        appSignature = "---";

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            Signature signature = signatures[0];
            appSignature = signature.toCharsString();
        } catch (Exception exception) {
        }

        // Picks deviceId by phone type and API level: GSM phones use ANDROID_ID above API 28,
        // reported as phoneType GSM2, or getDeviceId at or below it; other phones use the build
        // serial and fall back to ANDROID_ID when it is null, shorter than eight characters or
        // made only of zeros.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
            phoneType = "GSM";
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                phoneType = "GSM2";
            } else {
                deviceId = telephonyManager.getDeviceId();
            }
        } else {
            phoneType = "NON_GSM";

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                deviceId = Build.getSerial();
            } else {
                deviceId = Build.SERIAL;
            }

            if (deviceId == null || deviceId == "unknown" || deviceId.length() < 8) {
                deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {

                // Example: "00000000" leaves onlyZeros true through every character, so ANDROID_ID
                // replaces it; any character other than "0" clears the flag and keeps the serial.
                boolean onlyZeros = true;

                for (int index = 0; index < deviceId.length(); index++) {
                    if (!deviceId.substring(index, index + 1).equals("0")) {
                        onlyZeros = false;
                    }
                }

                if (onlyZeros){
                    deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            }
        }

        if (clientId == null){
            clientId = "0";
        }

        // Rotates the first five characters to the end, so "1234567890" becomes "6789012345"; the
        // value needs at least five characters for both substrings.
        deviceId = deviceId.substring(5,deviceId.length()) + deviceId.substring(0,5);

        // Two minutes from here connectTimer clears a premium flag that is still set; see its
        // onFinish.
        connectTimer.start();

        // The billing client is built with purchaseListener, which must not be null, and stored in
        // billingClient before setup so launchBillingFlow and the acknowledge path reuse it.
        i_2 updatesListener = purchaseListener;
        if (updatesListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        d.a.a.a.d_2 client = new d.a.a.a.d_2(true, this, updatesListener);
        billingClient = client;
        SubscriptionQueryListener stateListener = new SubscriptionQueryListener(this);
        // The labelled block picks the setup result: a connection passing client.a() gives p.j,
        // status field a of 1 or 3 gives p.d or p.k, and otherwise a is set to 1 while a bind is
        // tried. A successful bind breaks out without calling stateListener here, since it was
        // wrapped into client.g; every other path resets a to 0 and reports p.c.
        setup: {
            d.a.a.a.h_2 setupResult;
            if (client.a()) {
                d.b.b.b.i.h.i_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
                setupResult = p.j;
            } else if (client.a == 1) {
                d.b.b.b.i.h.i_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
                setupResult = p.d;
            } else if (client.a == 3) {
                d.b.b.b.i.h.i_2.f("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                setupResult = p.k;
            } else {
                client.a = 1;
                d.a.a.a.s broadcastManager = client.d_4;
                r receiverHolder = broadcastManager.b;
                Context receiverContext = broadcastManager.a;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // receiverHolder.b guards the registration, so the purchases-updated receiver is
                // registered at most once per holder.
                if (!receiverHolder.b) {
                    receiverContext.registerReceiver(receiverHolder.c.b, filter);
                    receiverHolder.b = true;
                }
                d.b.b.b.i.h.i_2.e("BillingClient", "Starting in-app billing setup.");
                client.g = new d.a.a.a.o(client, stateListener);
                Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                serviceIntent.setPackage("com.android.vending");
                // Binds only when the first resolved service belongs to the package named in the
                // intent and has a class name; each other case logs its reason and falls through
                // to p.c.
                List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(serviceIntent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        String failureMessage;
                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            ComponentName component = new ComponentName(packageName, serviceName);
                            Intent bindIntent = new Intent(serviceIntent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", client.b);
                            if (client.e.bindService(bindIntent, client.g, 1)) {
                                d.b.b.b.i.h.i_2.e("BillingClient", "Service was bonded successfully.");
                                break setup;
                            }
                            failureMessage = "Connection to Billing service is blocked.";
                        } else {
                            failureMessage = "The device doesn't have valid Play Store.";
                        }
                        d.b.b.b.i.h.i_2.f("BillingClient", failureMessage);
                    }
                }
                client.a = 0;
                d.b.b.b.i.h.i_2.e("BillingClient", "Billing service unavailable on device.");
                setupResult = p.c;
            }
            stateListener.a(setupResult);
        }

        runOnUiThread(new StyledTitleTask(this));

        // Builds an initial client so socketClient is not null before the name dialog or any
        // listener calls unregisterListeners; connectSocket builds a fresh one anyway.
        initSocket();

        // Without a stored name, the name dialog's Save button performs the first connect;
        // otherwise it happens here.
        if (userName.equals("")){
            showUserNameDialog();
        } else {
            connectSocket();
        }

        // Plays the click sound, calls drawerLayout.s(Gravity.START) and counts the tap toward the
        // interstitial threshold.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(4);//click
                drawerLayout.s(Gravity.START);
                showInterstitialIfDue();
            }
        });

        roomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(4);//click
                // Rooms can only be listed on a ready, joined connection; otherwise a
                // SubscriptionDialog task with a no-connection message is posted. The progress
                // dialog stays until onRoomsList hides it or connectionErrorTimer fires after 20
                // seconds.
                if (!roomJoined || !roomReady) {
                    runOnUiThread(new SubscriptionDialog(MainActivity.this,"No Network Connection"));
                    return;
                }
                socketClient.a("rooms-list-request",deviceId,userName);
                showProgress((String)getResources().getText(R.string.CONNECTING_SERVER));
            }
        });

        chatSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is echoed into the log before any connection check, so it
                // appears locally even when the send is refused; it goes to the server only when
                // roomReady, roomJoined and talkAllowed all hold.
                if (!TextUtils.isEmpty(chatEditText.getText())) {
                    playSound(4);//click
                    String message = chatEditText.getText().toString().trim();
                    // Spans: red at 0.6 size over the short id, green at 0.8 over the next five
                    // characters, white over the rest. With short id "34567" the line is "34567
                    // You:\nhi\n", green covers indexes 6 to 11, that is "You:" and its newline,
                    // and white starts at 11.
                    SpannableString line = new SpannableString(shortenUserId(deviceId)+ " You:\n"+message+"\n");
                    line.setSpan(new RelativeSizeSpan(0.6f), 0,shortenUserId(deviceId).length(), 0);
                    line.setSpan(new ForegroundColorSpan(Color.RED), 0,shortenUserId(deviceId).length(), 0);
                    line.setSpan(new RelativeSizeSpan(0.8f), shortenUserId(deviceId).length()+1,shortenUserId(deviceId).length()+6, 0);
                    line.setSpan(new ForegroundColorSpan(Color.GREEN), shortenUserId(deviceId).length()+1,shortenUserId(deviceId).length()+6, 0);
                    line.setSpan(new RelativeSizeSpan(1f), shortenUserId(deviceId).length()+6,line.length(), 0);
                    line.setSpan(new ForegroundColorSpan(Color.WHITE), shortenUserId(deviceId).length()+6,line.length(), 0);
                    runOnUiThread(new AppendLogTask(MainActivity.this,line));
                    // This click runs on the UI thread, so the append task above has already run;
                    // the scroll is posted so it happens after the view takes the new text.
                    chatScrollView.post(new Runnable() {

                        @Override
                        public void run() {
                            chatScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                    chatEditText.setText("");
                    // The keyboard is hidden after every send attempt, including refused ones.
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(chatEditText.getWindowToken(),0);
                    if (!roomJoined || !roomReady || !talkAllowed){
                        runOnUiThread(new SubscriptionDialog(MainActivity.this,"No Network Connection"));
                        return;
                    }
                    // The event name must match the one added in connectSocket and removed in
                    // unregisterListeners, spelling included.
                    socketClient.a("broadcase-message-to-room",deviceId,userName,message);
                }
                if (!premium) {

                }
            }
        });

        micButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While pttHoldView is not GONE every touch is ignored, which blocks talking until
                // that banner hides. The handler always returns false, so the button's default
                // touch handling still runs.
                if (MainActivity.pttHoldView.getVisibility() != View.GONE) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Talking needs talkAllowed, then a connected active network and roomJoined;
                    // transient audio focus is requested before the network check, even when the
                    // check then fails.
                    if (talkAllowed) {
                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo == null || !networkInfo.isConnected() || !roomJoined) {
                            instance.runOnUiThread(new ShowBannerThreeTask());
                        } else {
                            pttHeld = true;

                            // While incoming audio is playing, a press only shows the busy banner
                            // for 1.5 seconds, and only if it is not already visible, instead of
                            // recording.
                            if (!playbackActive) {

                                // The first press sets recordingStarted, creates the static
                                // recorder and starts its thread once. A press while
                                // recordingStarted is still true, meaning within 300 ms of the
                                // last release, cancels holdTimer so the same recording continues.
                                if (!recordingStarted) {
                                    recordingStarted = true;
                                    if (audioRecorder == null) {
                                        AudioRecorder recorder = new AudioRecorder(MainActivity.this, socketClient);
                                        audioRecorder = recorder;
                                        if (recorder.thread == null) {
                                            recorder.thread = new Thread(recorder);
                                            recorder.thread.start();
                                        }
                                        recorder.recording = true;
                                    }
                                    runOnUiThread(new NoOpTask(MainActivity.this));
                                } else {
                                    holdTimer.cancel();
                                }

                                // The countdown runs across short releases: only a press with
                                // pttCounting false starts it, and pttLimitTimer, cancelled on
                                // every press, resets it only after a release lasting its full
                                // duration.
                                if (!pttCounting) {
                                    pttCounting = true;
                                    pttCountdownTimer.start();
                                }

                                pttLimitTimer.cancel();
                                // Starts the blink cycle and shows the recording layout with an
                                // empty status text.
                                blinkTimer.start();
                                runOnUiThread(new SetVisibilityTask(MainActivity.this, View.VISIBLE));
                                runOnUiThread(new StatusTextTask(MainActivity.this, ""));
                            } else{
                                BannerViewThree busyBanner = BannerViewThree.instance;
                                if (busyBanner.view != null && busyBanner.view.getVisibility() != View.VISIBLE) {
                                    busyBanner.view.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(new BannerHideThree(busyBanner), 1500L);
                                }
                            }

                            // One level meter thread per hold; onPttReleased interrupts and clears
                            // it.
                            if (levelMeterThread == null){
                                levelMeterThread = new ActivityPollThread(MainActivity.this);
                                levelMeterThread.start();
                            }
                        }
                    }
                }
                else if (event.getAction() == MotionEvent.ACTION_UP){
                    // Release schedules the stop through holdTimer rather than stopping at once,
                    // and free users count it toward the interstitial.
                    onPttReleased();
                    if (!premium) {
                        showInterstitialIfDue();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Handles purchase updates only when result code a_4 is 0 and the list is not null. Each
     * purchase whose first product id is one of the three subscription ids is acknowledged when
     * needed and turns premium on; any other id shows the unsuccessful dialog. One dialog is
     * posted per purchase.
     */
    public i_2 purchaseListener = new i_2() {
        @Override
        public void a(d.a.a.a.h_2 billingResult, List<Purchase> purchases) {
            if (roomReady){}
            if (billingResult.a_4 == 0 && purchases != null) {
                for (Purchase purchase: purchases) {
                    if (roomReady){}
                    String debugMessage = "Google Billing Purchase Successful: " + purchase;
                    MessageDialogTask resultDialog;
                    if (!((String) purchase.a().get(0)).equals("talk_room_subscription1") && !((String) purchase.a().get(0)).equals("talk_room_subscription6") && !((String) purchase.a().get(0)).equals("talk_room_subscription12")){
                        resultDialog = new MessageDialogTask(MainActivity.this,getString(R.string.UPGRADE),getString(R.string.UPGRADE_UNSUCCESSFUL_MESSAGE),getString(R.string.OK));
                    } else {
                        // Acknowledges only when purchaseState is not 4 and acknowledged is false;
                        // a missing acknowledged field counts as true, so nothing is sent then.
                        // The token comes from "token", falling back to "purchaseToken".
                        if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1
                                && !purchase.c.optBoolean("acknowledged", true)) {
                            JSONObject purchaseJson = purchase.c;
                            String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            d.a.a.a.a acknowledgeParams = new d.a.a.a.a();
                            acknowledgeParams.a = purchaseToken;
                            // The acknowledge goes out only on the last branch, through client.f
                            // with 30000 ms and a d.a.a.a.t for this activity; when client.f
                            // returns null, client.d() is called.
                            d.a.a.a.d_2 client = (d.a.a.a.d_2) billingClient;
                            if (!client.a()) {
                                d.a.a.a.h_2 acknowledgeResult = p.k;
                            } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                                d.b.b.b.i.h.i_2.f("BillingClient", "Please provide a valid purchase token.");
                                d.a.a.a.h_2 acknowledgeResult = p.h;
                            } else if (!client.k) {
                                d.a.a.a.h_2 acknowledgeResult = p.b;
                            } else if (client.f(new v(client, acknowledgeParams, MainActivity.this), 30000L,
                                    new d.a.a.a.t(MainActivity.this), client.b()) == null) {
                                client.d();
                            }
                        }
                        // Premium is set whichever acknowledge branch ran; saving it and
                        // reconnecting makes onAuthenticated send the new flag in
                        // "user-connect-request".
                        premium = true;
                        removeAdView();
                        AppPrefs.getInstance(MainActivity.this).savePremium(premium);
                        unregisterListeners();
                        connectSocket();
                        resultDialog = new MessageDialogTask(MainActivity.this,getString(R.string.UPGRADE),getString(R.string.UPGRADE_SUCCESSFUL_MESSAGE),getString(R.string.OK));
                    }
                    runOnUiThread(resultDialog);
                }
            }
        }
    };

    @Override
    public void a(d.a.a.a.h_2 billingResult) {
        if (roomReady){}
    }

    /**
     * Base for the interstitial load callback that holds the enclosing activity in mainActivity,
     * so code given the callback object can reach the activity.
     */
    public abstract class InterstitialCallback extends d.b.b.b.a.x.b_2 {
        public MainActivity mainActivity = MainActivity.this;
    }

    /**
     * Requests one interstitial with the unit id from resources. On load it becomes interstitialAd
     * with a MainAdCallback attached; a failed load leaves interstitialAd as it was, so
     * showInterstitialIfDue tries again later.
     */
    public final void loadInterstitialAd() {
        d.b.b.b.a.e_2.a builder = new d.b.b.b.a.e_2.a();
        d.b.b.b.a.e_2 adRequest = new d.b.b.b.a.e_2(builder);
        d.b.b.b.a.x.a.a(this, getString(R.string.ADMOB_INTERSTITIAL_AD_UNIT_ID), adRequest, new InterstitialCallback() {
            @Override
            public void b(Object loadedAd) {
                d.b.b.b.a.x.a ad = (d.b.b.b.a.x.a) loadedAd;
                MainActivity.this.interstitialAd = ad;
                ad.b(new MainAdCallback(this));
            }

            @Override
            public void a(k_2 loadAdError) {
            }
        });
    }

    public d.a.a.a.c_2 billingClient;

    public List<SkuDetails> skuDetailsList = new ArrayList<>();

    /**
     * Starts the purchase flow for the first entry of skuDetailsList whose id b() equals sku, so
     * only details already in that list can be bought; with no match nothing happens and nothing
     * is reported. Refusals and errors go to client.c, success returns after starting
     * ProxyBillingActivity, and the break at the loop's end stops after one match.
     */
    public void launchBillingFlow(String sku) {
        for (SkuDetails skuDetails : skuDetailsList) {
            if (!sku.equals(skuDetails.b())) {
                continue;
            }
            // The list holds just the matched entry, so the type and package loops below, which
            // compare entries with the first, only act when it holds more than one.
            ArrayList selectedSkus = new ArrayList<>();
            selectedSkus.add(skuDetails);
            if (selectedSkus.isEmpty()) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            if (selectedSkus.contains(null)) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
            if (selectedSkus.size() > 1) {
                SkuDetails firstSelected = (SkuDetails) selectedSkus.get(0);
                String firstType = firstSelected.c();
                int typeCount = selectedSkus.size();
                for (int index = 0; index < typeCount; index++) {
                    SkuDetails other = (SkuDetails) selectedSkus.get(index);
                    if (!firstType.equals("play_pass_subs") && !other.c().equals("play_pass_subs")
                            && !firstType.equals(other.c())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String firstPackage = firstSelected.d();
                int packageCount = selectedSkus.size();
                for (int index = 0; index < packageCount; index++) {
                    SkuDetails other = (SkuDetails) selectedSkus.get(index);
                    if (!firstType.equals("play_pass_subs") && !other.c().equals("play_pass_subs")
                            && !firstPackage.equals(other.d())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
            d.a.a.a.g_2 flowParams = new d.a.a.a.g_2();
            // Flow options: a is true when the SKU carries a package name from d(), and every
            // other extra is left empty or zero, so only that flag can require extra-params
            // support below.
            flowParams.a = !((SkuDetails) selectedSkus.get(0)).d().isEmpty();
            flowParams.b = null;
            flowParams.d = null;
            flowParams.c = null;
            flowParams.e = 0;
            flowParams.g = new ArrayList<>(selectedSkus);
            flowParams.h = false;
            d.b.b.b.i.h.h_2 emptyProducts = s.o;
            flowParams.f = d.b.b.b.i.h.b_2.r;
            d.a.a.a.d_2 client = (d.a.a.a.d_2) billingClient;
            d.a.a.a.h_2 flowResult;
            // Two labelled blocks route failures: break report jumps to reporting the chosen
            // flowResult, while break serviceError, or a client failing client.a(), reports p.k.
            report: {
                serviceError: {
                    if (client.a()) {
                        ArrayList skus = new ArrayList<>();
                        skus.addAll(flowParams.g);
                        s productParams = flowParams.f;
                        Iterator skuIterator = skus.iterator();
                        SkuDetails firstSku = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                        q productIterator = (q) productParams.iterator();
                        f_2 firstProduct = (f_2) (productIterator.hasNext() ? productIterator.next() : null);
                        String skuId = firstSku.b();
                        String skuType = firstSku.c();
                        // Capability checks in order: subscriptions need h, extra params need j,
                        // several SKUs need o and product details need p_2; each refusal logs its
                        // reason and reports its own result.
                        if (skuType.equals("subs") && !client.h) {
                            d.b.b.b.i.h.i_2.f("BillingClient", "Current client doesn't support subscriptions.");
                            flowResult = p.m;
                        } else if ((!flowParams.h && flowParams.b == null && flowParams.d == null && flowParams.e == 0 && !flowParams.a ? 0 : 1) != 0 && !client.j) {
                            d.b.b.b.i.h.i_2.f("BillingClient",
                                    "Current client doesn't support extra params for buy intent.");
                            flowResult = p.g;
                        } else if (skus.size() > 1 && !client.o) {
                            d.b.b.b.i.h.i_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                            flowResult = p.n;
                        } else if (!productParams.isEmpty() && !client.p_2) {
                            d.b.b.b.i.h.i_2.f("BillingClient",
                                    "Current client doesn't support purchases with ProductDetails.");
                            flowResult = p.p;
                        } else {
                            // With r set the flow continues only when j is also set; otherwise p.q
                            // is reported.
                            boolean alternativeBilling = client.r;
                            if (!alternativeBilling || client.j) {
                                Handler handler;
                                Callable callable;
                                // When j is set the request Bundle carries the library version and
                                // only the options that are non-empty or non-zero; otherwise a w
                                // call takes just the SKU id and type.
                                if (client.j) {
                                    boolean pendingSupported = client.k;
                                    boolean pendingEnabled = client.q;
                                    String libraryVersion = client.b;
                                    int libraryConstant = d.b.b.b.i.h.i_2.a;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                                    int prorationMode = flowParams.e;
                                    if (prorationMode != 0) {
                                        bundle.putInt("prorationMode", prorationMode);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.b)) {
                                        bundle.putString("accountId", flowParams.b);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.d)) {
                                        bundle.putString("obfuscatedProfileId", flowParams.d);
                                    }
                                    if (flowParams.h) {
                                        bundle.putBoolean("vr", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList("skusToReplace",
                                                new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    if (!TextUtils.isEmpty(flowParams.c)) {
                                        bundle.putString("oldSkuPurchaseToken", flowParams.c);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null);
                                    }
                                    if (pendingSupported && pendingEnabled) {
                                        bundle.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (alternativeBilling) {
                                        bundle.putBoolean("enableAlternativeBilling", true);
                                    }
                                    List productList;
                                    if (!skus.isEmpty()) {
                                        // Offer token, offer id, offer type and doc id lists get
                                        // one entry per SKU, so they stay index-aligned, and each
                                        // is put in the bundle only when some entry is non-empty
                                        // or non-zero; skuDetailsTokens keeps only the non-empty
                                        // tokens.
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        ArrayList<String> offerIds = new ArrayList<>();
                                        ArrayList<Integer> offerTypes = new ArrayList<>();
                                        ArrayList<String> serializedDocids = new ArrayList<>();
                                        boolean hasOfferIdToken = false;
                                        boolean hasOfferId = false;
                                        int hasOfferType = 0;
                                        boolean hasSerializedDocid = false;
                                        for (SkuDetails details : (ArrayList<SkuDetails>) skus) {
                                            if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                                skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                                            }
                                            String offerIdToken = details.b.optString("offerIdToken");
                                            if (offerIdToken.isEmpty()) {
                                                offerIdToken = details.b.optString("offer_id_token");
                                            }
                                            String offerId = details.b.optString("offer_id");
                                            int offerType = details.b.optInt("offer_type");
                                            String serializedDocid = details.b.optString("serializedDocid");
                                            offerIdTokens.add(offerIdToken);
                                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                            offerIds.add(offerId);
                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                            offerTypes.add(Integer.valueOf(offerType));
                                            hasOfferType |= offerType != 0 ? 1 : 0;
                                            hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                            serializedDocids.add(serializedDocid);
                                        }
                                        productList = productParams;
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (hasOfferIdToken) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        }
                                        if (hasOfferId) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                        }
                                        if (hasOfferType != 0) {
                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                        }
                                        if (hasSerializedDocid) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                        }
                                        // The first SKU travels as skuId and any further ones go
                                        // as additionalSkus with their types, so three SKUs give
                                        // two entries in each list.
                                        if (skus.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skus.size() - 1);
                                            for (int index = 1; index < skus.size(); index++) {
                                                additionalSkus.add(((SkuDetails) skus.get(index)).b());
                                                additionalSkuTypes.add(((SkuDetails) skus.get(index)).c());
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    } else {
                                        productList = productParams;
                                        ArrayList<String> additionalSkus = new ArrayList<>(productList.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productList.size() - 1);
                                        ArrayList<String> detailsTokens = new ArrayList<>();
                                        ArrayList<String> offerTokens = new ArrayList<>();
                                        if (productList.size() > 0) {
                                            f_2 product = (f_2) productList.get(0);
                                            throw null;
                                        }
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                        if (!detailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    // Offer id tokens need client.m; without it p.o is reported
                                    // and no request is made.
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.m) {
                                        flowResult = p.o;
                                        break report;
                                    }
                                    int hasSkuPackage;
                                    if (!TextUtils.isEmpty(firstSku.d())) {
                                        bundle.putString("skuPackageName", firstSku.d());
                                        hasSkuPackage = 1;
                                    } else {
                                        if (firstProduct != null) {
                                            throw null;
                                        }
                                        hasSkuPackage = 0;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    // When this activity was started with a PROXY_PACKAGE extra,
                                    // that package name and its version name, or "package not
                                    // found", go into the bundle.
                                    Intent activityIntent = getIntent();
                                    if (activityIntent == null) {
                                        d.b.b.b.i.h.i_2.f("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", proxyPackage);
                                        try {
                                            bundle.putString("proxyPackageVersion",
                                                    client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException exception) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // Request version: 17 with p_2 and a non-empty product list,
                                    // 15 when n is set and a package name was added, 9 when k is
                                    // set, else 7 or 6 by flowParams.h. Example: n false and k
                                    // true give 9.
                                    int apiVersion;
                                    if (client.p_2 && !productList.isEmpty()) {
                                        apiVersion = 17;
                                    } else if (client.n && hasSkuPackage != 0) {
                                        apiVersion = 15;
                                    } else if (client.k) {
                                        apiVersion = 9;
                                    } else {
                                        apiVersion = flowParams.h ? 7 : 6;
                                    }
                                    u buyIntentCall = new u(client, apiVersion, skuId, skuType, flowParams, bundle);
                                    handler = client.c;
                                    callable = buyIntentCall;
                                } else {
                                    w legacyBuyIntentCall = new w(client, skuId, skuType);
                                    handler = client.c;
                                    callable = legacyBuyIntentCall;
                                }
                                // The call runs through client.f and its future is awaited for at
                                // most 5000 ms, so this method blocks its caller for up to five
                                // seconds.
                                Future future = client.f(callable, 5000L, null, handler);
                                try {
                                    Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = d.b.b.b.i.h.i_2.a(response, "BillingClient");
                                    String debugMessage = d.b.b.b.i.h.i_2.d(response, "BillingClient");
                                    // A non-zero response code is passed to client.c with its
                                    // debug message and ends the method without starting anything.
                                    if (responseCode != 0) {
                                        d.b.b.b.i.h.i_2.f("BillingClient",
                                                new StringBuilder(52)
                                                .append("Unable to buy item, Error response code: ").append(responseCode)
                                                .toString());
                                        d.a.a.a.h_2 errorResult = new d.a.a.a.h_2();
                                        errorResult.a_4 = responseCode;
                                        errorResult.b = debugMessage;
                                        client.c(errorResult);
                                        return;
                                    }
                                    // The response's BUY_INTENT is handed to ProxyBillingActivity,
                                    // which this activity starts.
                                    Intent proxyIntent = new Intent(this, ProxyBillingActivity.class);
                                    proxyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                    startActivity(proxyIntent);
                                } catch (TimeoutException | CancellationException exception) {
                                    d.b.b.b.i.h.i_2.g("BillingClient",
                                            "Time out while launching billing flow. Try to reconnect", exception);
                                    flowResult = p.l;
                                    break report;
                                } catch (Exception exception) {
                                    d.b.b.b.i.h.i_2.g("BillingClient",
                                            "Exception while launching billing flow. Try to reconnect", exception);
                                    break serviceError;
                                }
                                d.a.a.a.h_2 okResult = p.j;
                                return;
                            }
                            d.b.b.b.i.h.i_2.f("BillingClient", "Current client doesn't support alternative billing.");
                            flowResult = p.q;
                        }
                        break report;
                    }
                }
                flowResult = p.k;
            }
            client.c(flowResult);
            break;
        }
    }

    /**
     * Fires once after 500 ms, toggles recordingImageView and restarts itself while
     * recordingLayout is VISIBLE, so the icon blinks in half-second steps; stopTalking cancels it
     * and hides the layout.
     */
    public CountDownTimer blinkTimer = new CountDownTimer(500, 1000) {
        @Override
        public void onTick(long l) {
        }
        @Override
        public void onFinish() {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (recordingLayout.getVisibility() == View.VISIBLE){
                        blinkTimer.start();
                    }
                    if (recordingImageView.getVisibility() == View.VISIBLE){
                        recordingImageView.setVisibility(View.INVISIBLE);
                    } else {
                        recordingImageView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    };

    /**
     * Two minutes after onCreate starts it, a premium flag still set is cleared, saved and
     * followed by a reconnect, so onAuthenticated reports the flag as false.
     */
    public CountDownTimer connectTimer = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long l) {
        }
        @Override
        public void onFinish() {
            if (premium) {
                premium = false;
                AppPrefs.getInstance(MainActivity.this).savePremium(premium);
                unregisterListeners();
                connectSocket();
            }
        }
    };

    /**
     * Armed by showProgress and cancelled by hideProgress; if 20 seconds pass without a hide, a
     * connection error toast is shown and the progress dialog is cancelled.
     */
    public CountDownTimer connectionErrorTimer = new CountDownTimer(20000, 1000) {
        @Override
        public void onTick(long l) {
        }
        @Override
        public void onFinish() {
            Toast.makeText(MainActivity.this,getResources().getText(R.string.CONNECTION_ERROR),Toast.LENGTH_LONG).show();
            progressDialog.cancel();
        }
    };

    /**
     * Replaces socketClient with a new client for the server address and sets options on its f: c
     * is set, h and the k object's a both get 5000, i and k's b both get 300, and l gets 30000. If
     * the URI is rejected, socketClient keeps its previous value.
     */
    public final void initSocket() {
        try {
            e.a.b.d_2 manager = (socketClient = e.a.b.b_2.a("http://talkroom.example:1020/")).f;
            manager.c = true;
            manager.h = 5000L;
            e.a.a.a backoff = manager.k;
            if (backoff != null) {
                backoff.a = 5000L;
            }
            manager.i = 300L;
            if (backoff != null) {
                backoff.b = 300L;
            }
            manager.l = 30000L;
        } catch (URISyntaxException exception) {

        }
    }

    /**
     * Removes every event name that connectSocket adds from socketClient.a_4, passes an e.a.b.s
     * for the client to e.a.g.a.a, clears the three connection flags and hides progress. Every
     * reconnect path calls this before connectSocket, and its name list must match the one there;
     * socketClient must not be null.
     */
    public void unregisterListeners (){
        socketClient.a_4.remove("connect");
        socketClient.a_4.remove("reconnect");
        socketClient.a_4.remove("disconnect");
        socketClient.a_4.remove("ping");
        socketClient.a_4.remove("pong");
        socketClient.a_4.remove("authenticated");
        socketClient.a_4.remove("popup-page");
        socketClient.a_4.remove("stop-connection");
        socketClient.a_4.remove("banner-message");
        socketClient.a_4.remove("server-connected");
        socketClient.a_4.remove("rooms-list");
        socketClient.a_4.remove("join-room-response");
        socketClient.a_4.remove("number-of-online-users");
        socketClient.a_4.remove("broadcase-message-to-room");
        socketClient.a_4.remove("ptt-audio");
        socketClient.a_4.remove("warning-message");
        e.a.g.a.a(new e.a.b.s(socketClient));
        roomReady = false;
        roomJoined = false;
        talkAllowed = false;
        hideProgress();
    }

    /**
     * Returns at once after "stop-connection" has set connectionStopped. Otherwise builds a fresh
     * client, adds one handler per event name, passes an e.a.b.q to e.a.g.a.a and arms the
     * six-second joinTimeoutTimer, which repeats teardown and connect unless onServerConnected
     * cancels it first.
     */
    public void connectSocket() {
        if (connectionStopped) {
            return;
        }
        initSocket();
        socketClient.c("connect", onConnect);
        socketClient.c("reconnect", onReconnect);
        socketClient.c("disconnect", onDisconnect);
        socketClient.c("ping", onPing);
        socketClient.c("pong", onPong);
        socketClient.c("authenticated", onAuthenticated);
        socketClient.c("popup-page", onPopupPage);
        socketClient.c("stop-connection", onStopConnection);
        socketClient.c("banner-message", onBannerMessage);
        socketClient.c("server-connected", onServerConnected);
        socketClient.c("rooms-list", onRoomsList);
        socketClient.c("join-room-response", onJoinRoomResponse);
        socketClient.c("number-of-online-users", onOnlineUsers);
        socketClient.c("broadcase-message-to-room", onRoomBroadcast);
        socketClient.c("ptt-audio", onPttAudio);
        socketClient.c("warning-message", onWarningMessage);
        e.a.g.a.a(new e.a.b.q(socketClient));
        joinTimeoutTimer.start();
        showProgress((String)getResources().getText(R.string.CONNECTING_SERVER));
    }

    /**
     * Delays stopTalking by 300 ms after a release so a quick re-press, which cancels it, keeps
     * recording; onPttReleased cancels it before starting, so the delay counts from the latest
     * release.
     */
    public CountDownTimer holdTimer = new CountDownTimer(300, 1000) {
        @Override
        public void onTick(long l) {
        }
        @Override
        public void onFinish() {
            stopTalking();
        }
    };

    /**
     * Duration is computed once at field initialisation from pttHoldLimit's default of 5, giving
     * 5000 ms. Running after each release, it cancels the countdown and zeroes pttElapsed, so a
     * release of at least that long restores the full talk budget, while an earlier press cancels
     * it and keeps the count.
     */
    public CountDownTimer pttLimitTimer = new CountDownTimer(pttHoldLimit*1000, 1000) {
        @Override
        public void onTick(long l) {
        }
        @Override
        public void onFinish() {
            pttCountdownTimer.cancel();
            pttElapsed = 0;
            pttCounting = false;
        }
    };

    /**
     * Ticks once a second, adds one to pttElapsed and shows the seconds left. With pttMaxSeconds
     * 10 it shows 9, 8 and so on down to 0; at that tenth tick pttElapsed is 10, not below the
     * limit, so it is zeroed, ShowBannerFourTask is posted and the press is released.
     */
    public CountDownTimer pttCountdownTimer = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long l) {
        }
        @Override
        public void onFinish() {
            pttElapsed = pttElapsed + 1;
            showCountdown(""+(pttMaxSeconds-pttElapsed));
            if(pttElapsed < pttMaxSeconds){
                pttCountdownTimer.start();
            } else {
                pttElapsed = 0;
                instance.runOnUiThread(new ShowBannerFourTask());
                onPttReleased();
            }
        }
    };

    /**
     * Restarted by every incoming audio chunk, so it finishes one second after the last one: it
     * clears playbackActive, which lets the mic record again, pauses a playing track, plays sound
     * 7 and clears the talker label and meter.
     */
    public CountDownTimer playbackTimer = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long l) {
        }
        @Override
        public void onFinish() {
            playbackActive = false;
            if (audioPlayer != null && audioPlayer.track != null && audioPlayer.track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                audioPlayer.track.pause();
            }
            playSound(7);//klok
            talkerView.setText("");
            setSignalLevel(0);
        }
    };

    /**
     * Armed by connectSocket and onReconnect and cancelled by onServerConnected; if six seconds
     * pass first and the connection was not stopped, it tears down and reconnects, which arms it
     * again, so retries repeat every six seconds.
     */
    public CountDownTimer joinTimeoutTimer = new CountDownTimer(6000, 1000) {
        @Override
        public void onTick(long l) {
        }
        @Override
        public void onFinish() {
            if (!connectionStopped){
                unregisterListeners();
                connectSocket();
            }
        }
    };

    /**
     * Counts one call; past idleLimit it shows the loaded interstitial, reloads the banner and
     * resets the count. With no ad loaded the count is not reset, so every later call retries the
     * load; premium users return right after that reset check.
     */
    public void showInterstitialIfDue() {
        idleTicks = idleTicks + 1;
        if (idleTicks > idleLimit) {
            if (interstitialAd != null) {
                idleTicks = 0;
            }
            if (premium) {
                return;
            }
            if (interstitialAd != null) {
                interstitialAd.d(MainActivity.this);
                d.b.b.b.a.e_2.a builder = new d.b.b.b.a.e_2.a();
                d.b.b.b.a.e_2 adRequest = new d.b.b.b.a.e_2(builder);
                adView.a(adRequest);
            } else {
                loadInterstitialAd();
            }
        }
    }

    /**
     * Focus changes are ignored; the listener only gives requestAudioFocus in the mic handler
     * something to pass.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };
    // Main activity Helper functions

    public static void playSound(int id){

        // Plays the sound stored under key id once, at full volume, when sounds are on and
        // playback is not muted, keeping the stream id in soundStreams[id]. Keys must be 0 to 7 as
        // stored by LoadSoundsTask; a key with no id yet unboxes null and, like every error here,
        // is swallowed, so the call is silent.
        try{
            if (instance.soundsOn && !playbackMuted) {
                soundStreams[id] = soundPool.play(soundIds.get(id), 1, 1, 1, 0, 1);
            }
        }
        catch (Exception e){
        }
    }

    /**
     * Takes characters 2 to 6 of an id longer than seven characters, so "1234567890" gives
     * "34567"; null or shorter ids give an empty string, which the span code then treats as zero
     * length.
     */
    public String shortenUserId(String userId){
        if (!(userId == null) && userId.length()>7) {
            return userId.substring(2, 7);
        }
        return "";
    }

    /**
     * Clears pttHeld and restarts holdTimer for the delayed stop and pttLimitTimer for the budget
     * reset, then stops the meter thread and zeroes the level. The countdown is not cancelled
     * here, so seconds keep counting until pttLimitTimer finishes or the budget runs out.
     */
    public void onPttReleased(){
        pttHeld = false;
        holdTimer.cancel();
        holdTimer.start();
        pttLimitTimer.start();
        if (levelMeterThread != null) {
            levelMeterThread.interrupt();
            levelMeterThread = null;
        }
        audioLevel=0;
        setSignalLevel(0);
    }

    /**
     * Posts to the UI thread, so socket callbacks may call it; levels 0 to 10 pick the matching
     * drawable for both meter images, and any other value leaves them unchanged.
     */
    public void setSignalLevel(final int level) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch(level){
                    case 0:
                        audioLevelLeftView.setBackgroundResource(R.drawable.lvl0);
                        audioLevelRightView.setBackgroundResource(R.drawable.lvl0);
                        break;
                    case 1:
                        audioLevelLeftView.setBackgroundResource(R.drawable.lvl1);
                        audioLevelRightView.setBackgroundResource(R.drawable.lvl1);
                        break;
                    case 2:
                        audioLevelLeftView.setBackgroundResource(R.drawable.lvl2);
                        audioLevelRightView.setBackgroundResource(R.drawable.lvl2);
                        break;
                    case 3:
                        audioLevelLeftView.setBackgroundResource(R.drawable.lvl3);
                        audioLevelRightView.setBackgroundResource(R.drawable.lvl3);
                        break;
                    case 4:
                        audioLevelLeftView.setBackgroundResource(R.drawable.lvl4);
                        audioLevelRightView.setBackgroundResource(R.drawable.lvl4);
                        break;
                    case 5:
                        audioLevelLeftView.setBackgroundResource(R.drawable.lvl5);
                        audioLevelRightView.setBackgroundResource(R.drawable.lvl5);
                        break;
                    case 6:
                        audioLevelLeftView.setBackgroundResource(R.drawable.lvl6);
                        audioLevelRightView.setBackgroundResource(R.drawable.lvl6);
                        break;
                    case 7:
                        audioLevelLeftView.setBackgroundResource(R.drawable.lvl7);
                        audioLevelRightView.setBackgroundResource(R.drawable.lvl7);
                        break;
                    case 8:
                        audioLevelLeftView.setBackgroundResource(R.drawable.lvl8);
                        audioLevelRightView.setBackgroundResource(R.drawable.lvl8);
                        break;
                    case 9:
                        audioLevelLeftView.setBackgroundResource(R.drawable.lvl9);
                        audioLevelRightView.setBackgroundResource(R.drawable.lvl9);
                        break;
                    case 10:
                        audioLevelLeftView.setBackgroundResource(R.drawable.lvl10);
                        audioLevelRightView.setBackgroundResource(R.drawable.lvl10);
                        break;
                }
            }
        });
    }

    public void showSubscriptionDialog(final int plan){
        runOnUiThread(new SubscriptionDialogTask(this,plan));
    }

    /**
     * Shows a modal room and country picker over the given lists, dismissing any earlier one
     * first; it cannot be cancelled, so the only way out is the Select button.
     */
    public void showRoomSelectDialog(final List roomNamesList, final List countryNamesList){

        if (roomSelectDialog != null) {
            roomSelectDialog.dismiss();
        }
        roomSelectDialog = new Dialog(MainActivity.this);
        final LayoutInflater inflater = getLayoutInflater();
        final View alertLayout = inflater.inflate(R.layout.activity_room_select, null);
        roomSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        roomSelectDialog.setContentView(alertLayout);
        roomSelectDialog.setTitle("");
        roomSelectDialog.setCancelable(false);
        roomSelectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        roomSelectDialog.show();

        Button selectButton = alertLayout.findViewById(R.id.Room_Select_Select_Button);
        Spinner roomSpinner = alertLayout.findViewById(R.id.Room_Select_Room_Spinner);
        Spinner countrySpinner = alertLayout.findViewById(R.id.Room_Select_Country_Spinner);

        ArrayAdapter<String> roomsArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, roomNamesList);
        roomsArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        roomSpinner.setAdapter(roomsArrayAdapter);

        ArrayAdapter<String> countryArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, countryNamesList);
        countryArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        countrySpinner.setAdapter(countryArrayAdapter);

        // Preselects the stored room when it is still in the list; an unknown or empty room leaves
        // the spinner on its first entry.
        if (!selectedRoom.equals("")){
            for (int i = 0; i < roomNamesList.size(); i++){
                if (selectedRoom.equals(roomNamesList.get(i))){
                    roomSpinner.setSelection(i);
                    break;
                }
            }
        }

        // An empty country falls back to the server's defaultCountry before the same preselection
        // runs.
        if (selectedCountry.equals("")){
            selectedCountry = defaultCountry;
        }

        if (!selectedCountry.equals("")){
            for (int i = 0; i < countryNamesList.size(); i++){
                if (selectedCountry.equals(countryNamesList.get(i))){
                    countrySpinner.setSelection(i);
                    break;
                }
            }
        }

        roomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }});

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old values are captured before the spinners overwrite the static selections,
                // so the comparison below can tell whether anything changed.
                String oldSelectedRoom = selectedRoom;
                String oldSelectedCountry = selectedCountry;
                selectedRoom = String.valueOf(roomSpinner.getSelectedItem());
                selectedCountry = String.valueOf(countrySpinner.getSelectedItem());
                roomButton.setText(selectedRoom);
                // Only a changed room or country resets currentRoomId to 0 and reconnects; picking
                // the same pair just closes the dialog. The join itself is sent by
                // onServerConnected once both selections are set.
                if (!oldSelectedCountry.equals(selectedCountry) || !oldSelectedRoom.equals(selectedRoom)) {
                    currentRoomId = 0;
                    unregisterListeners();
                    connectSocket();
                }
                if (!oldSelectedCountry.equals(selectedCountry) || !oldSelectedRoom.equals(selectedRoom)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Room and country names are HTML-escaped before going into the
                            // markup; API 24 and above pass the legacy mode flag to fromHtml.
                            String html = "<p text-align='center'><font color='red'><br/>You Joind Room '"+TextUtils.htmlEncode(selectedRoom)+"' In <br/>'"+TextUtils.htmlEncode(selectedCountry)+"'<br/></font></p>";
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                chatTextView.append(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                chatTextView.append(Html.fromHtml(html));
                            }
                            chatScrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    chatScrollView.fullScroll(View.FOCUS_DOWN);
                                }
                            });
                        }
                    });
                }
                roomSelectDialog.dismiss();
            }
        });
    }

    /**
     * Asks for a display name in a dialog that cannot be cancelled; only a valid save stores it,
     * updates the title, reconnects and closes the dialog.
     */
    public void showUserNameDialog() {
        final Dialog dialog = new Dialog(this);
        final LayoutInflater inflater = getLayoutInflater();
        final View alertLayout = inflater.inflate(R.layout.activity_user_name, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(alertLayout);
        dialog.setTitle("");
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        Button saveButton = alertLayout.findViewById(R.id.User_Name_Save_Button);
        final EditText nameEdit = alertLayout.findViewById(R.id.User_Name_Edit_Text);

        // Prefills the stored name, or the device model when none is stored yet.
        if (!userName.equals("")) {
            nameEdit.setText(userName);
        } else {
            nameEdit.setText(Build.MODEL);
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(nameEdit.getText())) {
                    // Length is checked before trimming, so "  Alice  " at nine characters passes
                    // and is saved as "Alice", while thirteen characters including spaces are
                    // refused even if the trimmed text would fit.
                    if (nameEdit.getText().length() > 12) {
                        Toast.makeText(MainActivity.this, getResources().getText(R.string.LONG_USER_NAME_ERROE), Toast.LENGTH_SHORT).show();
                    } else {
                        if (nameEdit.getText().toString().trim().length() == 0 || nameEdit.getText().toString().trim().substring(0, 1) == " ") {
                            Toast.makeText(MainActivity.this, getResources().getText(R.string.NO_USER_NAME_EROOR), Toast.LENGTH_SHORT).show();
                        } else {
                            // commit writes the name before the reconnect, whose
                            // "user-connect-request" carries the new value.
                            userName = nameEdit.getText().toString().trim();
                            AppPrefs appPrefs = AppPrefs.getInstance(MainActivity.this);
                            SharedPreferences.Editor editor = appPrefs.prefs.edit();
                            editor.putString("MEM3", userName);
                            editor.commit();
                            runOnUiThread(new StyledTitleTask(MainActivity.this));
                            unregisterListeners();
                            connectSocket();
                            dialog.dismiss();
                        }
                    }
                } else {
                    Toast.makeText(MainActivity.this, getResources().getText(R.string.NO_USER_NAME_EROOR), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Restarts the 20-second error timer and replaces any open progress dialog with a new one that
     * cannot be cancelled; it posts to the UI thread so socket callbacks can call it.
     */
    public void showProgress(final String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                connectionErrorTimer.cancel();
                connectionErrorTimer.start();
                progressDialog.cancel();
                progressDialog = ProgressDialog.show(MainActivity.this, null, message, false, false);
            }
        });
    }

    /**
     * Cancels the error timer and the dialog together, so a hidden dialog never produces the
     * connection error toast.
     */
    public void hideProgress(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                connectionErrorTimer.cancel();
                progressDialog.cancel();
            }
        });
    }

    /**
     * Routes countdown text through StatusTextTask on the UI thread.
     */
    public void showCountdown(String text){
        runOnUiThread(new StatusTextTask(this,text));
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Passes an e.a.b.s for the client to e.a.g.a.a and drops the client, clears the flags, stops
     * the join and error timers, and releases the player track, recorder and sound pool, nulling
     * each static so a later activity builds its own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (socketClient != null) {
            e.a.g.a.a(new e.a.b.s(socketClient));
            socketClient = null;
        }
        roomReady = false;
        roomJoined = false;
        talkAllowed = false;
        joinTimeoutTimer.cancel();
        connectionErrorTimer.cancel();

        if (audioPlayer != null && audioPlayer.track != null) {
            audioPlayer.track.release();
            audioPlayer = null;
        }

        if (audioRecorder != null) {
            audioRecorder.stop();
            audioRecorder.release();
            audioRecorder = null;
        }

        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

    }

    /**
     * When drawer.n(Gravity.START) is true the back press calls drawer.b(Gravity.START) instead of
     * the default handling.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.n(Gravity.START)) {
            drawer.b(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles drawer items, then always calls drawerLayout.b(Gravity.START) and returns true so
     * the item counts as handled.
     */
    @Override
    public boolean a(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.nav_user_name) {
            showUserNameDialog();
        } else if (itemId == R.id.nav_sounds) {
            // The sounds toggle takes effect at once through soundsOn and is saved to MEM5 with
            // apply, which writes in the background.
            soundsOn = !soundsOn;
            AppPrefs.getInstance(this).prefs.edit().putBoolean("MEM5", soundsOn).apply();
        } else if (itemId == R.id.nav_upgrade) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.UPGRADE)
                    .setPositiveButton(R.string.ACCEPT, new PurchaseOptionsDialogListener(this))
                    .setNegativeButton(R.string.DENY, new ClickNoOpListenerOne(this))
                    .setOnCancelListener(new CancelListenerOne(this))
                    .show();
        } else if (itemId == R.id.nav_privacy_policy) {
            // Reads the whole raw resource in one read sized by available() and decodes it with
            // the platform default charset; a read error leaves the dialog text empty.
            String privacyPolicy = "";
            try {
                InputStream is = getResources().openRawResource(R.raw.privacy_policy_en);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                privacyPolicy = new String(buffer);
            } catch (IOException ignored) {}
            new AlertDialog.Builder(this)
                    .setTitle(R.string.PRIVACY_POLICY_MENU_TITLE)
                    .setMessage(privacyPolicy)
                    .setPositiveButton(R.string.OK, new ClickNoOpListenerTwo(this))
                    .setOnCancelListener(new CancelListenerTwo(this))
                    .show();
        }
        drawerLayout.b(Gravity.START);
        return true;
    }

    /**
     * Takes the banner out of its container; used at start for premium users and after a purchase.
     */
    public void removeAdView(){
        adsContainer.removeView(adView);
    }

    // Socket events

    public e.a.c.a.a_2 onConnect = new e.a.c.a.a_2() {

        // Sends the authentication payload, with user and pass fields, only while roomReady is
        // still false, then sets roomReady; onAuthenticated needs that flag to send the identity
        // request.
        @Override
        public void a(Object... args) {

            if (!roomReady) {
                JSONObject data = new JSONObject();
                try {
                    data.put("user", "TalkRoom");
                    data.put("pass", "YOUR_SOCKET_AUTH_PASSWORD");
                } catch (Exception e) {
                }
                socketClient.a("authentication", data);
            }

            roomReady = true;
        }
    };

    public e.a.c.a.a_2 onReconnect = new e.a.c.a.a_2() {

        // Authenticates the same way as onConnect and also rearms joinTimeoutTimer, so a reconnect
        // that never reaches "server-connected" still retries.
        @Override
        public void a(Object... args) {

            if (!roomReady) {
                JSONObject data = new JSONObject();
                try {
                    data.put("user", "TalkRoom");
                    data.put("pass", "YOUR_SOCKET_AUTH_PASSWORD");
                } catch (Exception e) {
                }
                socketClient.a("authentication", data);
            }

            roomReady = true;

            joinTimeoutTimer.start();

        }
    };

    public e.a.c.a.a_2 onDisconnect = new e.a.c.a.a_2() {

        // Clears the three flags, tears down and reconnects at once, then shows the connecting
        // text in the banner and an empty title on the UI thread.
        @Override
        public void a(Object... args) {

            roomJoined = false;
            roomReady = false;
            talkAllowed = false;

            unregisterListeners();

            connectSocket();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerView.setTextColor(getResources().getColor(R.color.white));
                    bannerView.setGravity(Gravity.LEFT);
                    bannerView.setText(getResources().getText(R.string.CONNECTING));
                }
            });

            runOnUiThread(new SetTitleTask(MainActivity.this,""));
        }
    };

    public e.a.c.a.a_2 onPing = new e.a.c.a.a_2() {

        // Ping and pong events are received and ignored.
        @Override
        public void a(Object... args) {
        }
    };

    public e.a.c.a.a_2 onPong = new e.a.c.a.a_2() {

        @Override
        public void a(Object... args) {
        }
    };

    public e.a.c.a.a_2 onAuthenticated = new e.a.c.a.a_2() {

        // Hides progress; while roomReady holds it sends the identity and premium flag in
        // "user-connect-request" and shows progress again until onServerConnected hides it,
        // otherwise it posts the no-connection dialog.
        @Override
        public void a(Object... args) {

            hideProgress();

            if (roomReady) {
                socketClient.a("user-connect-request",deviceId,clientId,userName,phoneType, Build.MODEL,21, Build.VERSION.SDK_INT,"TalkRoom",installerPackage,1,appSignature,getPackageName(),premium);
                showProgress((String)getResources().getText(R.string.CONNECTING_SERVER));
            } else {
                runOnUiThread(new SubscriptionDialog(MainActivity.this,"No Network Connection"));
            }
        }
    };

    public e.a.c.a.a_2 onPopupPage = new e.a.c.a.a_2() {

        // Arguments are eight strings. An append of "true" removes this handler, so no further
        // popups arrive until the next connectSocket adds it back; "false" clears popupShown so
        // this popup is shown even after an earlier one; any other value shows it only if none was
        // shown yet.
        @Override
        public void a(Object... args) {

                String len = (String) args[0];
                String type = (String) args[1];
                String header_text= (String) args[2];
                String header_text_size = (String) args[3];
                String body_text_size = (String) args[4];
                String message = (String) args[5];
                String id = (String) args[6];
                String append = (String) args[7];

                if(append.equals("true")){
                    socketClient.a_4.remove("popup-page");
                }
                if (append.equals("false")) {
                    popupShown = false;
                }
                if (!popupShown) {
                    popupShown = true;
                    runOnUiThread(new PopupPageTask(MainActivity.this,len,type,body_text_size,header_text_size,header_text,id,message));
                }

        }
    };

    public e.a.c.a.a_2 onStopConnection = new e.a.c.a.a_2() {

        // A true first argument sets connectionStopped and tears down, after which connectSocket
        // and joinTimeoutTimer stop reconnecting; false is ignored.
        @Override
        public void a(Object... args) {
            boolean upgradeRequired = (Boolean) args[0];
            if (upgradeRequired){
                connectionStopped = true;
                unregisterListeners();
            }
        }
    };

    public e.a.c.a.a_2 onBannerMessage = new e.a.c.a.a_2() {

        // Subtracting 16777216 sets the alpha bits of a plain RGB value: 0xFF0000 minus 0x1000000
        // is -0x10000, which as an int is 0xFFFF0000, opaque red. Alignment 1 is left and any
        // other value right.
        @Override
        public void a(Object... args) {

            final int alignment = (Integer) args[0];// "left = 1 , right = 2"
            final int size = (Integer) args[1];
            final int color = (Integer) args[2];
            final String text = (String) args[3];

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerView.setText(text);
                    bannerView.setTextColor(color - 16777216);
                    bannerView.setTextSize(size);
                    if (alignment == 1){
                        bannerView.setGravity(Gravity.LEFT);
                    } else {
                        bannerView.setGravity(Gravity.RIGHT);
                    }
                }
            });
        }
    };

    public e.a.c.a.a_2 onServerConnected = new e.a.c.a.a_2() {

        // Marks the connection joined, hides progress and cancels the join timeout, then takes the
        // talk, hold, interstitial and sample rate settings, the default country, both name lists
        // and the room code from positional arguments.
        @Override
        public void a(Object... args) {
            roomJoined = true;

            hideProgress();

            joinTimeoutTimer.cancel();

            pttMaxSeconds = (int)args[0];
            holdWaitSeconds = (int)args[1];
            pttHoldLimit = (int)args[2];
            idleLimit = (int)args[3];
            sampleRate = (int)args[4];
            defaultCountry = (String) args[6];
            final JSONArray roomNamesList = (JSONArray) args[7];
            final JSONArray countryNamesList = (JSONArray) args[8];
            roomCode = (String) args[9];

            MainActivity.this.roomNames  = new ArrayList<String>();
            MainActivity.this.countryNames  = new ArrayList<String>();

            // An entry that getString rejects is skipped, so the lists may be shorter than the
            // arrays.
            for (int i=0; i<roomNamesList.length(); i++){
                try {
                    MainActivity.this.roomNames.add(roomNamesList.getString(i));
                } catch (JSONException e) {}
            }

            for (int i=0; i<countryNamesList.length(); i++){
                try {
                    MainActivity.this.countryNames.add(countryNamesList.getString(i));
                } catch (JSONException e) {}
            }

            final List roomNames = MainActivity.this.roomNames;
            final List countryNames = MainActivity.this.countryNames;

            // With no room or country chosen the picker is shown; otherwise the stored pair is
            // joined at once with currentRoomId, and progress stays until onJoinRoomResponse hides
            // it.
            if (selectedRoom.equals("") || selectedCountry.equals("")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRoomSelectDialog(roomNames, countryNames);
                    }
                });
            }else{
                if (roomJoined && roomReady) {
                    socketClient.a("join-room-request",deviceId,userName,selectedRoom,selectedCountry,currentRoomId);
                    showProgress((String)getResources().getText(R.string.CONNECTING_SERVER));
                } else {
                    runOnUiThread(new SubscriptionDialog(MainActivity.this,"No Network Connection"));
                }
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rebuilds the hold banner text from the new settings, so with both values 10
                    // it says PTT can't be held beyond 10 seconds and the user must wait 10
                    // seconds.
                    pttHoldView.setText("Can not hold PTT more than "+pttMaxSeconds+" Seconds.\nYou must wait for "+holdWaitSeconds+" Seconds now.");
                }
            });
        }
    };

    public e.a.c.a.a_2 onRoomsList = new e.a.c.a.a_2() {

        // Answer to the room button's "rooms-list-request": hides progress, rebuilds both name
        // lists and opens the picker on the UI thread.
        @Override
        public void a(Object... args) {

            hideProgress();

            JSONArray roomNamesList = (JSONArray) args[0];
            JSONArray countryNamesList = (JSONArray) args[1];

            MainActivity.this.roomNames  = new ArrayList<String>();
            MainActivity.this.countryNames  = new ArrayList<String>();

            for (int i=0; i<roomNamesList.length(); i++){
                try {
                    MainActivity.this.roomNames.add(roomNamesList.getString(i));
                } catch (JSONException e) {}
            }

            for (int i=0; i<countryNamesList.length(); i++){
                try {
                    MainActivity.this.countryNames.add(countryNamesList.getString(i));
                } catch (JSONException e) {}
            }

            final List roomNames = MainActivity.this.roomNames;
            final List countryNames = MainActivity.this.countryNames;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRoomSelectDialog(roomNames,countryNames);
                }
            });
        }
    };

    public e.a.c.a.a_2 onJoinRoomResponse = new e.a.c.a.a_2() {

        // Arguments are the room name, room id and an accepted flag. An accepted join allows
        // talking and replaces any player, pausing, stopping and releasing its track first, with
        // one built for the sampleRate from onServerConnected; a refused join only clears
        // talkAllowed.
        @Override
        public void a(Object... args) {

            lastRoomName = (String) args[0];
            currentRoomId = (int) args[1];
            boolean ok = (boolean) args[2];

            if (ok){
                talkAllowed = true;
                if (audioPlayer != null) {
                    if (audioPlayer.track != null && audioPlayer.track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                        audioPlayer.track.pause();
                    }
                    if (audioPlayer.track != null) {
                        if (audioPlayer.track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                            audioPlayer.track.stop();
                        }
                        audioPlayer.track.release();
                    }
                    audioPlayer = null;
                }
                audioPlayer = new AudioPlayer(sampleRate);
            } else {
                talkAllowed = false;
            }

            hideProgress();
        }
    };

    public e.a.c.a.a_2 onOnlineUsers = new e.a.c.a.a_2() {

        // The user count is the second argument and becomes the title text, for example "Online
        // Users: 12".
        @Override
        public void a(Object... args) {

            int userNumbers = (int) args[1];

            runOnUiThread(new SetTitleTask(MainActivity.this,"Online Users: "+userNumbers));
        }
    };

    public e.a.c.a.a_2 onRoomBroadcast = new e.a.c.a.a_2() {

        // Arguments 0, 1 and 3 are the sender id, name and text. With short id "34567" and name
        // "bob" the line is "34567 bob\nhi\n": red 0.6 over 0 to 5, yellow 0.8 over 6 to 9 for the
        // name, and white from 10, past the newline, to the end.
        @Override
        public void a(Object... args) {

            final String username = (String) args[1];
            final String message = (String) args[3];
            final String uid = shortenUserId((String) args[0]);

            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SpannableString line = new SpannableString(uid+" "+username+"\n"+message+"\n");
                    line.setSpan(new RelativeSizeSpan(0.6f), 0,uid.length(), 0);
                    line.setSpan(new ForegroundColorSpan(Color.RED), 0,uid.length(), 0);
                    line.setSpan(new RelativeSizeSpan(0.8f), uid.length() + 1, uid.length() + 1 + username.length(), 0);
                    line.setSpan(new ForegroundColorSpan(Color.YELLOW), uid.length() + 1, uid.length() + 1 + username.length(), 0);
                    line.setSpan(new RelativeSizeSpan(1f), uid.length() + 2 + username.length(),line.length(), 0);
                    line.setSpan(new ForegroundColorSpan(Color.WHITE), uid.length() + 2 + username.length(),line.length(), 0);
                    runOnUiThread(new AppendLogTask(MainActivity.this,line));
                    chatScrollView.post(new Runnable() {

                        @Override
                        public void run() {
                            chatScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            });
        }
    };

    public e.a.c.a.a_2 onPttAudio = new e.a.c.a.a_2() {

        @Override
        public void a(Object... args) {

            // Chunks whose third argument is not a byte array are dropped before anything changes.
            if (!(args[2] instanceof byte[])) {
                return;
            }
            final String uid = (String) args[0];
            final String username = (String) args[1];
            final byte[] bytes = (byte[]) args[2];
            final boolean play = (boolean) args[3];

            // Stop recorder
            if (audioRecorder != null) {
                // Any incoming chunk stops and releases the local recorder, so receiving audio
                // ends local capture.
                audioRecorder.stop();
                audioRecorder.release();
                audioRecorder = null;
            }

            // Restarting the timer on each chunk keeps playbackActive true until one second after
            // the last chunk.
            playbackTimer.cancel();
            playbackTimer.start();

            int max=0;
            int level = 0;

            // Reads little-endian 16-bit pairs, so the byte count is expected to be even, and
            // scales the largest sample by 2700, capped at 10. Example: bytes 0x00 then 0x40 give
            // 16384, level 6; a peak of 32767 gives 12, capped to 10; negative samples never raise
            // the level.
            for (int i = 0; i < bytes.length; i=i+2) {
                int value = (bytes[i+1] << 8)+bytes[i];
                if (value > max){
                    max = value;
                    level = value/2700;
                    if (level > 10){
                        level = 10;
                    }
                }
            }

            MainActivity.this.setSignalLevel(level);

            // Audio is written and the track started only when not muted, a player exists and the
            // chunk's play flag is set; write and play errors are ignored.
            if (!playbackMuted) {
                if (audioPlayer != null && play) {
                    try {
                        audioPlayer.track.write(bytes, 0, bytes.length);
                    } catch (Exception e) {
                    }
                    try {
                        AudioTrack track = audioPlayer.track;
                        if (track != null && track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                            track.play();
                        }
                    } catch (Exception e) {
                    }
                    playbackActive = true;
                }
            }
            runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The talker label uses the same red 0.6 short id as the chat log, followed by the
                // name in white.
                SpannableString label = new SpannableString(shortenUserId(uid) + " " + username);
                label.setSpan(new RelativeSizeSpan(0.6f), 0,shortenUserId(uid).length(), 0);
                label.setSpan(new ForegroundColorSpan(Color.RED), 0,shortenUserId(uid).length(), 0);
                label.setSpan(new RelativeSizeSpan(1f), shortenUserId(uid).length()+ 1,label.length(), 0);
                label.setSpan(new ForegroundColorSpan(Color.WHITE), shortenUserId(uid).length() + 1,label.length(), 0);
                talkerView.setText(label);
            }
        });
        }
    };

    public e.a.c.a.a_2 onWarningMessage = new e.a.c.a.a_2() {

        // Arguments are text size, color and message, shown through ShowStatusTextTask, followed
        // by a 300 ms vibration whose errors are ignored.
        @Override
        public void a(Object... args) {

            final int textSize = (int) args[0];
            int color = (int) args[1];
            String message = (String) args[2];

            runOnUiThread(new ShowStatusTextTask(MainActivity.this,message,color,textSize));

            try {
                Vibrator vibrator = (Vibrator) MainActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(300);
            } catch (Exception e) {

            }
        }
    };

    /**
     * Static so holdTimer can call it; it ends a recording only when recordingStarted is set,
     * stopping and releasing the recorder, playing sound 3 and showing any pending banner once.
     * The blink stop, hidden recording layout and empty status text always apply, even when
     * nothing was recording.
     */
    public static void stopTalking() {
        if (recordingStarted) {
            recordingStarted = false;
            if (audioRecorder != null) {
                audioRecorder.stop();
                audioRecorder.release();
                audioRecorder = null;
            }
            playSound(3);//unconvinced
            if (pendingRelease) {
                pendingRelease = false;
                instance.runOnUiThread(new ShowBannerOneTask());
            }
            if (pendingStop) {
                pendingStop = false;
                instance.runOnUiThread(new ShowBannerTwoTask());
            }
        }
        instance.blinkTimer.cancel();
        instance.runOnUiThread(new SetVisibilityTask(instance,View.INVISIBLE));
        instance.runOnUiThread(new StatusTextTask(instance,""));
    }

    /**
     * Loads the eight sounds under keys 0 to 7 on a background thread; playSound depends on these
     * keys, and sounds are missing until each load returns its id.
     */
    public class LoadSoundsTask extends AsyncTask<Integer,Void,Void>{
        @Override
        public Void doInBackground(Integer... integers) {

            soundIds.put(0,soundPool.load(MainActivity.this,R.raw.ding,1));
            soundIds.put(1,soundPool.load(MainActivity.this,R.raw.pling,1));
            soundIds.put(2,soundPool.load(MainActivity.this,R.raw.accomplished,1));
            soundIds.put(3,soundPool.load(MainActivity.this,R.raw.unconvinced,1));
            soundIds.put(4,soundPool.load(MainActivity.this,R.raw.click,1));
            soundIds.put(5,soundPool.load(MainActivity.this,R.raw.chime,1));
            soundIds.put(6,soundPool.load(MainActivity.this,R.raw.clickclick,1));
            soundIds.put(7,soundPool.load(MainActivity.this,R.raw.klok,1));
            return null;
        }
    }
}
