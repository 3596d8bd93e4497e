package flc.ast;

/**
 * A recording page holding one task to run later; DispatchRunnable opcode 2 runs it once.
 */
public class ScreenRecPage {
    public Runnable pendingTask;

    /**
     * Clears the task before running it, so it runs at most once, even if it calls this again.
     */
    public void runPendingTask() {
        Runnable task = pendingTask;
        pendingTask = null;
        if (task != null) {
            task.run();
        }
    }
}
