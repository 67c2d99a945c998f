/*
 * Holds one installed app's label, icon, package name and locked flag, filled through setters
 * after the empty constructor. Until set, the references are null and locked is false.
 */
package brivador.model;

import android.graphics.drawable.Drawable;

public class AppInfo {
    String label;
    Drawable icon;
    String packageName;
    boolean locked;

    public AppInfo() {

    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLocked(boolean b) {
        this.locked = b;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public String getLabel() {
        return this.label;
    }

    public void setPackageName(String string) {
        this.packageName = string;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getPackageName() {
        return this.packageName;
    }
}
