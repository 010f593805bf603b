package com.sina.weibo.sdk.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public abstract class BackgroundTask<Params, Progress, Result> {

    Params[] params;
    
    /**
     * Равен <i>Status.PENDING</i>, пока таск не выполнится, после — <i>Status.FINISHED</i>.
     */
    volatile int status = Status.PENDING;
    
    /**
     * Priority of the worker thread.
     */
    int threadPriority = 5;
    
    /**
     * Handler to communicate from worker thread to UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            // Only what == 1 is handled; messages with any other code are ignored.
            ResultMessage<Result> result = (ResultMessage<Result>) msg.obj;
            switch (msg.what) {
              // Execution of task completed
              case 1:
                  // Process result
                  result.owner.onPostExecute(result.data[0]);
                  // Change status to finished
                  result.owner.status = Status.FINISHED;
                  // Clears the reference so a recycled Message no longer holds the task or its
                  // result.
                  msg.obj = null;
            }
        }
    };
    
    public static final class Status {
        public static final int PENDING = 1;
        public static final int RUNNING = 2;
        public static final int FINISHED = 3;
        
        /**
         * All status values.
         */
        private static final int[] VALUES = new int[] { PENDING, RUNNING, FINISHED };

        public static int[] values() {
            // Returns a copy so callers cannot alter the shared array.
            return VALUES.clone();
        }

        protected Status() {
            super();
        }
    }
    
    /**
     * Subclasses implement this method with a running code which is executed
     * in background thread.
     */
    protected abstract Result doInBackground();
    
    protected void onPostExecute(Result result) {
        // Do nothing
    }
    
    static final class ResultMessage<Data> {
        final BackgroundTask owner;
        final Data[]         data;

        ResultMessage(BackgroundTask owner,
                             Data... data) {
            this.owner = owner;
            this.data = data;
        }
    }
    
    /**
     * Wrapper which changes thread priority before running worker.
     */
    final WorkerCallable<Params, Result> worker = new WorkerCallable<Params, Result>() {
        @Override
        public final Result call()
        {
            // Change priority of worker thread
            Process.setThreadPriority(threadPriority);
            return doInBackground();
        }
    };
    
    /**
     * Wrapper around worker which maintains task priority.
     */
    abstract class PriorityFuture extends FutureTask<Result> implements Comparable<Object> {
        /**
         * Task priority for comparison.
         */
        int priority;

        public PriorityFuture(WorkerCallable worker) {
            super(worker);
            // The priority is copied once at construction; later changes to worker.priority do not
            // reach this future.
            this.priority = worker.priority;
        }
    }
    
    abstract static class WorkerCallable<Params, Result> implements Callable<Result> {

        /**
         * Task parameters.
         */
        Params[] params;
        /**
         * Priority of the task itself.
         */
        int priority = Process.THREAD_PRIORITY_BACKGROUND;

        private WorkerCallable() {
        }
    }
    
    /**
     * Worker wrapper which maintains priority.
     */
    final FutureTask<Result> future = new PriorityFuture(worker) {
        public final int compareTo(Object another) {
          // Reverses the natural order so the larger priority value sorts first: 10 against 0
          // gives -10. Comparing with anything other than a PriorityFuture throws
          // ClassCastException.
          return - (this.priority - ((PriorityFuture) another).priority);
        }
    };
}
