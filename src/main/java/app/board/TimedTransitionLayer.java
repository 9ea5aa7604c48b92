/*
 * Each frame advances delayTimer only while it runs.
 */
package app.board;

import app.support.*;

/** Waits for a timer, then starts the row scene. */
public class TimedTransitionLayer extends StepState
{
    public Label subtitleText;
    public Label titleText;
    public SequentialStep delayTimer;

    @Override
    public void reset()
    {
        // The timer is reset along with the step, so a rerun waits again.
        delayTimer.reset();
        super.reset();
    }

    @Override
    public void update()
    {
        SequentialStep timer;
        timer = this.delayTimer;

        if (timer.running)
        {
            timer.update();

            // On the frame the timer finishes, the combo panel starts and this step completes.
            if (this.delayTimer.finished)
            {
                GameState.rules.comboPanel.start();
                complete();
            }
        }
    }
}
