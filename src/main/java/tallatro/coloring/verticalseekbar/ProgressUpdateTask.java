/*
 * Runnable carrying one progress value, sequence number and fromUser flag to
 * VerticalProgressBar.refreshProgress. update overwrites all three, so one instance can carry new
 * values.
 */
package tallatro.coloring.verticalseekbar;

class ProgressUpdateTask implements Runnable {

	final VerticalProgressBar bar;
	private boolean fromUser;
	private int progress;
	private int sequence;

	ProgressUpdateTask(VerticalProgressBar bar, int progress, int sequence, boolean fromUser) {
		this.bar = bar;
		this.progress = progress;
		this.sequence = sequence;
		this.fromUser = fromUser;
	}

	public void update(int progress, int sequence, boolean fromUser) {
		this.progress = progress;
		this.sequence = sequence;
		this.fromUser = fromUser;
	}

	@Override
	public void run() {
		bar.refreshProgress(progress, sequence, fromUser);
		// The task is put back into the bar's field only after the refresh has run.
		bar.progressUpdateTask = this;
	}

}
