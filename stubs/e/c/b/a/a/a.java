package e.c.b.a.a;

/**
 * Stand-in for the ad SDK's ad error (its shrunk name). The stand-in's loads and shows never
 * fail, so none is ever made.
 */
public class a {
}
