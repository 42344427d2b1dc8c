/*
 * Delivers a task's result to its listener when run, reading the task's result code at that moment
 * rather than when built.
 */
package cn.calbetor.mix;

import cn.calbetor.ctrl.module.RpBase;

/**
 * 投递到对应的执行线程
 */
final class ResultDispatcher implements Runnable {
	private final RpBase base;
	private final String message;
	private HttpRequestTask task;

	ResultDispatcher(HttpRequestTask task, RpBase response, String description) {
		super();
		this.task = task;
		this.base = response;
		this.message = description;
	}

	@Override
	public final void run() {
		this.task.listener.onResult(this.base, this.task.resultCode, this.message);
	}

}
