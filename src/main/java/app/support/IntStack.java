/*
 * Int stack with fixed capacity; push writes at size, so only 5000 values fit before an
 * ArrayIndexOutOfBoundsException.
 */
package app.support;

public class IntStack {
    public int marker;
    public int size;
    public int[] values = new int[5000];

    public void push(int e) {
        this.values[this.size] = e;
        this.size++;
    }
}
