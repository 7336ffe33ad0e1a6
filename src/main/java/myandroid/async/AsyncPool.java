/*
 * One pool with a single thread, so queued tasks run one at a time in order.
 */
package myandroid.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用同一个FixedThreadPool，可以尽量减少额外开销 使用Single线程的线程池，把异步任务顺序执行
 * 
 */
class AsyncPool {
	static ExecutorService executorService;
	static {
		executorService = Executors.newFixedThreadPool(1);
	}
}
