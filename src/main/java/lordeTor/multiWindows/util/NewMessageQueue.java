/*
 * Backs MessageQueue with an unbounded LinkedBlockingQueue, so puts never block. Both get methods
 * block until an item arrives and return null if the wait is interrupted. get also returns null
 * when the item it takes is not a Message.
 */
package lordeTor.multiWindows.util;

import hk.com.symevel.login.Message;
import hk.com.symevel.queue.MessageQueue;

import java.util.concurrent.LinkedBlockingQueue;

public class NewMessageQueue extends MessageQueue{	
	private final LinkedBlockingQueue queue = new LinkedBlockingQueue();
	
	@Override
	public Message get(){
		try{
			return (Message)queue.take();
		}catch(Exception ex){
		}
		return null;
	}
	
	@Override
	public void put(Object message){
		queue.add(message);
	}
	
	@Override
	public Object getObject(){
		try{
			return queue.take();
		}catch(Exception ex){
		}
		return null;
	}
	
	@Override
	public synchronized void putObject(Object message){
		queue.add(message);
	}

	@Override
	public int size(){
		return queue.size();
	}
}
