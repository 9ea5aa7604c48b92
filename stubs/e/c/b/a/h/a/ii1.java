package e.c.b.a.h.a;

import android.util.Log;

/**
 * Stand-in for an obfuscated ad-SDK logging helper with no served artifact: e logs an error.
 */
public class ii1 {
	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
