package e.c.b.a.a;

/**
 * Stand-in for the ad SDK's reward listener (its shrunk name): a is told the earned reward.
 */
public interface p {
	void a(e.c.b.a.a.f0.a item);
}
