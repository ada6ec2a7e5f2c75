/*
 * Runs a single screen that uses the camera flash as a torch. onResume opens the camera and turns
 * the torch on, a tap on the light button toggles it and plays a random sound, and the camera is
 * released when the preview surface is destroyed. onPause finishes the activity, so each return to
 * the app builds a fresh instance through onCreate. Light-off taps count toward a review fragment,
 * while launches count toward an ad dialog that loads on a background thread and is shown through
 * a main-thread Handler. Back opens an exit screen unless the review fragment is present.
 */
package org.pelrinix.light_komachi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.directtap.DirectTap;
import com.directtap.DirectTapIcon;
import com.facebook.Settings;
import com.google.analytics.tracking.android.EasyTracker;
import com.metaps.Exchanger;
import com.metaps.ExchangerListener;

import java.io.IOException;

import jp.live_aid.aid.AdController;

public class MainActivity extends FragmentActivity {

    private static final String AID_MEDIACODE = "YOUR_AID_MEDIA_CODE";
    private static final String APPLICATION_CODE = "YOUR_METAPS_APPLICATION_CODE";
    private static final boolean TEST_MODE = false;
    /**
     * Must equal RESID_CHARACTOR's length, because the random index drawn from it selects a
     * drawable.
     */
    private static final int MAX_CHARACTOR = 3;

    private static final String TAG = "MainActivity";
    private static final String TAG_REVIEW = "review_fragment";

    // スクリーンの向き
    private static final int ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_USER;

    // キャラクターの画像ID
    private static final int[] RESID_CHARACTOR = { R.drawable.komachilight01,
            R.drawable.komachilight02, R.drawable.komachilight03 };

    // サウンドのID
    private static final int[] RESID_SOUND_ON = { R.raw.on_01, R.raw.on_02,
            R.raw.on_03, R.raw.on_04, R.raw.on_05, R.raw.on_06 };
    private static final int[] RESID_SOUND_OFF = { R.raw.off_01, R.raw.off_02 };
    // 広告コントローラ
    private AdController mAdController;
    // レイアウト
    private LinearLayout layoutAd;
    private SurfaceView surfaceView;

    private ImageView buttonLight;
    private ImageView imageCharactor;
    private ImageView imageDenpa;
    // 使うキャラ ランダム
    private long charactorID = 0;
    // 音SE
    private SoundPool sound;
    /**
     * Parallel to RESID_SOUND_ON: slot i holds the SoundPool id returned when resource i is loaded
     * in onCreate.
     */
    private int[] soundIdOn = new int[RESID_SOUND_ON.length];
    private int[] soundIdOff = new int[RESID_SOUND_OFF.length];

    private SurfaceHolder mHolder;
    /**
     * Null until initCamera runs, and it stays null when no camera opens; every camera call below
     * checks for that.
     */
    private Camera mCamera = null;

    private ProgressDialog aidDialog;

    /**
     * Tracks whether the torch should be on. The click handler flips it before acting, and
     * onResume and onPause reset it.
     */
    boolean isLighting = true;

