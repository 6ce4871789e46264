/*
 * Runs work on one shared pool sized from the CPU count, with a direct-handoff queue, so overflow
 * tasks get their own thread; AsyncTasks can run on it too.
 */
package app.async;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    private static ExecutorService executor;

    static {
        int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        // Keeps CPU_COUNT core threads and allows up to 2*CPU_COUNT+1, ending extras after 20 s
        // idle. The SynchronousQueue holds nothing, so with 4 CPUs a tenth concurrent task is
        // rejected.
        executor = new ThreadPoolExecutor(CPU_COUNT, CPU_COUNT * 2 + 1, 20, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    }

    public static void execute(Runnable r) {
        try
        {
            // Once all threads are busy, the pool rejects the task; it then runs on a thread
            // of its own.
            executor.execute(r);

        }
        catch (RejectedExecutionException ex)
        {
            new Thread(r).start();
        }
        catch (Exception ex)
        {
            // Any other failure is only printed and the task does not run.
            ex.printStackTrace();
        }
    }

    public static <Params, Progress, Result>
    void executeAsyncTask(AsyncTask<Params, Progress, Result> task, Params... params) {
        // Unlike execute, a rejection here is not caught, so it reaches the caller.
        task.executeOnExecutor(executor, params);
    }
}
