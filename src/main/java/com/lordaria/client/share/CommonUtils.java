/*
 * Static helpers for launching activities, formatting dates and counts, and checking phone numbers
 * and emails. Others measure text in half-width units or handle simple string and geometry work.
 * The methods share no state, and the time helpers take epoch seconds as decimal strings.
 */
package com.lordaria.client.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

  public static void startActivity(Context context, Class activityClass) {
    Intent intent = new Intent(context, activityClass);
    context.startActivity(intent);
  }
	/**
	 * A null bundle falls back to a plain launch with no extra; otherwise the bundle goes under
	 * the given tag. The Serializable and Parcelable overloads follow the same rule.
	 */
	public static void startActivity(Context context, Class activityClass, Bundle bundle, String tag) {
		if (bundle != null) {
			Intent intent = new Intent(context, activityClass);
			intent.putExtra(tag, bundle);
			context.startActivity(intent);
		} else {
			startActivity(context, activityClass);
		}
	}

	public static void startActivity(Context context, Class activityClass, Serializable serializable, String tag) {
		if (serializable != null) {
			Intent intent = new Intent(context, activityClass);
			intent.putExtra(tag, serializable);
			context.startActivity(intent);
		} else {
			startActivity(context, activityClass);
		}
	}

	public static void startActivity(Context context, Class activityClass, Parcelable parcelable, String tag) {
		if (parcelable != null) {
			Intent intent = new Intent(context, activityClass);
			intent.putExtra(tag, parcelable);
			context.startActivity(intent);
		} else {
			startActivity(context, activityClass);
		}
	}

	/**
	 * Indexes 1 to 9 pick a pattern; any other index gives yyyy-MM-dd, as 9 does. Chinese
	 * characters in the patterns are printed as literal text.
	 */
	public static String formatDate(Date time, int index) {
		String formatStr = "yyyy-MM-dd";
		if (index == 1) {
			formatStr = "yyyy-MM-dd HH:mm:ss";
		} else if (index == 2) {
			formatStr = "yyyy年MM月dd日   HH时mm分";
		} else if (index == 3) {
			formatStr = "MM月dd日";
		} else if (index == 4) {
			formatStr = "yyyy年MM月dd日";
		} else if (index == 5) {
			formatStr = "yyyyMM";
		} else if (index == 6) {
			formatStr = "HH:mm";
		} else if (index == 7) {
			formatStr = "yyyMMdd";
		} else if (index == 8) {
			formatStr = "yyyy-MM-dd HH:mm";
		} else if (index == 9) {
			formatStr = "yyyy-MM-dd";
		}
		SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.CHINA);
		return format.format(time);
	}

	public static long currentTimeSeconds() {
		Calendar calendar = Calendar.getInstance();
		return calendar.getTimeInMillis() / 1000;
	}

	public static boolean isWithinSeconds(String oldtime, int seconds) {
		Calendar calendar = Calendar.getInstance();
		// oldtime must be a decimal string of epoch seconds, or parseLong throws
		// NumberFormatException. A future timestamp gives a negative difference and so counts as
		// within range. Example: now 1000, oldtime "950" and seconds 60 give 50 < 60, so true.
		long sec = calendar.getTimeInMillis() / 1000 - Long.parseLong(oldtime);
		LogUtil.debug("时间计算", sec + "=" + calendar.getTimeInMillis() / 1000 + "-" + oldtime);
		if (sec < seconds) {
			return true;
		}
		return false;
	}

	public static String formatTimeAgo(String oldtime) {
		String timeAgo;
		Calendar calendar = Calendar.getInstance();
		long sec = calendar.getTimeInMillis() / 1000 - Long.parseLong(oldtime);
		if (sec >= 0 && sec < 60) {
			// Shows sec + 1, so a difference of 0 reads as 1 second.
			timeAgo = (sec + 1) + "秒前";
		} else if (sec < 60 * 60 && sec >= 60) {
			// Minutes and hours are truncated: 150 seconds gives 2 minutes, and 7199 seconds gives
			// 1 hour.
			sec = sec / 60;
			timeAgo = sec + "分钟前";
		} else if (sec < 60 * 60 * 24 && sec >= 60 * 60) {
			sec = sec / 60 / 60;
			timeAgo = sec + "小时前";
		} else if (sec >= 60 * 60 * 24) {
			// Appending three zeros turns seconds into milliseconds, so entries older than a day
			// show their own timestamp as yyyy-MM-dd HH:mm.
			Long d = Long.parseLong(oldtime + "000");
			timeAgo = formatDate(new Date(d), 8);
		} else {
			// Only a negative difference, meaning a future timestamp, reaches this branch, and it
			// shows the current time instead.
			timeAgo = formatDate(calendar.getTime(), 8);
		}
		return timeAgo;
	}

	public static boolean isValidPhone(String phone) {
		// Matches a 13x prefix, a 15x prefix other than 154, or 180 or 185 to 189, each followed
		// by exactly eight digits. "13812345678" matches; "15412345678" does not.
		String patternString = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";

		Pattern pattern = Pattern.compile(patternString);
		Matcher matcher = pattern.matcher(phone);
		System.out.println(matcher.matches() + "---");
		// matches() resets the matcher each time, so calling it twice gives the same answer.
		return matcher.matches();
	}

	public static boolean isValidEmail(String email) {
		String patternString = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

		Pattern pattern = Pattern.compile(patternString);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	public static boolean isWithinLength(String s, int len) {
		double units = 0;
		NumberFormat format = new DecimalFormat("#0.0");
		for (int i = 0; i < s.length(); i++) {
			// Characters above U+00FF count as one unit and others as half. "ab中" totals 2.0,
			// which passes for len 2.
			if (s.charAt(i) > (char) 255) {
				units += 1;
			} else {
				units += 0.5;
			}
		}
		if (Double.valueOf(format.format(units)).doubleValue() <= len) {
			return true;
		} else {
			return false;
		}
	}

	// Characters up to U+00FF count as half a unit, all others as one.
	public static double getLength(String s) {
		double units = 0;
		NumberFormat format = new DecimalFormat("#0.0");
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) > (char) 255) {
				units += 1;
			} else {
				units += 0.5;
			}
		}
		return Double.valueOf(format.format(units));
	}

	/**
	 * Returns the units left, or the overrun as a negative number rounded up. Example: units=12.5
	 * with len=10 gives -3.
	 */
	public static int remainingLength(String s, int len) {
		double units = 0;
		String overrun;
		NumberFormat format = new DecimalFormat("#0.0");
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) > (char) 255) {
				units += 1;
			} else {
				units += 0.5;
			}
		}
		if (Double.valueOf(format.format(units)).doubleValue() <= len) {
			// Within the limit the result is truncated: 7.5 units with len 10 gives 2.
			return (int) (len - units);
		} else {
			overrun = String.valueOf(units - len);
            // A fractional overrun such as 2.5 prints with ".5" and is rounded up to 3 before
            // negating.
            if (overrun.contains(".5")) {
                return -(((int) (units - len)) + 1);
            } else {
                return -((int) (units - len));
            }
        }
    }

    public static int getSdkVersion() {
        int version = 0;
        try {
            // Build.VERSION.SDK holds the API level as a string; a non-numeric value leaves the
            // result at 0.
            version = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String formatCount(int count) {
        // From 10000 up, the count shows whole ten-thousands with the 万 suffix. 12345 gives "1万";
        // 9999 stays "9999".
        if (count > 9999) {
            return count / 10000 + "万";
        }

        return "" + count;
    }

    public static boolean isSdCardMounted() {
        // A read-only mount reports a different state, so it returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

	public static String removeWhitespace(String text) {
		// Null input gives null. Otherwise every whitespace run is removed, so "a b\tc" becomes
		// "abc".
		String dest = null;
		if (null != text) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(text);
			dest = m.replaceAll("");
		}
		return dest;
	}

	public static String trimSpaces(String text) {
		// Each pass also calls trim, so once a space is found the surrounding whitespace and
		// control characters go too. "  x " becomes "x". A null text throws NullPointerException.
		while (text.startsWith(" ")) {
			text = text.substring(1, text.length()).trim();
		}
		while (text.endsWith(" ")) {
			text = text.substring(0, text.length() - 1).trim();
		}
		LogUtil.debug("字符串去掉前后空格", text);
		return text;
	}
    
	public static double distance(float x1, float y1, float x2, float y2) {
		float xpos, ypos;
		// Only absolute differences are kept, since they are squared anyway. (0,0) to (3,4) gives
		// 5.
		if (x1 > x2) {
			xpos = x1 - x2;
		} else {
			xpos = x2 - x1;
		}

		if (y1 > y2) {
			ypos = y1 - y2;
		} else {
			ypos = y2 - y1;
		}

		return Math.sqrt(xpos * xpos + ypos * ypos);
	}
	
	public static int measureText(String text) {
		// Measures with a fresh Paint using default text settings, and truncates the fractional
		// width.
		Paint paint = new Paint();
		return (int) paint.measureText(text);
	}
}
