/*
 * When run, finishes the ExitThread's activity; ExitThread posts it to the UI thread.
 */
package tallatro.coloring.view.painting;

class ExitRunnable extends Thread {

    final ExitThread owner;

    ExitRunnable(ExitThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
