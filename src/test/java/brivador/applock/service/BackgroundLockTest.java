/*
 * Robolectric tests of background locking: ApplockService polling usage stats, AccessService
 * reacting to window events, and the boot and user-present broadcasts. Each test starts with
 * com.example.maps saved as the only locked app, feeds in fake foreground apps, and checks for the
 * intent that opens MainActivity with the package in its pkname extra. The service tests also
 * check restarts. A destroyed ApplockService cancels its poll timer and leaves an elapsed-realtime
 * restart alarm unless a stop was requested. A destroyed AccessService turns on ManualService and
 * starts ApplockService.
 */
package brivador.applock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.accessibility.AccessibilityEvent;

import brivador.adapter.ApplicationLoader;
import brivador.smartapplock.applock.LockState;
import brivador.smartapplock.applock.MainActivity;
import brivador.smartapplock.applock.SplashActivity;

import java.util.Timer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class BackgroundLockTest {

    Application app;

    @Before
    public void lockMaps() {
        app = RuntimeEnvironment.getApplication();
        // lockedAppList is a JSON object that maps each locked package to itself.
        ApplicationLoader.editor.putString("lockedAppList", "{\"com.example.maps\":\"com.example.maps\"}").commit();
        LockState.isLockEnabled = false;
        LockState.exitAfterUnlock = false;
        LockState.serviceStopRequested = false;
        // LockState fields are static and outlive each test, so every test resets them to the same
        // starting values.
        LockState.lastPackage = app.getPackageName();
    }

    /**
     * Twenty sleeps of 50 ms give about 1000 ms of real time, and the main looper is idled after
     * each sleep so that work the poll posts gets run.
     */
    void inFront(String packageName, long time) throws InterruptedException {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder()
                .setPackageName(packageName).setFirstTimeStamp(time - 100).setLastTimeStamp(time).setLastTimeUsed(time).build());
        for (int i = 0; i < 20; i++) { // a little over one 700 ms poll
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The lock screen is started from a service, so it needs FLAG_ACTIVITY_NEW_TASK; the check
     * also requires the locked package in pkname and exitAfterUnlock set.
     */
    static void assertLockScreenFor(String packageName, Intent started) {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(packageName, started.getStringExtra("pkname"));
        assertTrue(LockState.exitAfterUnlock);
    }

    @Test
    public void usageStatsPollLocksTheLockedAppOnceArmedByTheLauncher() throws Exception {
        // Scheduling on a cancelled java.util.Timer throws IllegalStateException, which proves the
        // second start cancelled the first timer.
        ServiceController<ApplockService> service = Robolectric.buildService(ApplockService.class).create().startCommand(0, 1);
        Timer first = service.get().pollTimer;
        service.startCommand(0, 2); // started again: one poll only
        assertThrows(IllegalStateException.class, () -> first.schedule(new PollTask(service.get()), 0));
        long now = System.currentTimeMillis();
        // Maps coming to the front before the launcher has been seen opens nothing, and so does
        // mail. Only the Maps visit after com.android.launcher3 opens the lock screen.
        inFront("com.example.maps", now - 3000);
        inFront("com.android.launcher3", now - 2000);
        inFront("com.example.mail", now - 1000);
        assertNull(shadowOf(app).getNextStartedActivity());
        inFront("com.example.maps", now);
        assertLockScreenFor("com.example.maps", shadowOf(app).getNextStartedActivity());

        // With serviceStopRequested set, destroying the service clears the flag and leaves no
        // restart alarm.
        LockState.serviceStopRequested = true; // stopped from the lock list
        service.destroy();
        assertFalse(LockState.serviceStopRequested);
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    @Test
    public void destroyedServiceSchedulesItsRestart() {
        // Destroying without a stop request cancels the timer and sets an ELAPSED_REALTIME alarm
        // whose PendingIntent targets ApplockService.
        ApplockService service = Robolectric.buildService(ApplockService.class).create().startCommand(0, 1).destroy().get();
        assertThrows(IllegalStateException.class, () -> service.pollTimer.schedule(new PollTask(service), 0));
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.type);
        assertEquals(ApplockService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void accessibilityEventsLockTheLockedAppAndHomeReArms() {
        // Registers com.example.home as a home activity (MAIN with the HOME and DEFAULT
        // categories), so the events below can bring the user home.
        ComponentName home = new ComponentName("com.example.home", "com.example.home.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
        AccessService service = Robolectric.buildService(AccessService.class).create().get();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        service.onAccessibilityEvent(event); // no package
        assertNull(shadowOf(app).getNextStartedActivity());

        LockState.lastPackage = null; // the system started the service before the app
        event.setPackageName("com.example.maps");
        service.onAccessibilityEvent(event);
        assertLockScreenFor("com.example.maps", shadowOf(app).getNextStartedActivity());
        // A repeated event for the same package opens nothing; going home and then back to Maps
        // locks it again.
        service.onAccessibilityEvent(event);
        assertNull(shadowOf(app).getNextStartedActivity());
        event.setPackageName("com.example.home");
        service.onAccessibilityEvent(event);
        event.setPackageName("com.example.maps");
        service.onAccessibilityEvent(event);
        assertLockScreenFor("com.example.maps", shadowOf(app).getNextStartedActivity());

        // The accessibility service falls back to polling: it saves ManualService as true and
        // starts ApplockService.
        service.onDestroy();
        assertTrue(ApplicationLoader.prefs.getBoolean("ManualService", false));
        assertEquals(ApplockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bootRestartsTheManualServiceAndUnlockingTheScreenAsksForTheCode() {
        // The activity the splash starts is taken off the queue, so the later assertions see only
        // what the broadcasts start.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.getNextStartedActivity(); // the splash's permission request
        // Without ManualService, boot starts no service and unlocking the screen opens no
        // activity.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertNull(shadowApp.getNextStartedService());
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertNull(shadowApp.getNextStartedActivity());

        // With ManualService saved, boot starts ApplockService, and with the locked Maps as the
        // last package, unlocking the screen opens MainActivity.
        ApplicationLoader.editor.putBoolean("ManualService", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(ApplockService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        LockState.lastPackage = "com.example.maps";
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }
}
