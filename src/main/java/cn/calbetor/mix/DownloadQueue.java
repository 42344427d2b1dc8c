package cn.calbetor.mix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.entity.ByteArrayEntity;

/** 下载异步队列: 后入先下, 最多两个下载线程 */
public final class DownloadQueue {
	final Tasks tasks = new Tasks();
	volatile int runningCount;
	final ExecutorService executor = Executors.newFixedThreadPool(2);
	final Runnable worker = new Worker();
	private final RequestQueue requests = new RequestQueue(1);

	/** 一个下载: 把回应写入文件 */
	static final class Task implements ResponseHandler {
		String url;
		File file;
		byte[] body;
		final List<DownloadListener> callbacks = new ArrayList<DownloadListener>();

		@Override
		public Object handleResponse(String url, int statusCode, InputStream inputStream, Exception exception) {
			if (statusCode != 200) {
				return Boolean.FALSE;
			}
			OutputStream out = null;
			try {
				out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				for (int n; (n = inputStream.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} catch (IOException e) {
				return Boolean.FALSE;
			} finally {
				CommonUtils.closeOutputStream(out);
			}
			return Boolean.TRUE;
		}
	}

	final class Tasks {
		private final LinkedList<Task> waiting = new LinkedList<Task>();
		private final List<Task> running = new ArrayList<Task>();

		/** 0: 同一下载进行中, 1: 入栈, 2: 已在栈中, 提到栈顶 */
		synchronized int push(DownloadListener callback, File file, String url, byte[] body) {
			for (Task task : running) {
				if (task.url.equals(url) && task.file.equals(file)) {
					task.callbacks.add(callback);
					return 0;
				}
			}
			for (Task task : waiting) {
				if (task.url.equals(url) && task.file.equals(file)) {
					task.callbacks.add(callback);
					waiting.remove(task);
					waiting.addFirst(task);
					return 2;
				}
			}
			Task task = new Task();
			task.url = url;
			task.file = file;
			task.body = body;
			task.callbacks.add(callback);
			waiting.addFirst(task);
			return 1;
		}

		/** 结束done, 取下一个任务; 没有时这个下载线程结束 */
		synchronized Task next(Task done) {
			if (done == null) {
				runningCount++;
			}
			running.remove(done);
			Task task = waiting.poll();
			if (task == null) {
				runningCount--;
			} else {
				running.add(task);
			}
			return task;
		}
	}

	final class Worker implements Runnable {
		@Override
		public void run() {
			Task task = tasks.next(null);
			while (task != null) {
				Boolean success = (Boolean) requests.send(task.url, null, new ByteArrayEntity(task.body), task);
				if (!success) {
					// 不留残缺文件
					task.file.delete();
				}
				// 出了下载中列表, 不再有新的回调加入
				Task next = tasks.next(task);
				for (DownloadListener callback : task.callbacks) {
					callback.onComplete(success);
				}
				task = next;
			}
		}
	}
}
