/*
 * Thread factory that names each thread from a per-factory prefix plus a counter, and maps a
 * priority code to a thread priority. The prefix takes a number from a static counter shared by
 * all factories, so two factories built with the same name still get distinct prefixes.
 */
package thread;

import android.text.TextUtils;

import com.bytedance.sdk.component.tf.u.w;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PriorityThreadFactory implements ThreadFactory{

    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber;
    private final String namePrefix;
    private final int priority;


    public PriorityThreadFactory(int priority, String threadName) {
        this.threadNumber = new AtomicInteger(1);
        this.priority = priority;
        SecurityManager securityManager = System.getSecurityManager();
        this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        if (TextUtils.isEmpty(threadName)) {
            // With no name, the first factory created gets ttdefault-1-thread-, and its threads
            // are named ttdefault-1-thread-1, ttdefault-1-thread-2 and so on.
            this.namePrefix = "ttdefault-" + poolNumber.getAndIncrement() + "-thread-";
            return;
        }
        // The name is joined directly to the pool number, e.g. worker with number 2 gives
        // worker2-thread-.
        this.namePrefix = new StringBuilder(threadName).append(poolNumber.getAndIncrement()).append("-thread-").toString();
    }


    public Thread newThread(Runnable r) {
        int priority = 5;
        Thread thread = new w(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
        // Created threads are always non-daemon, even if created as daemon.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        // Codes 0 to 3 set the local value to 2, 1, 3 and 5; any other code throws
        // NullPointerException after the thread has been created.
        switch (this.priority) {
            case 0:
                priority = 2;
                break;
            case 1:
                priority = 1;
                break;
            case 2:
                priority = 3;
                break;
            case 3:
                break;
            default:
                throw new NullPointerException();
        }
        // Only code 1 applies its mapped value. For other codes, a thread whose priority is not 5
        // is set to 3, and otherwise it stays at 5; e.g. code 0 on a thread created at priority 5
        // ends at 5.
        if (priority == 1) {
            thread.setPriority(1);
            return thread;
        }
        if (thread.getPriority() != 5) {
            thread.setPriority(3);
            return thread;
        }
        thread.setPriority(5);
        return thread;
    }
}
