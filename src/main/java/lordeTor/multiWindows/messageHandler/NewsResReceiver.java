package lordeTor.multiWindows.messageHandler;

import hk.com.symevel.evtebex.dto.access.AccessEvteBex;
import hk.com.symevel.quot.typeimple.NewsRes;

/**
 * All three methods go to the same receiver list, under its lock and in registration order;
 * exceptions are dropped.
 */
public interface NewsResReceiver extends Receiver{

	/**
	 * 通知全公司的 消息问题
	 * @param res
	 */
	public void setAccessEvteBex(AccessEvteBex res);
	
	/**
	 * 返回与相关的新闻
	 * @param nRes
	 */
	public void updateNews(NewsRes nRes);
	/**
	 * 返回与相关的新闻不包括内容
	 * 这个方法在另一个窗口调用表明窗口可能已经改变了可以通知其余窗口所有的窗口都取得了Res的Title后
	 * @param code
	 */
	public void updateScty(String code);

}
