/*
 * Reloads graph colours on the event thread after FrameInitThread has built the frames.
 */
package lordeTor.trade;

final class LayoutDoneRunnable implements Runnable {
    private FrameInitThread outer;

    LayoutDoneRunnable(FrameInitThread outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.manager.reloadGraphColors();
    }
}
