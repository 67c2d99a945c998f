package brivador.adapter;

import java.util.Comparator;

import brivador.model.AppInfo;

/**
 * Orders apps by package name, case-sensitively. A null package name throws.
 */
public class AppNameComparator implements Comparator {
    public int compareByName(AppInfo from, AppInfo appInfo) {
        return from.getPackageName().compareTo(appInfo.getPackageName());
    }

    @Override
    public int compare(Object from, Object to) {
        return compareByName((AppInfo) from, (AppInfo) to);
    }
}