    /**
     * MainActivity初回起動時に呼び出されます。
     * 画面初期化に必須となる設定を行います。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ゲーグルアナリティクス
        Intent intent = this.getIntent();
        // Campaign data arrives as query parameters on the launching URI. utm_source takes
        // priority, and referrer is read only when utm_source is absent.
        Uri uri = intent.getData();
        EasyTracker tracker = EasyTracker.getInstance();
        tracker.setContext(this);
        if (uri != null) {
            if (uri.getQueryParameter("utm_source") != null) {
                tracker.getTracker().setCampaign(uri.getPath());
            } else if (uri.getQueryParameter("referrer") != null) {
                tracker.getTracker().setReferrer(uri.getQueryParameter("referrer"));
            }
        }

        Utils.logD(TAG, "onCreate()");

        {
            // デフォルトのタイトルを非表示
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // requestWindowFeature must run before setContentView, or the framework throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        setContentView(R.layout.activity_main);

        // レイアウト
        {
            layoutAd = (LinearLayout) findViewById(R.id.layoutAd);
            surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
            buttonLight = (ImageView) findViewById(R.id.buttonLight);
            imageCharactor = (ImageView) findViewById(R.id.imageKomachi);
            imageDenpa = (ImageView) findViewById(R.id.imageDenpa);

            // Shows imageDenpa only while the finger is down. Returning the view's own
            // onTouchEvent keeps normal click handling, so the click listener below still fires.
            buttonLight.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        imageDenpa.setVisibility(View.VISIBLE);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        imageDenpa.setVisibility(View.INVISIBLE);
                    }
                    return v.onTouchEvent(event);
                }
            });

            buttonLight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.logD(TAG, "buttonLight onClick");
                    // Flipping first means the branch reads the new state: a tap while the light
                    // is on turns it off.
                    isLighting = !isLighting;
                    if (isLighting) {
                        lightOn();
                        // The random index must stay below the array length, since it is cast to
                        // int and used directly as an index.
                        int soundID = soundIdOn[(int) Utils.getRandomID(soundIdOn.length)];
                        soundPlay(soundID);
                    } else {
                        lightOff();
                        int soundID = soundIdOff[(int) Utils.getRandomID(soundIdOff.length)];
                        soundPlay(soundID);

                        // 消灯時にレビューを表示
                        if (!new AppPref(MainActivity.this).read("review_done", false)) {
                            addReviewCount();
                            showReview();
                        }
                    }
                }
            });

            // キャラクター ランダム
            charactorID = Utils.getRandomID(MAX_CHARACTOR);
            // charactorID indexes RESID_CHARACTOR and is chosen once per instance, so each launch
            // may show a different character.
            imageCharactor.setImageResource(RESID_CHARACTOR[(int) charactorID]);
        }

        // サウンド
        {
            //最大同時再生数、ストリーム・タイプ、再生品質
            sound = new SoundPool(2, AudioManager.STREAM_RING, 0);
            // on
            for (int i = 0; i < RESID_SOUND_ON.length; i++) {
                // load returns at once and decodes in the background, so a tap soon after launch
                // may find its sound not yet ready.
                soundIdOn[i] = sound.load(this, RESID_SOUND_ON[i], 1);
            }
            for (int i = 0; i < RESID_SOUND_OFF.length; i++) {
                soundIdOff[i] = sound.load(this, RESID_SOUND_OFF[i], 1);
            }
        }

        // AID
        mAdController = new AdController(AID_MEDIACODE, this);
        // ダイアログ広告として利用する場合、以下のCreativeStyleを設定してください
        mAdController.setCreativeStyle(AdController.CreativeStyle.POPUP_IMAGE);

        // 広告取得を開始
        mAdController.startPreloading();

        // Direct Tap
        new DirectTap.Starter(this, Consts.DIRECTTAP_APP_ID).setTestMode(Consts.TESTMODE_DIRECTTAP).start();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        float density = outMetrics.density;
        // Each icon takes one fifth of the screen width, matching the five icons set below.
        // Example: 1080 px at density 3.0 gives 216 px, then (int)(216 / 3.0 + 0.5) = 72 dp.
        int iconSizePx = outMetrics.widthPixels / 5;
        int iconSize = (int)((iconSizePx / density) + 0.5f);
        layoutAd = (LinearLayout) findViewById(R.id.layoutAd);
        DirectTap.Icon dIcon = new DirectTap.Icon(this);
        dIcon.setIconNumber(5);
        dIcon.setIconSize(iconSize);
        dIcon.setRefreshTimeInterval(Consts.DIRECTTAP_INTERVAL);       // １５秒で広告を切り替え
        DirectTapIcon icon = dIcon.build();
        // The icon strip spans the full width and is one icon tall in pixels.
        layoutAd.addView(icon, outMetrics.widthPixels, iconSizePx);

        // Metaps
        Exchanger.start(this,
                APPLICATION_CODE,
                2,
                TEST_MODE);

        // AID
        if (Utils.isLocaleJapan()) {
            // The ad dialog counter advances only on launches in a Japanese locale.
            showAid();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // ゲーグルアナリティクス
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        Utils.logD(TAG, "onResume()");

        // Each resume starts in the lit state, matching the torch switched on just below.
        isLighting = true;

        // カメラの設定
        initCamera();

        // ライト点灯
        if (mCamera != null) {
            // Skipped when Camera.open found no camera; lightOn would also do nothing in that
            // case.
            mCamera.startPreview();
            lightOn();
        }

        // Keeps the display awake while the light screen is in front; onPause clears the flag.
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Settings.publishInstallAsync(this, Consts.FACEBOOK_ID);
    }

    @Override
    public void onPause() {
        super.onPause();

        Utils.logD(TAG, "onPause()");

        isLighting = false;
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Finishing here means the activity never resumes from pause: leaving the app destroys it,
        // and the camera is released when the preview surface goes away.
        finish();
    }


    @Override
    public void onStop() {
        super.onStop();

        Utils.logD(TAG, "onStop()");

        // AID
        mAdController.stopPreloading();

        // ゲーグルアナリティクス
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Utils.logD(TAG, "onKeyDown keyCode=" + keyCode);

            // レビュー ダイアログ表示中かどうか
            if (!isShowReview()) {

                // With no review fragment present, Back shows the exit screen and is consumed.
                // With one present, default handling pops the back-stack entry added in
                // showReview.
                Exchanger.showFinishScreen(this,
                        exchangerListener,
                        false);

                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    //----------------------------------------------------------------
    //-- カメラ
    //----------------------------------------------------------------

    private void initCamera() {
        Utils.logD(TAG, "initCamera()");

        // Camera.open returns the first back-facing camera, or null when the device has none.
        mCamera = Camera.open();
        mHolder = surfaceView.getHolder();

        try {
            if (mCamera != null) {
                // Attaching now covers a surface that already exists; surfaceCreated attaches
                // again for a surface created later.
                mCamera.setPreviewDisplay(mHolder);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        mHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Utils.logD(TAG, "surfaceCreated()");

                try {
                    mHolder = holder;

                    if (mCamera != null && mHolder != null) {
                        // Both the camera and the holder must be present; the camera is null when
                        // none could be opened.
                        mCamera.setPreviewDisplay(mHolder);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height) {
                Utils.logD(TAG, "surfaceChanged()");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Utils.logD(TAG, "surfaceDestroyed()");

                if (mCamera != null) {
                    // Order matters: the torch is turned off while the camera is still held, and
                    // release comes last because the object cannot be used afterwards.
                    mCamera.stopPreview();
                    lightOff();
                    mCamera.release();
                }
                mHolder = null;
            }
        });
    }

    //----------------------------------------------------------------
    //-- ライト
    //----------------------------------------------------------------

    /**
     * 明かりを点けます。
     */
    private void lightOn() {
        Utils.logD(TAG, "lightOn()");

        if (mCamera != null) {
            try {
                Camera.Parameters params = mCamera.getParameters();
                // Torch mode keeps the flash lit continuously rather than firing once as it does
                // for a photo.
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(params);
            } catch (RuntimeException e) {
                // フラッシュモードを設定できない場合は無視
            }
            // The selected state is set even if the flash mode call failed, so the UI can show on
            // without a lit flash.
            buttonLight.setSelected(true);
            imageCharactor.setSelected(true);

            // ライト点灯時の画面の輝度を最大化
            Utils.highBrightness(this);
        }
    }

