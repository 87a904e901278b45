package com.aldatix.privacysecurity.license;

/**
 * Data binding property ids, as the binding classes and view models use them.
 */
public class BR {
    public static final int _all = 0;
    public static final int checkedCount = 5;
    public static final int icon = 7;
    public static final int noItemIcon = 12;
    public static final int noItemText = 13;
    public static final int packageName = 14;
    public static final int progress = 15;
    public static final int selectedTabIndicatorColor = 18;
    public static final int title = 20;
    public static final int unknownCount = 26;
    public static final int version = 28;
    public static final int viewmodel = 29;
}
