package lordeTor.multiWindows.GUI;

/**
 * If you want to use the mini version feature, you must implenment this support
 */
public interface MiniVersionSupport {
	/**
	 * Components implementing this have their mini state saved and restored by LayoutControl.
	 */
	public boolean isMini();
	public void setMini(boolean isMini);
}
