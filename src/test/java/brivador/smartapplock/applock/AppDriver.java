package brivador.smartapplock.applock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;

import com.amnix.materiallockview.MaterialLockView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** Test helper: drives the app as the user and the system would. */
class AppDriver {

    /** Launches SplashActivity, grants the storage permissions it asks for, waits out its delay and opens the next screen. */
    static <T extends Activity> T start() throws ClassNotFoundException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) { // asked once, until granted
            shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            splash.onRequestPermissionsResult(201, request.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return next(splash);
    }

    /** Opens the activity that another one started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static final int[] DIGIT_KEYS = {R.id.btnzero, R.id.btnone, R.id.btntwo, R.id.btnthree,
            R.id.btnfour, R.id.btnfive, R.id.btnsix, R.id.btnseven, R.id.btneight, R.id.btnnine};

    /** Taps the views with the given ids. */
    static void tap(Activity activity, int... ids) {
        for (int id : ids)
            activity.findViewById(id).performClick();
    }

    /** Presses a button of the dialog shown last. */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the PIN pad's keys for the given digits. */
    static void type(Activity activity, String digits) {
        for (char digit : digits.toCharArray())
            tap(activity, DIGIT_KEYS[digit - '0']);
    }

    /** Draws a pattern through the cells numbered 1-9, row by row, with one finger. */
    static void draw(MaterialLockView view, String cells) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            int cell = cells.charAt(i) - '1';
            float x = (cell % 3 + 0.5f) * view.getWidth() / 3, y = (cell / 3 + 0.5f) * view.getHeight() / 3;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
            if (i == cells.length() - 1)
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** Sets up a PIN from a fresh start through the security question; returns the screen opened. */
    static <T extends Activity> T setUpPin(String pin) throws ClassNotFoundException {
        return answerQuestion(confirmPin(pin));
    }

    /** Enters and confirms a PIN from a fresh start; returns the security question screen. */
    static SecurityQuestionActivity confirmPin(String pin) throws ClassNotFoundException {
        RegistrationActivity registration = start();
        type(registration, pin);
        tap(registration, R.id.btnnext);
        type(registration, pin);
        return next(registration);
    }

    /** Sets up a pattern from a fresh start through the security question; returns the screen opened. */
    static <T extends Activity> T setUpPattern(String cells) throws ClassNotFoundException {
        RegistrationActivity registration = start();
        tap(registration, R.id.btnswitch);
        draw(registration.patternView, cells);
        tap(registration, R.id.btnnext_pattern);
        draw(registration.patternView, cells);
        return answerQuestion(next(registration));
    }

    /** Picks the second question, answers "Rex" with the email me@example.com and saves. */
    static <T extends Activity> T answerQuestion(SecurityQuestionActivity question) throws ClassNotFoundException {
        question.questionSpinner.setSelection(1);
        question.answerField.setText("Rex");
        question.emailField.setText("me@example.com");
        tap(question, R.id.btnsetpwd);
        return next(question);
    }

    /** Installs an app, with a launcher activity unless it is the package installer. */
    static void install(String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        if (packageName.equals("com.android.packageinstaller"))
            return;
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(launcher).applicationInfo = info.applicationInfo;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
    }

    /** Lets background work finish until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
