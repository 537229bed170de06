package com.pribebex.clubcard.utils;

/**
 * The club card's status bar calls; the app's StatusBarUtil holds them.
 */
public class StatusBarUtil extends com.pribebex.officialapp.utils.StatusBarUtil {
}
