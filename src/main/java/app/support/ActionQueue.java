package app.support;

import java.util.ArrayList;

/**
 * Runs its actions one after another, as SequentialStep does, and finishes with the last one.
 */
public class ActionQueue extends SequentialStep {
    /**
     * Use this rather than new, which leaves steps null until init() runs.
     */
    public static ActionQueue create() {
        ActionQueue queue = new ActionQueue();
        queue.init();
        return queue;
    }

    /**
     * Starts an empty list; actions are then appended with add().
     */
    public void init() {
        // Replaces the list, so any actions added earlier are dropped.
        this.steps = new ArrayList<>();
    }

    /**
     * Actions run in the order they are added.
     */
    public void add(Action action) {
        this.steps.add(action);
    }
}
