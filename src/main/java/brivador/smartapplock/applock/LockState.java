/*
 * Static fields shared across screens: the pattern listeners read and clear the unlock and reset
 * flags, and the new-app prompt reads newAppPackage.
 */
package brivador.smartapplock.applock;

public class LockState {

    public static boolean isLockEnabled;
    public static boolean exitAfterUnlock = false;
    public static String newAppPackage;
    public static String lastPackage;
    public static String newAppLabel;
    public static boolean resetToSettings;
    public static boolean resetForgotten;
    public static String lockType = "pin";
    public static boolean serviceStopRequested;
}
