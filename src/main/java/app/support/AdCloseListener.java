package app.support;

/**
 * Clears the held ad when it is dismissed or fails to show, so it is never shown twice.
 */
public class AdCloseListener extends e.c.b.a.a.l {
    public final AdHolder holder;

    public AdCloseListener(AdHolder adHolder) {
        this.holder = adHolder;
    }

    @Override
    public void a() {
        this.holder.ad = null;
    }

    @Override
    public void b(e.c.b.a.a.a error) {
        this.holder.ad = null;
    }

    @Override
    public void c() {
    }
}
