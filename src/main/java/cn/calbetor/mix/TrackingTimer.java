package cn.calbetor.mix;

/**
 * 跟踪几个条件: 条件0为运行中, 其余由setFlag置位. 每次置位时条件全满足则通知onToggle(true), 由满足变为不满足时通知
 * onToggle(false).
 */
public final class TrackingTimer {
	private final ToggleListener listener;
	private final boolean[] flags;
	private boolean active;

	public TrackingTimer(ToggleListener listener, int count) {
		this.listener = listener;
		this.flags = new boolean[count];
	}

	public void setRunning(boolean running) {
		setFlag(0, running);
	}

	public void setFlag(int index, boolean value) {
		flags[index] = value;
		boolean all = true;
		for (boolean flag : flags) {
			all = all && flag;
		}
		if (all || active) {
			active = all;
			listener.onToggle(all);
		}
	}
}