    /**
     * 明かりを消します。
     */
    private void lightOff() {
        Utils.logD(TAG, "lightOff()");

        if (mCamera != null) {
            try {
                Camera.Parameters params = mCamera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(params);
            } catch (Exception e) {
                // フラッシュモードを設定できない場合は無視
            }
            buttonLight.setSelected(false);
            imageCharactor.setSelected(false);

            // ライト消灯時の画面の輝度を最小化
            Utils.lowBrightness(this);
        }
    }

    //----------------------------------------------------------------
    //-- サウンド
    //----------------------------------------------------------------
    private void soundPlay(int soundID) {
        // Arguments are full left and right volume, priority 0, loop 0 for a single play, and rate
        // 1 for normal speed.
        sound.play(soundID, 1, 1, 0, 0, 1);
    }

    //----------------------------------------------------------------
    //-- レビュー
    //----------------------------------------------------------------

    /**
     * AppPrefのreview_countをインクリメントして記録します。
     */
    private void addReviewCount() {
        AppPref pref = new AppPref(this);
        // An absent count reads as 1, so the first light-off stores 2.
        int reviewCount = pref.read("review_count", 1);
        reviewCount++;
        pref.write("review_count", reviewCount);
    }

    /**
     * 条件に合った場合に、レビューダイアログを表示します。
     */
    private void showReview() {
        AppPref pref = new AppPref(this);
        int reviewCount = pref.read("review_count", 1);
        // Shows only when the stored count is a multiple of REVIEW_INTERVAL. Counts start at 2, so
        // a value of 3 is reached on the second light-off, then 6 on the fifth and 9 on the
        // eighth.
        if (reviewCount % Consts.REVIEW_INTERVAL != 0) {
            return;
        }

        Utils.logD(TAG, "showReview()");
        ReviewDialogFragment dialog = new ReviewDialogFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The back-stack entry lets Back remove the fragment, and the tag lets isShowReview find
        // it.
        ft.addToBackStack(null);
        ft.add(android.R.id.content, dialog, TAG_REVIEW);
        ft.commit();
    }

    /**
     * レビューダイアログ中かどうか
     */
    private boolean isShowReview() {
        boolean isShowReview = false;
        // The tagged fragment's presence is the only test, and it is found until the back stack
        // pops it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_REVIEW);
        if (fragment != null) {
            isShowReview = true;
        }
        return isShowReview;
    }

