/*
 * Stateless static helpers that multiply, remap floats, concatenate strings and builders, log a
 * message with a number, and read binders from parcels. Each multiply variant reads only its last
 * two arguments. Each builder helper either returns a new StringBuilder or appends to the one it
 * is given.
 */
package app.util.parcel;

import android.os.Parcel;

import androidx.recyclerview.widget.RecyclerView;

import d.m.b.m;

import e.c.b.a.h.a.if_;
import e.c.b.a.h.a.ii1;

import org.xmlpull.v1.XmlPullParser;

public class ParcelMath {
  /**
   * The first three arguments are never read; for example, multiplyWithDouble(0, 0, 0, 2.5, 4)
   * returns 10.
   */
  public static double multiplyWithDouble(double ignored1, double ignored2, double ignored3, double left, double right) {
    double factor = right;
    return left * factor;
  }

  /**
   * As with multiplyWithDouble, only the last two arguments are used.
   */
  public static double scale5(double ignored1, double ignored2, double ignored3, double ignored4, double left, double right) {
    return left * right;
  }

  public static String concatTwo(String first, String second) {
    return first + second;
  }

  public static String concatThree(String first, String second, String third) {
    return first + second + third;
  }

  /**
   * Appends to the caller's builder, which keeps both strings afterwards, and returns its whole
   * contents, not only the two added parts.
   */
  public static String appendTwoAndGet(StringBuilder sb, String prefix, String suffix) {
    sb.append(prefix);
    sb.append(suffix);
    return sb.toString();
  }

  /**
   * The parser's position text goes in before attrName, after whatever sb already holds.
   */
  public static String appendPositionAndGet(XmlPullParser parser, StringBuilder sb, String attrName) {
    sb.append(parser.getPositionDescription());
    sb.append(attrName);
    return sb.toString();
  }

  public static StringBuilder newBuilderWith(String value) {
    return new StringBuilder().append(value);
  }

  public static StringBuilder buildMixedInts(String first, int second, String third, int fourth, String fifth) {
    return new StringBuilder().append(first).append(second).append(third)
            .append(fourth).append(fifth);
  }

  public static StringBuilder buildWithLong(String first, long second, String third) {
    return new StringBuilder().append(first).append(second).append(third);
  }

  public static StringBuilder buildThree(String first, String second, String third) {
    return new StringBuilder().append(first).append(second).append(third);
  }

  public static StringBuilder buildFive(String first, String second, String third, String fourth, String fifth) {
    return new StringBuilder().append(first).append(second).append(third).append(fourth)
            .append(fifth);
  }

  /**
   * Message and value are joined first, so logWithInt("count=", 3, tag) passes tag and "count=3".
   */
  public static void logWithInt(String message, int value, String tag) {
    ii1.e(tag, message + value);
  }

  /**
   * Six unread leading arguments; the result is left * right.
   */
  public static double scale7(double ignored1, double ignored2, double ignored3, double ignored4, double ignored5, double ignored6, double left, double right) {
    return left * right;
  }

  public static void appendMixedLong(StringBuilder sb, String first, long second, String third) {
    sb.append(first);
    sb.append(second);
    sb.append(third);
  }

  /**
   * Shifts value by origin, scales it and adds offset: (5 - 2) * 3 + 1 = 10.
   */
  public static float scaleAndOffset(float value, float origin, float scale, float offset) {
    return (value - origin) * scale + offset;
  }

  /**
   * This undoes scaleAndOffset when divisor equals that scale: (10 - 1) / 3 + 2 = 5.
   */
  public static float divideAndOffset(float value, float origin, float divisor, float offset) {
    return (value - origin) / divisor + offset;
  }

  /**
   * The parcel is recycled after reading, so the caller must not touch it again.
   */
  public static e.c.b.a.f.a readBinderAndRecycle(Parcel parcel) {
    e.c.b.a.f.a binder =
            e.c.b.a.f.a.a_2.d0(parcel.readStrongBinder());
    parcel.recycle();
    return binder;
  }

  /**
   * Unlike readBinderAndRecycle, source is not recycled, and other is passed to if_.b.
   */
  public static e.c.b.a.f.a readBinderAndWrite(Parcel source, Parcel other) {
    e.c.b.a.f.a binder =
            e.c.b.a.f.a.a_2.d0(source.readStrongBinder());
    if_.b(other);
    return binder;
  }

  /**
   * A missing adapter or layout manager appears as the text null, because string concatenation
   * prints null references that way.
   */
  public static String appendViewText(RecyclerView recyclerView, StringBuilder sb) {
    sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
    return sb.toString();
  }

  public static String concatStringInt(String text, int value) {
    return text + value;
  }

  public static String concatWithObject(String prefix, m value, String suffix) {
    return prefix + value + suffix;
  }
}
