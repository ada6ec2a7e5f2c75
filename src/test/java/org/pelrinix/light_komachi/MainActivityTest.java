/*
 * Robolectric tests that drive MainActivity through launch, clicks, touches, back presses and
 * lifecycle steps, then check the camera flash mode, window brightness and flags, sounds played,
 * the review fragment, stored AppPref values and log lines. The ad, analytics and Facebook classes
 * used here only log their calls, so logged() searches ShadowLog for those calls. Several helpers
 * read the private fields mCamera, sound and mHandler by reflection, so renaming them breaks these
 * tests at run time, not at compile time.
 */
package org.pelrinix.light_komachi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * MainActivity must add the review fragment under this exact tag, since reviewShown finds it
     * only by tag.
     */
    private static final String REVIEW_TAG = "review_fragment";

    private static MainActivity launch() {
        // setup() runs create, start, post-create, resume and visible, so the torch and the window
        // flags are already set when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String flashMode(MainActivity activity) {
        // Fetched by field name through reflection, so the result is whatever camera the activity
        // holds at that moment.
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");
        return camera.getParameters().getFlashMode();
    }

    private static float brightness(MainActivity activity) {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    /**
     * True if any one of the given sounds played, so a test passes whichever of them the activity
     * picked; the record is then cleared so the next call sees only new sounds.
     */
    private static boolean played(MainActivity activity, int... resIds) {
        SoundPool sound = ReflectionHelpers.getField(activity, "sound");
        boolean played = false;
        for (int resId : resIds) {
            played |= shadowOf(sound).wasResourcePlayed(resId);
        }
        shadowOf(sound).clearPlayed();
        return played;
    }

    private static boolean logged(String tag, String text) {
        // Matching is by substring, so "start(" matches a line such as "start(activity, code, 0,
        // false)".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // idle() runs the tasks posted to the main looper, such as fragment transactions, so their
        // results exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean reviewShown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(REVIEW_TAG) != null;
    }

    private static MainActivity launchWithReview() {
        MainActivity activity = launch();
        // One below REVIEW_INTERVAL, so the single click that follows, which turns the lit torch
        // off, is the one that must show the review; the assert checks that this precondition
        // held.
        new AppPref(activity).write("review_count", Consts.REVIEW_INTERVAL - 1);
        click(activity, R.id.buttonLight);
        assertTrue(reviewShown(activity));
        return activity;
    }

    private static void pressBack(MainActivity activity) {
        // A full press, down then up, followed by idling the looper so the work it posts has run.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchTurnsTheTorchOnAtFullBrightness() {
        MainActivity activity = launch();

        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(activity));
        assertTrue(activity.findViewById(R.id.buttonLight).isSelected());
        assertTrue(activity.findViewById(R.id.imageKomachi).isSelected());
        // A delta of 0 demands exactly 1.0; after one click off the next test expects exactly 0.1.
        assertEquals(1.0f, brightness(activity), 0f);
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void clickTogglesTheLightWithSounds() {
        MainActivity activity = launch();

        click(activity, R.id.buttonLight);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(activity));
        assertFalse(activity.findViewById(R.id.buttonLight).isSelected());
        assertFalse(activity.findViewById(R.id.imageKomachi).isSelected());
        assertEquals(0.1f, brightness(activity), 0f);
        assertTrue(played(activity, R.raw.off_01, R.raw.off_02));

        click(activity, R.id.buttonLight);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(activity));
        assertTrue(activity.findViewById(R.id.buttonLight).isSelected());
        assertTrue(played(activity, R.raw.on_01, R.raw.on_02, R.raw.on_03, R.raw.on_04,
                R.raw.on_05, R.raw.on_06));
    }

    @Test
    public void touchShowsTheWavesWhileDown() {
        MainActivity activity = launch();
        View button = activity.findViewById(R.id.buttonLight);
        View denpa = activity.findViewById(R.id.imageDenpa);

        // The arguments are downTime, eventTime, action, x, y and metaState; the waves must show
        // only between down and up.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, denpa.getVisibility());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.INVISIBLE, denpa.getVisibility());
    }

    @Test
    public void reviewShowsOnEveryThirdLightOffUntilDone() {
        MainActivity activity = launch();
        // Launch leaves the light on, so the first click turns it off, the second on and the third
        // off again; only after the third does the review appear.
        click(activity, R.id.buttonLight);
        assertFalse(reviewShown(activity));
        click(activity, R.id.buttonLight);
        click(activity, R.id.buttonLight);
        assertTrue(reviewShown(activity));

        MainActivity done = launch();
        // Preferences persist across launches within one test, so this second activity starts with
        // the first one's stored values plus review_done set, and five clicks must still show no
        // review.
        new AppPref(done).write("review_done", true);
        for (int i = 0; i < 5; i++) {
            click(done, R.id.buttonLight);
        }
        assertFalse(reviewShown(done));
    }

    @Test
    public void reviewButtonOpensTheStoreAndEndsThePrompt() {
        MainActivity activity = launchWithReview();

        click(activity, R.id.buttonReview);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The store link has to carry FLAG_ACTIVITY_NEW_TASK and must also set review_done, which
        // hides the prompt from then on.
        assertEquals(Uri.parse("market://details?id=org.pelrinix.light_komachi"), intent.getData());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(new AppPref(activity).read("review_done", false));
        assertFalse(reviewShown(activity));
    }

    @Test
    public void laterClosesTheReviewAndAsksAgainLater() {
        MainActivity activity = launchWithReview();

        click(activity, R.id.buttonReviewLater);
        assertFalse(reviewShown(activity));
        // review_done stays false, so a later click reaching the interval shows the prompt again.
        assertFalse(new AppPref(activity).read("review_done", false));
    }

    @Test
    public void noReviewClosesTheReviewForGood() {
        MainActivity activity = launchWithReview();

        click(activity, R.id.buttonNoReview);
        assertFalse(reviewShown(activity));
        assertTrue(new AppPref(activity).read("review_done", false));
    }

    @Test
    public void backClosesTheReviewElseAsksForTheFinishScreen() {
        MainActivity activity = launchWithReview();

        // The first back press only removes the review; the second reaches
        // Exchanger.showFinishScreen, whose class here reports no offer through onShowNotPossible,
        // and the activity must not be finishing afterwards.
        pressBack(activity);
        assertFalse(reviewShown(activity));
        assertFalse(logged("Exchanger", "showFinishScreen"));

        pressBack(activity);
        assertTrue(logged("Exchanger", "showFinishScreen"));
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void japaneseLaunchesCountAidAndShowTheSpinnerOnOne() {
        // aid_count is expected after each of four launches in one test, where the count carries
        // over between launches: it goes 2, 3, then back to 1, then 2, and the spinner is expected
        // exactly on the launches that leave it at 2.
        int[] countAfter = { 2, 3, 1, 2 };
        boolean[] spinner = { true, false, false, true };
        ActivityController<MainActivity> controller = null;
        for (int i = 0; i < countAfter.length; i++) {
            // Cleared so that getLatestDialog sees only a dialog from this launch.
            ShadowDialog.reset();
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(spinner[i], dialog != null && dialog.isShowing());
            if (spinner[i]) {
                assertEquals("Now Loading...", shadowOf((ProgressDialog) dialog).getMessage());
            }
            assertEquals(countAfter[i], new AppPref(activity).read("aid_count", 0));
        }

        // Leaving while the spinner waits: the loader's later message must show no ad.
        controller.pause().stop().destroy();
        Handler handler = ReflectionHelpers.getField(controller.get(), "mHandler");
        // A late message on the destroyed activity's handler, handled by idling the looper, must
        // not lead to AdController.showDialog.
        handler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logged("AdController", "showDialog"));
    }

    @Test
    public void otherLocalesCountNoAid() {
        // Without a qualifier the locale is not Japanese, so no spinner appears and aid_count
        // keeps its default of 0.
        MainActivity activity = launch();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, new AppPref(activity).read("aid_count", 0));
    }

    @Test
    public void launchDataFeedsTheCampaignOrTheReferrer() {
        // When the data has utm_source, the path "/spring" becomes the campaign and the referrer
        // parameter is not used; with only referrer=friend, setReferrer(friend) is logged.
        Intent both = new Intent(Intent.ACTION_MAIN,
                Uri.parse("http://example.com/spring?utm_source=news&referrer=friend"));
        Robolectric.buildActivity(MainActivity.class, both).setup();
        assertTrue(logged("Tracker", "setCampaign(/spring)"));
        assertFalse(logged("Tracker", "setReferrer"));

        Intent referrer = new Intent(Intent.ACTION_MAIN, Uri.parse("http://example.com/?referrer=friend"));
        Robolectric.buildActivity(MainActivity.class, referrer).setup();
        assertTrue(logged("Tracker", "setReferrer(friend)"));
    }

    @Test
    public void adStripIsFullWidthAndAFifthTall() {
        MainActivity activity = launch();
        ViewGroup layoutAd = activity.findViewById(R.id.layoutAd);

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = layoutAd.getChildAt(0).getLayoutParams();
        assertEquals(width, params.width);
        // Integer division, so a 320-pixel-wide screen gives an ad height of 64.
        assertEquals(width / 5, params.height);
        assertTrue(logged("AdController", "startPreloading"));
        assertTrue(logged("Exchanger", "start("));
        assertTrue(logged("Settings", "publishInstallAsync"));
    }

    @Test
    public void leavingFinishesAndReleasesTheCamera() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");

        // Pause and stop alone must finish the activity, clear FLAG_KEEP_SCREEN_ON, stop ad
        // preloading and report the stop to analytics.
        controller.pause().stop();
        assertTrue(activity.isFinishing());
        assertEquals(0, activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertTrue(logged("AdController", "stopPreloading"));
        assertTrue(logged("EasyTracker", "activityStop"));

        SurfaceView surfaceView = activity.findViewById(R.id.surfaceView);
        // surfaceDestroyed is called on each registered callback, as the surface does on teardown,
        // so that releasing the camera can be checked: preview stopped, camera released, flash
        // off.
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(surfaceView.getHolder());
        }
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }
}
