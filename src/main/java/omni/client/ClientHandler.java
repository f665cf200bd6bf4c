/*
 * Keeps one login connection to an agent and turns it into a pull-style queue. The handler puts
 * every received Message into msgQueue, and getMessage takes messages out. Connect and exit events
 * go to the registered listeners. connect must run before sendMessage, because sending goes
 * through myHandler.
 */
package omni.client;

import hk.com.symevel.feed.toolkit.DebugLog;
import hk.com.symevel.login.Message;
import hk.com.symevel.login.client.ConnectionHandler;
import hk.com.symevel.queue.MessageQueue;

import java.util.Enumeration;
import java.util.Vector;

public class ClientHandler {
        private String username, password;
        private int headId,serviceId;
        private ConnectionHandler myHandler;
        private boolean isCompressSend = true;
        MessageQueue msgQueue;
        private String agentIP;
        private int agentPort;  
        /**
         * Vector methods lock the vector itself, so the callbacks' synchronized blocks stop an add
         * from interleaving with their enumeration.
         */
        final Vector listenerVector = new Vector();
        public ClientHandler(String agentIP, int agentPort,String username, String password,int headId,int serviceId){
                msgQueue = new MessageQueue();
                this.agentIP = agentIP;
                this.username = username;
                this.password = password;
                this.headId = headId;
                this.serviceId = serviceId;
                this.agentPort = agentPort;              
        }
        public void addOmniConnectListener(OmniConnectListener listener){
        	// A listener that is already present (by equals) is not added again, so it is not
        	// notified twice.
        	if(!listenerVector.contains(listener)){
        		listenerVector.add(listener);
        	}
        }
        public void setCompressSend(boolean isCompressSend){
        	this.isCompressSend = isCompressSend;
        }
        public void connect(){
            DebugLog.warning(null,"[ClientHandler]" + "connecting ip=" 
                            + agentIP + ", username=" + username);
            if (myHandler != null) { 
               // Stopping the old handler keeps two connections from feeding the same queue after
               // a reconnect.
               myHandler.handleStop();
            }
            myHandler = new ConnectionHandler(agentIP, agentPort, 
                    username, password, headId, serviceId, false) {

                  @Override
                  public final void handle(Message msg) {
                     // This runs on the handler's thread; the queue hands the message to whichever
                     // thread calls getMessage.
                     msgQueue.put(msg);

                  }

               @Override
               protected final void myExit() { 
              	 synchronized(listenerVector){
              		Enumeration elements = listenerVector.elements();
              		while(elements.hasMoreElements()){
              			OmniConnectListener listener = (OmniConnectListener)elements.nextElement();
              			listener.myExit();
              		}
              	 }
              }
               @Override
               public final void connected(){
            	   synchronized(listenerVector){
            		   Enumeration elements = listenerVector.elements();
            		   while(elements.hasMoreElements()){
            			   OmniConnectListener listener = (OmniConnectListener)elements.nextElement();
            			   listener.connected();
            		   }
            	   }
               }
            }; 
            // The socket connects first, then start begins the handler's own processing.
            myHandler.connect();
            myHandler.start();
        }

        public void sendMessage(String to,Object msg) {
              // The public overload always passes format 0.
              sendMessage(to, (byte) 0x0, msg);
        }

        private void sendMessage(String to, int format, Object msg) {
            if(isCompressSend){
            	// Both branches send the same header bytes, 0x0 and 0x05; only the compression
            	// differs.
            	myHandler.cSend(to, (byte) 0x0, (byte) 0x05, format, 0,msg,null);
            }else{
            	 myHandler.send(to, (byte) 0x0, (byte) 0x05, format, 0,msg);
            }
           
        }

        public Message getMessage(){
            return (Message) msgQueue.get();
        }
}
