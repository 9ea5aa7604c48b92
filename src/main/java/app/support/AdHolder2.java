package app.support;

import app.board.GameTimer;

public class AdHolder2
{
	public AdHolder2()
	{
	}

	public static AdHolder2 getCurrent()
	{
		// Returns the holder owned by the timer, not a new one.
		return GameTimer.getInstance().owner;
	}

	public e.c.b.a.a.f0.b_2 ad;
}
