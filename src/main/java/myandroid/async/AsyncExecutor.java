/*
 * Runs one task on the shared pool and passes each tick back through a Handler, which builds an
 * AsyncResponse and calls the callback. execute links the task to this executor, so the task's
 * tick calls reach onTick. The task's execute flag stays true until a FINISHED tick arrives.
 */
package myandroid.async;

import android.os.Handler;
import android.os.Message;

/**
 * 异步任务的执行器 通过泛型指定特定任务的返回对象 执行异步任务 接收异步任务的返回数据 返回主线程执行指定任务
 * 
 */
public class AsyncExecutor<R> implements AsyncTicker<R> {
	AsyncCallBack<R> asyncCallBack;
	AsyncTask<R> asyncTask;
	/**
	 * The Handler posts to the Looper of the thread that built this executor, so callbacks run
	 * there rather than on the pool thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (asyncCallBack != null) {
				AsyncResponse<R> asyncResponse = new AsyncResponse<R>();
				asyncResponse.setStatus(msg.what);
				asyncResponse.setResult((R) msg.obj);
				asyncCallBack.onResult(asyncTask.asyncRequest, asyncResponse);
			}
		};
	};

	/**
	 * 在线程池内的single线程上异步执行
	 */
	public void execute(AsyncTask<R> asyncTask) {
		this.asyncTask = asyncTask;
		this.asyncTask.execute = true;
		this.asyncTask.asyncTicker = this;
		AsyncPool.executorService.execute(this.asyncTask);
	}

	public void setAsyncCallBack(AsyncCallBack<R> asyncCallBack) {
		this.asyncCallBack = asyncCallBack;
	}

	@Override
	public void onTick(int status, R data) {
		handler.obtainMessage(status, data).sendToTarget();
		if (status == AsyncStatus.FINISHED) {
			asyncTask.execute = false;
		}
	}

}
