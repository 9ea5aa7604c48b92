package e.c.b.a.a.f0;

/**
 * Stand-in for the ad SDK's rewarded load callback (its shrunk name): a the load failed, b the
 * load gave this ad (an e.c.b.a.a.f0.b_2).
 */
public abstract class c_2 {
	public abstract void a(e.c.b.a.a.m error);

	public abstract void b(Object ad);
}
