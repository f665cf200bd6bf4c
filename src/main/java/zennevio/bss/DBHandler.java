/*
 * Adapts the inherited connection client to a DB object. Incoming messages are only put on the
 * inherited queue here, not processed, and a disconnect is reported through db.showMessage. Before
 * a reconnect, the target may be swapped for an IP resolved from db.ipList. Each send overload
 * forwards to the superclass first and then, only when db.getGroup() returns 2, stamps UI's last
 * request time.
 */
package zennevio.bss;

import hk.com.symevel.login.Message;
import hk.com.symevel.login.client.ConnectionHandler;

final class DBHandler
		extends ConnectionHandler
{
	private DB db;

	DBHandler( DB db, String ip, int port, String name, String password, int group, int service, boolean gui, boolean tcpNoDelay)
	{
		super( ip, port, name, password, group, service, false, true );
		this.db = db;
	}

	public final void handle( Message msg)
	{
		queue.put( msg);

	}

	public final void myExit()
	{
		db.showMessage( "A/C Info Disconnected!!!", 1);
	}

	public final void beforeReconnect( String ip )
	{
		UI.printIt( "******* DBHandler.beforeReconnect: " + ip );
		String retryIp;
		// A null from resolve leaves the superclass's reconnect address alone; only a non-null
		// result is passed to setSpecialIp.
		if ( ( retryIp = db.initTrade.resolve( ip, db.ipList ) ) != null)
		{
			UI.printIt( "******* DBHandler.retryIP: " + retryIp );
			setSpecialIp( retryIp );
		}
	}

	public final void send( String id, int id2, int type, int group, int sequence, Object details )
	{
		super.send( id, id2, type, group, sequence, details );
		if ( db.getGroup() == 2)
		{
			UI.setLastRequestTime();
		}
	}

	public final void send( String id, int id2, int type, int group, int sequence, Object details, Object option )
	{
		super.send( id, id2, type, group, sequence, details, option );
		if ( db.getGroup() == 2)
		{
			UI.setLastRequestTime();
		}
	}

	public final void cSend( String id, int id2, int type, int group, int sequence, Object details, Object option )
	{
		super.cSend( id, id2, type, group, sequence, details, option );
		if ( db.getGroup() == 2)
		{
			UI.setLastRequestTime();
		}
	}

	public final void sendC( String id, int id2, int type, int group, int sequence, Object details, Object option )
	{
		super.sendC( id, id2, type, group, sequence, details, option );
		if ( db.getGroup() == 2)
		{
			UI.setLastRequestTime();
		}
	}
}
