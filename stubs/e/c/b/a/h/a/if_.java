package e.c.b.a.h.a;

import android.os.Parcel;

/**
 * Stand-in for an obfuscated ad-SDK parcel helper with no served artifact. ParcelMath calls b on
 * the reply parcel after reading a binder argument: it writes the reply's no-exception header.
 */
public class if_ {
	public static void b(Parcel reply) {
		reply.writeNoException();
	}
}
