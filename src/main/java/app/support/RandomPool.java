/*
 * Static pool of ints that are handed out in random order without replacement.
 */
package app.support;

public class RandomPool {
    public static int count = 0;
    public static int[] values = new int[5000];

    /**
     * Returns -1 when the pool is empty. Otherwise it picks a random index below count, moves the
     * last live value into that slot and shrinks count, so each take costs constant time and the
     * order is not kept.
     */
    public static int take() {
        int res = -1;
        if (count > 0) {
            int idx = GameUtil.randomBelow(count);
            String message = GameUtil.format("NRandom = %d, randomIndex=%d", count, idx);
            if (idx < 0) {
                GameUtil.format("assertTrue:%s", message);
            }
            res = values[idx];
            values[idx] = values[count - 1];
            count--;
        }
        return res;
    }
}
