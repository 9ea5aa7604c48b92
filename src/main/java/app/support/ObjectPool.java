/*
 * Pool of board cells kept in an active list and a free list for reuse. obtain takes a cell from
 * the end of the free list or falls back to create, and reserve tops up the free list. The two
 * release methods call onExit and move cells from active to free. A cell is marked for release
 * through its highlighted flag.
 */
package app.support;

import app.board.Cell;

import java.util.ArrayList;

public class ObjectPool {
    public ArrayList<Cell> active;
    public ArrayList<Cell> free;

    public void update() {
        for (int i = 0; i < this.active.size(); i++) {
            this.active.get(i).draw();
        }
    }

    /**
     * Taking from the end means no elements have to shift.
     */
    public Cell obtain() {
        Cell res;
        int idx = this.free.size();
        if (idx > 0) {
            res = (Cell) this.free.get(idx - 1);
            this.free.remove(idx - 1);
        } else {
            res = create();
        }
        return res;
    }

    public Cell create() {
        throw null;
    }

    public void init() {
        // Only the active list is created here; free has to be assigned before obtain, reserve or
        // the release methods are used.
        this.active = new ArrayList<>();
    }

    public void reserve(int n) {
        int idx = this.free.size();
        // Only the shortfall is created: with 3 free cells and n 10, seven are added.
        if (idx < n) {
            for (int i = idx; i < n; i++) {
                Cell node = create();
                this.free.add(node);
            }
        }
    }

    public void releaseAll() {
        // Iterates backwards so that removing index i skips no cell. highlighted is set during
        // onExit and cleared afterwards, so each cell goes back to the free list unmarked.
        for (int i = this.active.size() - 1; i >= 0; i--) {
            Cell actobj = this.active.get(i);
            actobj.highlighted = true;
            this.active.remove(i);
            actobj.onExit();
            actobj.highlighted = false;
            this.free.add(actobj);
        }
    }

    public void releaseDead() {
        // Only unmarked cells are updated. Every cell marked after this pass is released by the
        // backward pass below.
        for (int i = 0; i < this.active.size(); i++) {
            Cell actobj = this.active.get(i);
            if (!actobj.highlighted) {
                actobj.onUpdate();
            }
        }
        for (int i2 = this.active.size() - 1; i2 >= 0; i2--) {
            Cell actobj2 = this.active.get(i2);
            if (actobj2.highlighted) {
                this.active.remove(i2);
                actobj2.onExit();
                actobj2.highlighted = false;
                this.free.add(actobj2);
            }
        }
    }
}
