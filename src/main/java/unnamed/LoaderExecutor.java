/*
 * Runs loader tasks on a fixed pool of three named, low-priority, non-daemon threads. The
 * constructor picks the work queue from the poolType constant and builds the pool with
 * NamedThreadFactory, which supplies each thread's name, group and priority.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池执行器，固定 3 个线程
 */
public final class LoaderExecutor extends BaseExecutor {

    public Executor mExecutor;
    public final static int poolType = ThreadConfig.POOL_TYPE_DEFAULT;

    public LoaderExecutor() {
        boolean flag = poolType == ThreadConfig.POOL_TYPE_PRIORITY;
        // The priority queue is used only when poolType equals POOL_TYPE_PRIORITY; otherwise tasks
        // run in FIFO order.
        BlockingQueue<Runnable> taskQueue = flag ? new PriorityTaskQueue<>() : new LinkedBlockingQueue<>();

        // With core size equal to max size and an unbounded queue, no more than three threads run,
        // and extra tasks wait in the queue.
        mExecutor = new ThreadPoolExecutor(
                3,      // corePoolSize
                3,      //maximumPoolSize ,
                0,      //keepAliveTime
                TimeUnit.MILLISECONDS,  //timeUnit
                taskQueue,              //workQueue
                new NamedThreadFactory("uil-pool-")  //threadFactory
        );
    }

    public static final class NamedThreadFactory implements ThreadFactory {
        /**
         * Shared across factories, so each new factory gets its own pool number, such as
         * "uil-pool-1-thread-" and then "uil-pool-2-thread-".
         */
        public static final AtomicInteger threadCounter = new AtomicInteger(1);

        public final String namePrefix;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        /**
         * 3 is below Thread.NORM_PRIORITY (5), so loader threads yield to normal-priority work.
         */
        public final int priority = 3;
        public final ThreadGroup group;

        public NamedThreadFactory(String threadPrefix) {
            this.group = Thread.currentThread().getThreadGroup();
            this.namePrefix = threadPrefix + threadCounter.getAndIncrement() + "-thread-";
        }

        @Override
        public final Thread newThread(Runnable runnable) {
            // A stack size of 0 lets the VM use its default.
            Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadNumber.getAndIncrement(), 0);
            // A new thread inherits daemon status from its creator, so it is reset here to keep
            // workers non-daemon.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            thread.setPriority(this.priority);
            return thread;
        }
    }
}
