/*
 * A daemon thread refreshes a shared volatile timestamp every 500 ms. currentTimeMillis is
 * therefore a cheap read, but it may lag the real clock by about half a second.
 */
package lordeTor.multiWindows.util;

public class SecondTimer {
	private static volatile long nowTime = System.currentTimeMillis();
	
	private final static Thread timerThread = new Thread("SecondTimer") {
		@Override
		public final void run(){
			while(true){
				try{
					sleep(500);
				}catch(Exception e){
				}
				nowTime = System.currentTimeMillis();
			}
		}
	};
	
	static{
		timerThread.setDaemon(true);
		timerThread.start();
	}
	
	public final static long currentTimeMillis(){
		return nowTime;
	}
}
