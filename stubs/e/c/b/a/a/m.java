package e.c.b.a.a;

/**
 * Stand-in for the ad SDK's load error (its shrunk name), an ad error raised by a failed load.
 */
public class m extends a {
}
