package zennevio.bss;

import hk.com.symevel.login.Message;
import hk.com.symevel.login.client.ConnectionHandler;

/**
 * Connection handler that queues every incoming message for DB and records request times for group
 * 2.
 */
final class DBHandler
		extends ConnectionHandler
{
	private DB db;

	DBHandler( DB db, String paramString1, int paramInt1, String paramString2, String paramString3, int paramInt2, int paramInt3, boolean paramBoolean1, boolean paramBoolean2)
	{
		// The two trailing boolean parameters are ignored; false and true are always passed to the
		// superclass.
		super( paramString1, paramInt1, paramString2, paramString3, paramInt2, paramInt3, false, true );
		this.db = db;
	}

	public final void handle( Message paramMessage)
	{
		// Messages are only queued here, so processing happens on whatever thread drains the
		// queue, not on the network thread.
		queue.put( paramMessage);

	}

	public final void myExit()
	{
		db.showMessage( "A/C Info Disconnected!!!", 1);
	}

	public final void beforeReconnect( String paramString )
	{
		UI.printIt( "******* DBHandler.beforeReconnect: " + paramString );
		String localObject;
		// A retry address is chosen from the DB's ip list before reconnecting; when none is
		// returned, the previous address is kept.
		if ( ( localObject = db.initTrade.resolve( paramString, db.ipList ) ) != null)
		{
			UI.printIt( "******* DBHandler.retryIP: " + localObject );
			setSpecialIp( localObject );
		}
	}

	public final void send( String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Object paramObject )
	{
		super.send( paramString, paramInt1, paramInt2, paramInt3, paramInt4, paramObject );
		// Only group 2 users update the last request time, and only after the superclass send has
		// returned without throwing.
		if ( db.getGroup() == 2)
		{
			UI.setLastRequestTime();
		}
	}

	public final void send( String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Object paramObject1, Object paramObject2 )
	{
		super.send( paramString, paramInt1, paramInt2, paramInt3, paramInt4, paramObject1, paramObject2 );
		if ( db.getGroup() == 2)
		{
			UI.setLastRequestTime();
		}
	}

	public final void cSend( String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Object paramObject1, Object paramObject2 )
	{
		super.cSend( paramString, paramInt1, paramInt2, paramInt3, paramInt4, paramObject1, paramObject2 );
		if ( db.getGroup() == 2)
		{
			UI.setLastRequestTime();
		}
	}

	public final void sendC( String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Object paramObject1, Object paramObject2 )
	{
		super.sendC( paramString, paramInt1, paramInt2, paramInt3, paramInt4, paramObject1, paramObject2 );
		if ( db.getGroup() == 2)
		{
			UI.setLastRequestTime();
		}
	}
}
