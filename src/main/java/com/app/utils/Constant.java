/*
 * Shared timing values, cache folder names and ad and store identifiers. TimeOut, 5*60*1000, is
 * 300000 ms (five minutes) and serves as the HTTP client timeout.
 */
package com.app.utils;

public class Constant {
	public static final int SPLASH_TIME=2000;
	public static final int TimeOut=5*60*1000;
	public static  final String CACHE_DIR=".desi/Cache";
	public static  final String MAIN_FOLDER=".desi";
	public static final String Bann_ad="ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID";
 	public static final String Int_ad="ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID";
 	public static String PlayStoreUrl="https://play.google.com/store/apps/details?id=com.mireria.story";
}
