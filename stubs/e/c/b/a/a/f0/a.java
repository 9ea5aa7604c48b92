package e.c.b.a.a.f0;

/**
 * Stand-in for the ad SDK's reward item (its shrunk name), handed to the reward listener when a
 * rewarded ad is watched.
 */
public class a {
}
