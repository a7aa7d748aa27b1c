package com.rennolia.simpletext.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.ads.AdSize;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;

/**
 * Static helpers shared by the screens: intents, the donate check, the locale, and the hex and
 * hash formats of the style files and caches.
 */
public final class AppUtils {
	/**
	 * The paid version is this separate package; having it installed is the donation.
	 */
	private static final String DONATE_PACKAGE = "com.rennolia.simpletext.donate";

	/**
	 * Null until the next isDonated call looks the package up again.
	 */
	private static Boolean donated = null;

	private static final Random random = new Random();

	public static Intent viewUriIntent(final String uri) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	}

	public static Intent marketIntent(final String packageName) {
		return viewUriIntent("market://details?id=" + packageName);
	}

	/**
	 * True only when the donate package is installed. The answer is kept until
	 * resetDonationState.
	 */
	public static boolean isDonated(final Context context) {
		if (donated == null) {
			try {
				context.getPackageManager().getPackageInfo(DONATE_PACKAGE, 0);
				donated = Boolean.TRUE;
			} catch (PackageManager.NameNotFoundException e) {
				donated = Boolean.FALSE;
			}
		}
		return donated.booleanValue();
	}

	public static void resetDonationState() {
		donated = null;
	}

	public static AdSize getBannerAdSize() {
		return AdSize.BANNER;
	}

	/**
	 * Between two and five seconds.
	 */
	public static int randomDelayMillis() {
		return 2000 + random.nextInt(3000);
	}

	public static long currentTimeSeconds() {
		return System.currentTimeMillis() / 1000;
	}

	public static void setLocale(final Context context, final String language, final String country) {
		final Locale locale = new Locale(language, country);
		Locale.setDefault(locale);

		final Resources res = context.getResources();
		final Configuration config = new Configuration(res.getConfiguration());
		config.setLocale(locale);
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	/**
	 * Applies the "locale" preference, stored as "pt-BR". Anything else leaves the locale alone.
	 */
	public static void loadSavedLocale(final Context context) {
		final String value = PreferenceManager.getDefaultSharedPreferences(context).getString("locale", null);
		if (value != null) {
			final String[] parts = value.split("-");
			if (parts.length == 2) {
				setLocale(context, parts[0], parts[1]);
			}
		}
	}

	public static String md5Hex(final String text) {
		try {
			final byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			final StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * "#AARRGGBB", as Color.parseColor reads it.
	 */
	public static String formatHexColor(final int color) {
		return formatHexColorOptionalHash(color, true);
	}

	public static String formatHexColorOptionalHash(final int color, final boolean withHash) {
		return (withHash ? "#" : "") + String.format("%08X", color);
	}
}
