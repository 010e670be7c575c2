/*
 * Static helpers for three jobs: loading channel.properties from assets, guarding against repeated
 * taps, and parsing query strings into maps with URL-decoded values. The tap guard keeps one
 * static timestamp on SystemClock.uptimeMillis, read and moved under the class lock, so all
 * callers share one interval.
 */
package com.telvato.utils;

import android.content.Context;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class GameUtils {
	/** 两次点击的最小间隔(毫秒) */
	public static final long CLICK_INTERVAL = 1000;
	// Starts one interval back, so the first call ever is no double click.
	private static long lastClickTime = -CLICK_INTERVAL;

	/**
	 * 读取 assets 下的 channel.properties, 读不到时返回 null
	 */
	public static Properties loadProperties(Context context) {
		// The stream is closed on every path, and a missing file or a failed read both give null,
		// which callers must check.
		try (InputStream in = context.getAssets().open("channel.properties")) {
			Properties prop = new Properties();
			prop.load(in);
			return prop;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 距上次点击不到 CLICK_INTERVAL 时返回 true; a clock that went back counts as a new click.
	 */
	public static synchronized boolean isFastDoubleClick() {
		long time = SystemClock.uptimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < CLICK_INTERVAL) {
			return true;
		}
		// Only an accepted click moves the base. With a click accepted at 0, a call at 999 is a
		// double click and one at 1000 is not.
		lastClickTime = time;
		return false;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 把 a=1&b=2 (有 ? 时取其后部分) 解析成键值表, 值经 URL 解码
	 */
	public static Map<String, String> getURLParams(String url) {
		Map<String, String> params = new HashMap<String, String>();
		if (isEmpty(url)) {
			return params;
		}
		// With no '?', indexOf gives -1 and the whole string is parsed. Pairs lacking '=' or a key
		// are skipped, a later duplicate wins and keys stay undecoded, so "x?a=1&b&a=%20" gives
		// {a=" "}.
		for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				params.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}
}
