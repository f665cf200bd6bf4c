/*
 * Fans out incoming market-data messages to many windows. Each window registers through
 * addMessageUser and joins every receiver list whose interface it implements. Each update method
 * then calls the matching method on every receiver in that list, swallowing each receiver's
 * exception so the rest still get the message. The plain ArrayLists are locked on themselves for
 * every add, remove and delivery, while the CopyOnWriteArrayLists are read from snapshots without
 * a lock. Command senders are handed the shared request handler when added and null when removed.
 */
package lordeTor.multiWindows.messageHandler;

import hk.com.symevel.casvcm.typeimple.VcmCasRes;
import hk.com.symevel.feed.toolkit.data.RKWntResp;
import hk.com.symevel.evtebex.dto.access.AccessEvteBex;
import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.Sm;
import hk.com.symevel.quot.mdf.SpMap;
import hk.com.symevel.quot.typeimple.NewsRes;
import hk.com.symevel.quot.typeimple.PlotGraph;
import hk.com.symevel.quot.typeimple.SmMap;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyRes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import lordeTor.multiWindows.messageHandler.commandHandler.MultiWinComponentRequestHandler;

/**
 * Dispatches incoming messages to the registered receivers.
 *
 */
public class MessageHandler implements DynamiRootReceiver, MultiWinSctyResReceiver, 
															NewsResReceiver,  
															PlotGraphReceiver, RKWntRespReceiver,
															SmMapReceiver, SpreadTableReceiver,
															StaticRootReceiver, VcmCasReceiver{

	/**
	 * The ArrayList lists are guarded by locking on the list itself for every add, remove and
	 * delivery, so receiver callbacks run while that lock is held.
	 */
	private final ArrayList<DynamiRootReceiver> DynamiRootReceiverList = new ArrayList<DynamiRootReceiver>();
	private final ArrayList<PlotGraphReceiver> PlotGraphReceiverList = new ArrayList<PlotGraphReceiver>();
	private final ArrayList<SpreadTableReceiver> SpMapReceiverList = new ArrayList<SpreadTableReceiver>();
	/**
	 * The copy-on-write lists need no lock: each loop walks a snapshot, so adds and removes made
	 * during a delivery take effect from the next message.
	 */
	private final CopyOnWriteArrayList<StaticRootReceiver> StaticRootReceiverList = new CopyOnWriteArrayList<StaticRootReceiver>();
	private final CopyOnWriteArrayList<VcmCasReceiver> VcmCasReceiverList = new CopyOnWriteArrayList<VcmCasReceiver>();
	private final ArrayList<SmMapReceiver> SmMapReceiverList = new ArrayList<SmMapReceiver>();
	private final ArrayList<NewsResReceiver> NewsResReceiverList = new ArrayList<NewsResReceiver>();
	private final ArrayList<RKWntRespReceiver> RKWntRespReceiverList = new ArrayList<RKWntRespReceiver>();
	private final CopyOnWriteArrayList<MultiWinSctyResReceiver> MultiWinSctyResReceiverList = new CopyOnWriteArrayList<MultiWinSctyResReceiver>();
	
	private MultiWinComponentRequestHandler multiWinComponentRequestHandler;
	
	
	/**
	 * Stored as given and later handed to each CommandSender that registers.
	 */
	public MessageHandler(MultiWinComponentRequestHandler multiWinComponentRequestHandler){
		this.multiWinComponentRequestHandler = multiWinComponentRequestHandler;
	}

	public MultiWinComponentRequestHandler getMultiWinComponentRequestHandler(){
		return multiWinComponentRequestHandler;
	}
	
	/**
	 * Objects that are not MessageUser are ignored silently.
	 */
	public void addMessageUser(Object wid){
		if(wid instanceof MessageUser){
			addMessageUser((MessageUser)wid);
		}
	}
	
	/**
	 * Adds the user to every receiver list it matches; command senders get the request handler.
	 * @param wid
	 */
	public void addMessageUser(MessageUser wid){
		// Only Receiver instances are listed. A user implementing several receiver interfaces
		// joins each matching list, and there is no duplicate check, so adding the same user twice
		// delivers each message to it twice.
		if(wid instanceof Receiver){
			if(wid instanceof DynamiRootReceiver)
			synchronized (DynamiRootReceiverList) {
				DynamiRootReceiverList.add((DynamiRootReceiver) wid);
			}
			if(wid instanceof PlotGraphReceiver)
			synchronized (PlotGraphReceiverList) {
				PlotGraphReceiverList.add((PlotGraphReceiver) wid);
			}
			if(wid instanceof SpreadTableReceiver)
			synchronized (SpMapReceiverList) {
				SpMapReceiverList.add((SpreadTableReceiver) wid);
			}
			if(wid instanceof StaticRootReceiver){
				StaticRootReceiverList.add((StaticRootReceiver) wid);
			}
			if(wid instanceof VcmCasReceiver){
				VcmCasReceiverList.add((VcmCasReceiver) wid);
			}
			if(wid instanceof SmMapReceiver)
			synchronized (SmMapReceiverList) {
				SmMapReceiverList.add((SmMapReceiver) wid);
			}
			if(wid instanceof NewsResReceiver)
			synchronized (NewsResReceiverList) {
				NewsResReceiverList.add((NewsResReceiver) wid);
			}
			if(wid instanceof RKWntRespReceiver)
			synchronized (RKWntRespReceiverList) {
				RKWntRespReceiverList.add((RKWntRespReceiver)wid);
			}
			if(wid instanceof MultiWinSctyResReceiver){
				MultiWinSctyResReceiverList.add((MultiWinSctyResReceiver)wid);
			}
		}
		// Checked separately from Receiver, so a command sender that receives nothing still gets
		// the handler.
		if(wid instanceof CommandSender){
			((CommandSender)wid).setMultiWinComponentRequestHandler(multiWinComponentRequestHandler);
		}
	}

	/**
	 * Removes the user from every list without checking its type. Removing an absent user does
	 * nothing, and for a duplicate only the first occurrence is removed.
	 */
	public void removeMessageUser(MessageUser wid){
		synchronized (DynamiRootReceiverList) {
			DynamiRootReceiverList.remove(wid);
		}
		synchronized (PlotGraphReceiverList) {
			PlotGraphReceiverList.remove(wid);
		}
		synchronized (SpMapReceiverList) {
			SpMapReceiverList.remove(wid);
		}
		// Copy-on-write removals need no lock and do not disturb a delivery that is already
		// iterating.
		StaticRootReceiverList.remove(wid);
		VcmCasReceiverList.remove(wid);
		synchronized (SmMapReceiverList) {
			SmMapReceiverList.remove(wid);
		}
		synchronized (NewsResReceiverList) {
			NewsResReceiverList.remove(wid);
		}
		synchronized (RKWntRespReceiverList) {
			RKWntRespReceiverList.remove(wid);
		}
		MultiWinSctyResReceiverList.remove(wid);

		// Clearing the handler mirrors the assignment made in addMessageUser.
		if(wid instanceof CommandSender){
			((CommandSender)wid).setMultiWinComponentRequestHandler(null);
		}

	}
	
	@Override
	public void updateDynamic(DynamiRoot dr) {
		// A receiver's exception is swallowed so the remaining receivers still get the update;
		// other threads adding or removing receivers wait until the loop finishes.
		synchronized (DynamiRootReceiverList) {
			for (Iterator iterator = DynamiRootReceiverList.iterator(); iterator.hasNext();) {
				DynamiRootReceiver re = (DynamiRootReceiver) iterator.next();
				try {
			        re.updateDynamic(dr);
				}catch (Exception ex) {
					
				}
			}
		}		
	}

	/**
	 * Same pattern as updateDynamic: one locked pass that hands pg and rate unchanged to each
	 * graph receiver.
	 */
	@Override
	public void updateGraph(PlotGraph pg, float rate){
		synchronized (PlotGraphReceiverList) {
			for (Iterator iterator = PlotGraphReceiverList.iterator(); iterator.hasNext();) {
				PlotGraphReceiver re = (PlotGraphReceiver) iterator.next();
				try {
			        re.updateGraph(pg, rate);
				}catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * Receivers registered as SpreadTableReceiver are held in SpMapReceiverList.
	 */
	@Override
	public void setSpreadTable(SpMap sm){
		synchronized (SpMapReceiverList) {
			for (Iterator iterator = SpMapReceiverList.iterator(); iterator.hasNext();) {
				SpreadTableReceiver re = (SpreadTableReceiver) iterator.next();
				try {
			        re.setSpreadTable(sm);
				}catch (Exception ex) {
				}
			}
		}
	}
	
	@Override
	public void updateStatic(StaticRoot sr) {
		for (Iterator iterator = StaticRootReceiverList.iterator(); iterator.hasNext();) {
			StaticRootReceiver re = (StaticRootReceiver) iterator.next();
			try {
		        re.updateStatic(sr);
			}catch (Exception ex) {
			}
		}
	}

	/**
	 * Company-wide notices, news and security changes all go to the same NewsResReceiver list.
	 */
	@Override
	public void setAccessEvteBex(AccessEvteBex ans){
		synchronized (NewsResReceiverList) {
			for (Iterator iterator = NewsResReceiverList.iterator(); iterator.hasNext();) {
				NewsResReceiver re = (NewsResReceiver) iterator.next();
				try {
			        re.setAccessEvteBex(ans);
				}catch (Exception ex) {
				}
			}
		}
	}

	@Override
	public void updateNews(NewsRes newsRes){
		synchronized (NewsResReceiverList) {
			for (Iterator iterator = NewsResReceiverList.iterator(); iterator.hasNext();) {
				NewsResReceiver re = (NewsResReceiver) iterator.next();
				try {
			        re.updateNews(newsRes);
				}catch (Exception ex) {
				}
			}
		}
		
	}

	@Override
	public void updateScty(String symbol){
		synchronized (NewsResReceiverList) {
			for (Iterator iterator = NewsResReceiverList.iterator(); iterator.hasNext();) {
				NewsResReceiver re = (NewsResReceiver) iterator.next();
				try {
			        re.updateScty(symbol);
				}catch (Exception ex) {
				}
			}
		}
		
	}

	/**
	 * Only the DynamiRoot, PlotGraph, StaticRoot, MultiWinSctyRes and VcmCas receivers are told
	 * that a symbol is gone; spread table, Sm map, news and RKWntResp receivers are not.
	 */
	@Override
	public void notExist(String symbol){
		synchronized (DynamiRootReceiverList) {
			// Iterates over a copy taken under the lock, so a receiver may unregister itself from
			// this callback without breaking the loop.
			for (Iterator i = new ArrayList<DynamiRootReceiver>(DynamiRootReceiverList).iterator(); i.hasNext();){
				try {
					((DynamiRootReceiver)i.next()).notExist(symbol);
				} catch (Exception e) {
				}
			}
		}
		
		synchronized (PlotGraphReceiverList) {
			for (Iterator i = new ArrayList<PlotGraphReceiver>(PlotGraphReceiverList).iterator(); i.hasNext();){
				try {
					((PlotGraphReceiver)i.next()).notExist(symbol);
				} catch (Exception e) {
				}
			}
		}
		
		// Copy-on-write iterators already work on a snapshot, so no copy or lock is needed here.
		for (Iterator i = StaticRootReceiverList.iterator(); i.hasNext();){
			try {
				((StaticRootReceiver)i.next()).notExist(symbol);
			} catch (Exception e) {
			}
		}
		
		for (Iterator i = MultiWinSctyResReceiverList.iterator(); i.hasNext();){
			try {
				((MultiWinSctyResReceiver)i.next()).notExist(symbol);
			} catch (Exception e) {
			}
		}
		
		for (VcmCasReceiver r : VcmCasReceiverList){
			try {
				r.notExist(symbol);
			} catch (Exception e) {
				
			}
		}
		
	}

	/**
	 * setSm and setSmMap both deliver to the same SmMapReceiver list.
	 */
	@Override
	public void setSm(Sm sess){
		synchronized (SmMapReceiverList) {
			for (Iterator iterator = SmMapReceiverList.iterator(); iterator.hasNext();) {
				SmMapReceiver re = (SmMapReceiver) iterator.next();
				try {
			        re.setSm(sess);
				}catch (Exception ex) {
				}
			}
		}
		
	}

	@Override
	public void setSmMap(SmMap sm){
		synchronized (SmMapReceiverList) {
			for (Iterator iterator = SmMapReceiverList.iterator(); iterator.hasNext();) {
				SmMapReceiver re = (SmMapReceiver) iterator.next();
				try {
			        re.setSmMap(sm);
				}catch (Exception ex) {
				}
			}
		}
		
	}

	@Override
	public void updateRKWntResp(RKWntResp resp){
		synchronized (RKWntRespReceiverList) {
			for (Iterator iterator = RKWntRespReceiverList.iterator(); iterator.hasNext();) {
				RKWntRespReceiver re = (RKWntRespReceiver) iterator.next();
				try {
			        re.updateRKWntResp(resp);
				}catch (Exception ex) {
				}
			}
		}
		
	}
	
	@Override
	public void updateMultiWinSctyRes(MultiWinSctyRes sr){
		for (MultiWinSctyResReceiver re : MultiWinSctyResReceiverList) {
			try {
				re.updateMultiWinSctyRes(sr);
			}catch (Exception ex) {
			}
		}
	}	
	
	/**
	 * The enhanced for loop over a copy-on-write list walks the snapshot taken when the loop
	 * starts.
	 */
	@Override
	public void updateVcmCas(VcmCasRes cas){
		for (VcmCasReceiver re : VcmCasReceiverList) {
			try {
				re.updateVcmCas(cas);
			}catch (Exception ex) {
			}
		}
	}	
}