    // ////////////////////////////////////////////////////////////////////////////////////
    // AID
    // ////////////////////////////////////////////////////////////////////////////////////
    private Handler mHandler = new Handler() {

        // The Handler is created during field initialization on the main thread, so its messages
        // run there, where dialogs may be touched.
        @Override
        public void handleMessage(Message msg) {
            // The user left while loading: this activity is gone, so show nothing on it.
            if (isFinishing()) {
                return;
            }

            // ダウンロードが終了した場合にダイアログを消して広告ダイアログを表示
            aidDialog.dismiss();
            // Reached even when loading timed out, because Progress posts its message
            // unconditionally.
            mAdController.showDialog(AdController.DialogType.ON_DEMAND);

        }

    };

    private void showAid() {
        AppPref pref = new AppPref(this);
        // With AID_INTERVAL 3 the counter cycles 1, 2, 3, then back to 1. Only 1 shows the dialog,
        // so it appears on the first qualifying launch and on every third one after that.
        int dialogCount =pref.read("aid_count", 1);
        // 1 --> 2 : show!
        if (dialogCount % Consts.AID_INTERVAL == 1) {
            dialogCount++;
            showAidDialog();
            pref.write("aid_count", dialogCount);
        } else {
            // Resetting at the interval keeps the count from growing past it.
            if (dialogCount == Consts.AID_INTERVAL) {
                dialogCount = 1;
            } else {
                dialogCount++;
            }
            pref.write("aid_count", dialogCount);
        }
    }

    private void showAidDialog() {
        // ダイアログ表示
        aidDialog = new ProgressDialog(this);
        aidDialog.setMessage("Now Loading...");
        aidDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        aidDialog.show();

        // サブスレッドの実行
        Thread thread = new Thread(new Progress());
        // The wait runs off the main thread so the spinner keeps animating; the result comes back
        // through mHandler.
        thread.start();
    }

    /**
     * サブスレッド
     */
    private class Progress implements Runnable {
        @Override
        public void run() {
            // Polls every 500 ms until the ad content has loaded or 10000 ms have passed since
            // startTime. An interrupt ends the wait early, and in every case the message below is
            // still sent.
            try {

                // ロード時間の計測
                long startTime = System.currentTimeMillis();

                // ダウンロードが終了するまで待つ( タイムアウトを10000msに設定
                while (mAdController.hasLoadedContent() == false
                        && startTime + 10000 >= System.currentTimeMillis()) {
                    // 0.5秒待つ
                    Thread.sleep(500);
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // メインスレッドでダイアログを表示したいので sendEmptyMessage を使う
            mHandler.sendEmptyMessage(0);
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////////
    // MetaPsの実装
    // ////////////////////////////////
    private ProgressDialog progressDialog = null;
    /**
     * Passed to showFinishScreen on Back. It keeps one spinner in progressDialog while the exit
     * screen loads, and dismisses it once the screen shows or cannot be shown.
     */
    private final ExchangerListener exchangerListener = new ExchangerListener() {
        // Overlayを表示するために初回ロードする場合に呼ばれる。
        public void onStartWaiting(final Activity activity) {
            // A new spinner is made only if none is visible, so repeated wait calls don't stack
            // dialogs; the user cannot cancel it.
            if (progressDialog == null || progressDialog.isShowing() == false) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        // ローディング後、表示することができない場合に呼ばれる
        public boolean onShowNotPossible(final Activity activity, int errorCode) {
            // Dismisses the spinner first so a failed exit screen doesn't leave a dialog the user
            // cannot cancel.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            String reason;
            switch (errorCode) {
                case 1:
                    reason = "UI changed";
                    break;
                case 0:
                    reason = "No application to display";
                    break;
                case 2:
                    reason = "All applications to display are installed on this device";
                    break;
                case 3:
                    reason = "Not yet fully loaded";
                    break;
                default:
                    reason = "Cause unknown (" + errorCode + ")";
                    break;
            }

            Utils.logD(TAG, "Overlay can't be shown : " + reason);
            // Returns false after logging; codes outside 0 to 3 are logged with their raw number.
            return false;
        }

        // Overlayの画面表示時に呼ばれる
        public void onShow(final Activity activity) {
            // Once the exit screen is visible, the loading spinner is no longer needed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        // Overlayが非表示されるときに呼ばれる。
        // cause は閉じることになった原因
        public void onDismiss(final Activity activity, int cause) {
            // Maps the close cause to text for the debug log only; no other code reads it.
            String reason;
            switch (cause) {
                case 0:
                    reason = "Back button";
                    break;
                case 1:
                    reason = "Close button";
                    break;
                case 2:
                    reason = "Finish button";
                    break;
                case 3:
                    reason = "Click outside of FullScreen";
                    break;
                case 4:
                    reason = "Click on URL";
                    break;
                case 5:
                    reason = "Download an application";
                    break;
                default:
                    reason = "Unknown";
                    break;
            }
            Utils.logD(TAG, "Overlay can't be shown : " + reason);
        }
    };

}
