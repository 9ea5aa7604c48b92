package e.c.b.a.a;

/**
 * Stand-in for the ad SDK's full-screen content callback (its shrunk name): a dismissed, b failed
 * to show, c shown. A subclass overrides the events it cares about.
 */
public class l {
	public void a() {
	}

	public void b(a error) {
	}

	public void c() {
	}
}
