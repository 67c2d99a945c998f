package brivador.adapter;

import java.util.Comparator;

import brivador.model.AppInfo;

/**
 * Orders apps by label, case-sensitively. A null label throws.
 */
public class AppNameComparator implements Comparator {
    public int compareByName(AppInfo from, AppInfo appInfo) {
        return from.getLabel().compareTo(appInfo.getLabel());
    }

    @Override
    public int compare(Object from, Object to) {
        return compareByName((AppInfo) from, (AppInfo) to);
    }
}
