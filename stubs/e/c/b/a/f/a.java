package e.c.b.a.f;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for an obfuscated ad-SDK interface with no served artifact: an object passed across a
 * binder. ParcelMath reads one back from a parcel through a_2.d0.
 */
public interface a extends IInterface {

	class a_2 {
		/**
		 * Null for a null binder; the local object when the binder lives in this process; else a
		 * wrapper around the remote binder.
		 */
		public static a d0(IBinder binder) {
			if (binder == null)
				return null;
			IInterface local = binder.queryLocalInterface(a.class.getName());
			if (local instanceof a)
				return (a) local;
			return () -> binder;
		}
	}
}
