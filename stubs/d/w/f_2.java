package d.w;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

/**
 * Stand-in for an obfuscated library class with no served artifact: the float property that
 * ResourceHelper.createPathAnimator animates from 0 to 1 on old API levels. Each value is a
 * fraction of the path's length; the point there is set on the wrapped PointF property.
 */
public class f_2<T> extends Property<T, Float> {
	public final Property<T, PointF> property;
	public final PathMeasure measure;
	public final float length;
	public final float[] position = new float[2];
	public final PointF point = new PointF();
	public float fraction;

	public f_2(Property<T, PointF> property, Path path) {
		super(Float.class, property.getName());
		this.property = property;
		this.measure = new PathMeasure(path, false);
		this.length = this.measure.getLength();
	}

	@Override
	public Float get(T object) {
		return this.fraction;
	}

	@Override
	public void set(T target, Float fraction) {
		this.fraction = fraction;
		this.measure.getPosTan(this.length * fraction, this.position, null);
		this.point.set(this.position[0], this.position[1]);
		this.property.set(target, this.point);
	}
}
