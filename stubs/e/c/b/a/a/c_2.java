package e.c.b.a.a;

/**
 * Stand-in for the ad SDK's banner listener (its shrunk name): c the load failed, e the load
 * succeeded; f, O and b are the other banner events, which the stand-in never raises.
 */
public abstract class c_2 {
	public abstract void c(m error);

	public abstract void e();

	public abstract void f();

	public abstract void O();

	public abstract void b();
}
