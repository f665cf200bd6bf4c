/*
 * Builds request messages for a billing agent. Each factory method fills a BasicDTO with a
 * function type, and for service items also the login id from the connection context. It wraps the
 * DTO in an access billing header inside a BillingMessage, then packs that into an AgentMessage
 * tagged with a client key. getInstance hands out one shared instance, and the class keeps no
 * other state, so its methods may be called in any order.
 */
package services.agents.billing;

import framework.architecture.BasicDTO;
import framework.dto.access.AccessBillingHeader;
import framework.dto.access.BillingMessage;

import hk.com.symevel.feed.toolkit.DebugLog;
import hk.com.symevel.feed.toolkit.channel.ConnectionContext;
import hk.com.symevel.socketagent.AgentMessage;

public class BillingMsgCtrlWQ  {
	private BillingMsgCtrlWQ() {}

	private static BillingMsgCtrlWQ mgr;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized BillingMsgCtrlWQ  getInstance() {
		if ( mgr==null)
		{
			mgr = new BillingMsgCtrlWQ();
		}
		return mgr;
	}

	public AgentMessage createGetServItems (ConnectionContext connCtxt ) {
		return createGetServItems("newsagent", connCtxt );
	}


	public AgentMessage createGetServItems (String sourceName, ConnectionContext connCtxt ) {
		AgentMessage agentMessage = null ;

		try {
			BasicDTO dto = new BasicDTO();
			dto.funcType = 0x24;
			dto.setRequest("loginId",connCtxt.uname);

			AccessBillingHeader header = (AccessBillingHeader)BillingMessage.ACCESS_BILLING_HEADER.create();
			header.setDTO( dto );

			BillingMessage  msg = new BillingMessage ();
			msg.addAccessMode( header );

			agentMessage= new AgentMessage ( msg, (byte) 1 );
			agentMessage.setClientKey( sourceName  );

		}
		catch ( Exception e )
		{
			// Any exception while building is logged and null is returned, so callers must check
			// for null.
			DebugLog.exception (	e );
		}

		return agentMessage;
	}

	public AgentMessage createGetNewsReq (String sourceName  ) {
		AgentMessage agentMessage = null ;

		try {
			BasicDTO dto = new BasicDTO();
			dto.funcType = 0x34;

			AccessBillingHeader header = (AccessBillingHeader)BillingMessage.ACCESS_BILLING_HEADER.create();
			header.setDTO( dto );

			BillingMessage  msg = new BillingMessage ();
			msg.addAccessMode( header );

			agentMessage= new AgentMessage ( msg, (byte) 1 );
			agentMessage.setClientKey( sourceName  );

		}
		catch ( Exception e )
		{
			DebugLog.exception (	e );
		}

		return agentMessage;
	}
}
