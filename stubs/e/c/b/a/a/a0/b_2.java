package e.c.b.a.a.a0;

/**
 * Stand-in for the ad SDK's interstitial load callback (its shrunk name): a the load failed, b
 * the load gave this ad (an e.c.b.a.a.a0.a).
 */
public abstract class b_2 {
	public abstract void a(e.c.b.a.a.m error);

	public abstract void b(Object ad);
}
