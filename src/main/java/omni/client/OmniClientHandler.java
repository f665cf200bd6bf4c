/*
 * Sends MsgReq objects to a named server and reads MsgRes replies over a ClientHandler that each
 * constructor creates and connects. In login-agent mode a request goes out as raw MsgIdProc bytes.
 * In agent mode it is wrapped in an AccessOmni inside an OmniMessage inside an AgentMessage. get
 * takes one queued message and unpacks whichever form arrived into a list of responses.
 */
package omni.client;

import hk.com.symevel.feed.toolkit.DebugLog;
import hk.com.symevel.login.Message;
import hk.com.symevel.socketagent.AccessModeType;
import hk.com.symevel.socketagent.AgentMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import omni.appsvr.agent.dto.access.AccessOmni;
import omni.appsvr.agent.dto.access.OmniMessage;
import omni.obj.client.Dataizable;
import omni.obj.client.MsgIdProc;
import omni.obj.client.MsgReq;
import omni.obj.client.MsgRes;

public class OmniClientHandler{
  private ClientHandler clientHandler = null;
  private String serverName ;
  private MsgIdProc msgIdProc = new MsgIdProc();
  /**
   * get clears and returns this same list on every call, so callers must copy it before calling
   * get again.
   */
  private ArrayList<MsgRes> msgResList = new ArrayList<MsgRes>();
  /**
   * Set per instance, so each instance keeps its own send mode.
   */
  private boolean isAgentMessageMode = false;
  /**
   * These defaults, header 3 and service 0x14, are used for login-agent mode; agent mode in the
   * first constructor switches them to 2 and 5.
   */
  private int head = 0x3;
  private int serviceId = 0x14;
  public OmniClientHandler(String ip, int port, String server, String appName,
      String agentPassword,boolean isAgentMode) {
	  if(isAgentMode){
		  head = 0x2;//use Agent
		  isAgentMessageMode = true;
		  serviceId = 0x5;
	  }
    serverName = server;
    // Both constructors set the process-wide DebugLog file name.
    DebugLog.setFileName("omni_client_handler.log");
    clientHandler = new ClientHandler(ip, port, appName, agentPassword,head,serviceId);
    clientHandler.connect();
  }
  /**
   * @param head 2 = use Agent
   * @param isAgentMessage true use agent message object else use login agent message
   */
  public OmniClientHandler(String ip, int port, String server, String appName,
	        String agentPassword,int head,int serviceId, boolean isAgentMessage) {
	  this.serverName = server;
  	isAgentMessageMode = isAgentMessage;
    this.head = head;
    this.serviceId = serviceId;
    DebugLog.setFileName("omni_client_handler.log");
    clientHandler = new ClientHandler(ip, port, appName, agentPassword,this.head, this.serviceId);
    clientHandler.connect();
  }
  public void addOmniConnectListener(OmniConnectListener listener){
	  clientHandler.addOmniConnectListener(listener);
  }
  public void connect(){
	  this.clientHandler.connect();
  }
  public void send(MsgReq req) {
	
    try {
    	if(isAgentMessageMode){
    		sendAgentMessage(req);
    	}else{
    		sendLoginAgentMessage(req);
    	}
    } catch (Exception ex) {
    	// Send failures are only logged; the caller gets no error.
    	DebugLog.exception(ex);
    }
  }
  private void sendLoginAgentMessage(MsgReq req) throws Exception{
	  byte []b = msgIdProc.writeExternal(req);
	  this.clientHandler.sendMessage(this.serverName,b);
  }
  private void sendAgentMessage(MsgReq req) throws Exception{
	  OmniMessage dtoMessage = new OmniMessage();
	  AccessOmni access = OmniMessage.ACCESS_OMNI.create();
	  access.setMsg(req);
	  dtoMessage.addAccessMode(access);  
	  AgentMessage message = new AgentMessage(dtoMessage, 
          (byte) 1); 
	  this.clientHandler.sendMessage(serverName, message);
  }
  public List<MsgRes> get() throws Exception {
    msgResList.clear();
    Message m = clientHandler.getMessage();
    MsgRes res = null;
    MsgReq returnReq = null;
    // Byte arrays decode to one object: a MsgRes becomes the single list entry, while a MsgReq or
    // any other type is thrown as an Exception.
    if (m.details instanceof byte[]) {
      byte[] b = (byte[])m.details;
      Object res2 = msgIdProc.readExternal(b);
      if(res2 instanceof MsgRes){
    	 res = (MsgRes)res2;
    	msgResList.add(res);
      }else if (res2 instanceof MsgReq){
    	  //request from server
    	  returnReq = (MsgReq)res2;
      }
      if(returnReq != null){
    	  throw new Exception("Request cannot send to server ("+returnReq.toString()+")");
      }else if(res == null){
  		throw new Exception(m.details.getClass().getName());

      }
    } else if (m.details instanceof String) {
      // A String is logged as a warning, and the list comes back empty.
      DebugLog.warning(null,(String) m.details);
    }else if(m.details instanceof AgentMessage){
    	AgentMessage agentMessage = (AgentMessage)m.details;
   	  	int flow = agentMessage.getFlow();
   	  	// One AgentMessage can give several responses: each entry whose access mode matches
   	  	// AccessOmni and whose message is a MsgRes is added, and other entries are skipped.
   	  	if (flow == 2) {
	        Object dto = agentMessage.getContent();
	        if(dto instanceof OmniMessage){
	        	OmniMessage omniMessage = (OmniMessage)dto;
	  	      	List accessList = omniMessage.getAccessModeList();
	  	      	for (Iterator liItr = accessList.iterator(); liItr.hasNext();) {
	  	      		AccessModeType access = (AccessModeType) liItr.next();
	  	      		if (access.getAccessMode() == OmniMessage.ACCESS_OMNI.getAccessMode()) {
	  	      			AccessOmni accessOmni = (AccessOmni) access;
	  	      			Dataizable msg = accessOmni.getMsg();
	  	  			    if(msg instanceof MsgRes){
	  	  			    	MsgRes res2 = (MsgRes)msg;
	  	  			    	msgResList.add(res2);
	  	  			    }
	  	      		}
	  	      	}
	  	      	
	        }
   	  	}
    }
      // Details of any other type, or agent messages with a flow other than 2, give an empty list.
      return msgResList;
  }
}
