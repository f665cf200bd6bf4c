/*
 * Checks orders against deviation rules held in one static table shared by all callers.
 * replaceRules and mergeRules load DeviationRule entries. The synchronized validateOrder,
 * validatePrice and validateVolume entry points each return a fresh TradeDataMapper, with only a
 * message set when no rules are loaded, and otherwise delegate to a check method. Each check picks
 * a rule through findRule by root symbol, product type, user and role. It then walks that rule's
 * limits from the last index down and records the first limit the order exceeds.
 */
package trade;

import ats.client.DeviationRule;

import java.util.Enumeration;
import java.util.Hashtable;

import melrenex.object.client.OrderReq;

import omni.obj.client.SeriesData;

public class RuleManager 
{	
	/**
	 * Values are DeviationRule objects, keyed by their rule_id as a string when merged one at a
	 * time.
	 */
	private static Hashtable rules = new Hashtable();	
		
	public static void replaceRules(Object obj) {
		if(obj instanceof Hashtable) {
			rules.clear();
			// The caller's table itself becomes the live rule set, so later changes the caller
			// makes to it are seen by the checks.
			rules = (Hashtable)obj;
		}
	}
	
	public static void mergeRules(Object obj) 
	{
		if (obj instanceof Hashtable) 
		{
			Hashtable ruleList = (Hashtable)obj;
			Enumeration keys = ruleList.keys();
			
			while(keys.hasMoreElements()) 
			{
				Object key = keys.nextElement();
				if (rules.containsKey(key)) 
				{
					rules.remove(key);
				}
				// An entry with an existing key replaces the old rule; keys absent from the
				// incoming table are kept.
				rules.put(key, ruleList.get(key));
			}
		} 
		else if(obj instanceof DeviationRule) 
		{
			DeviationRule rule = (DeviationRule)obj;
			if (rules.containsKey(rule.rule_id+""))
			{
				rules.remove(rule.rule_id+"");
			}
			rules.put(rule.rule_id+"", rule);
		}
		
		Enumeration keysDeviationRuleList = rules.keys();
		while(keysDeviationRuleList.hasMoreElements()) 
		{
			rules.get(keysDeviationRuleList.nextElement());
		}
	}
	
	//// check PRICE
	private static TradeDataMapper checkPrice(OrderReq request, TradeDataMapper result, int instrNo,int  lastPrice) {
		try 
		{	
			// localize parameters
			String seriesID = request.series_id;

			if (seriesID==null){
				result.checked = false;
				result.message = "Invalid Series ID";
				return result;
			}
			if (seriesID.length()<5){
				result.checked = false;
				result.message = "Invalid Series ID";
				return result;
			}

			String rootSymbol = seriesID.substring(0, 3);
			// product type from the series id format
			char productType;
			// The root symbol is the first three characters. A '/' gives 'C'; otherwise a length
			// over five gives 'O' and exactly five gives 'F', e.g. "ABCDE" is 'F' and "ABCDE1" is
			// 'O'.
			if (seriesID.indexOf('/') != -1)
				productType = 'C';
			else if (seriesID.length() > 5)
		   productType = 'O';
		    else
		   productType = 'F';

		    // Client categories 2, 3 and 4 map to rule roles 1, 2 and 3; any other value uses role
		    // 0.
		    int instrumentType = 0;
		    // map the client category to the rule role

		    switch(instrNo)
		    { 
		    case 2:
		    	
		    	instrumentType = 1;
		    	
		    	break;
		    	
		    case 3:
		    		    	
		    	instrumentType = 2;
		    	
		    	break;
		    	
		    case 4:
		    	
		    	instrumentType = 3;
		    	
		    	break;
		    
		    default:
		    	
		    	instrumentType = 0;
		    }
		    
			DeviationRule validRule;
			// If user-specific rule does not exist, use default rule
			if ((validRule = findRule(rootSymbol, productType, request.user, instrumentType)) == null) {
				result.checked = false;
				result.message = "No any rules available";
				return result;
			}

			int priceBasis = lastPrice;
			// The deviation is measured in either direction; e.g. premium 10500 against last 10000
			// gives 500.
			int diff = request.premium - priceBasis;
			int absDiff = Math.abs(diff);
			
			// A limit price of -1 never triggers. The first exceeded limit ends the scan: bypass
			// and restrict break out and reach the final checked = true without setting priceDiff,
			// while the other cases return with priceDiff set.
			for (int i = validRule.limits.length - 1; i >= 0; i--) {
				if (absDiff > validRule.limits[i].price
						&& validRule.limits[i].price != -1) {
					if (validRule.limits[i].bypass) {

						result.checked = true;
						break;
					} else {
						// An 'A' type order with premium 0 sets no message but still counts as
						// checked and returns with its priceDiff.
						if (request.order_type == 'A'
								&& request.premium == 0) {
							// market order without a price: no price check
						} else {
							if (validRule.limits[i].warning) {

								result.message = "Over price limit\n";
								result.alertLevel = 1;
								result.errorCode = -402;
								// e.g. a deviation of 1200 under a warning limit gives level 4,
								// while one of 800 stays at level 1.
								if (absDiff > 1000) {
									// large deviation: raise the alert level
									result.message = "Over price limit\n";
									result.alertLevel = 4;
									result.errorCode = -402;
								}
							} else if (validRule.limits[i].restrict) {
								result.message = "Order Reject. \nOver price limit\n";
								result.alertLevel = 2;
								result.errorCode = -402;
								result.checked = true;
								break;
							}
						}
						result.checked = true;
					}
				}					
				if (result.checked) {
					result.priceDiff = absDiff;
					return result;
				}
			}
			// If no rule is triggered, all check passed.
			result.checked = true;
			return result;
		} catch (Exception e) {
			// Any exception, for instance from a rule without a limits array, reports checked
			// false with the message Error.
			result.checked = false;
			result.message = "Error";
			return result;
		}
	}
	
	//// check VOLUME
	private static TradeDataMapper checkVolume(OrderReq request, TradeDataMapper result, int instrNo) {

		try {
			String seriesID = request.series_id;
			if (seriesID==null){
				result.checked = false;
				result.message = "No Series ID";
				return result;
			}
			if (seriesID.length()<5){
				result.checked = false;
				result.message = "Incorrect Series ID";
				return result;
			}
			
			String rootSymbol = seriesID.substring(0, 3);
			// product type from the series id format
			char productType;
			if (seriesID.indexOf('/') != -1)
				productType = 'C';
			else if (seriesID.length() > 5)
				productType = 'O';
			else
				productType = 'F';

			int instrumentType = 0;
		    // map the client category to the rule role
		    
		    switch(instrNo)
		    { 
		    case 2:
		    	
		    	instrumentType = 1;
		    	
		    	break;
		    	
		    case 3:
		    	
		    	instrumentType = 2;
		    	
		    	break;
		    	
		    case 4:
		    	
		    	instrumentType = 3;
		    	
		    	break;
		    
		    default:
		    	
		    	instrumentType = 0;
		    }
		    
			DeviationRule validRule;
			// If user-specific rule does not exist, use default rule
			if ((validRule = findRule(rootSymbol, productType, request.user,instrumentType)) == null) {
				result.checked = false;
				result.message = "No any rules available";
				return result;
			}

			
			for (int i = validRule.limits.length - 1; i >= 0; i--) {

				// This is the same downward scan as the price check, comparing order_qty with each
				// limit volume; -1 disables a volume limit.
				if (request.order_qty > validRule.limits[i].volume
				&& validRule.limits[i].volume != -1) {
						
					if (validRule.limits[i].bypass) {
						result.checked = true;
						break;
					} else {
						if (validRule.limits[i].warning) {
							// Messages are appended to whatever the result already holds rather
							// than replacing it.
							result.message+="Over volume size limit";
							result.alertLevel = 1;
							result.errorCode=-403;

						} else if (validRule.limits[i].restrict){
							result.message+="Order Reject. \nOver volume size limit";
							result.alertLevel = 2;
							result.errorCode=-403;

						}
						result.checked = true;
					}
				}
				if (result.checked) {
					// e.g. a limit of 100 with an order of 150 records 50; the bypass break skips
					// this line.
					result.volumeDiff=  Math.abs(validRule.limits[i].volume-request.order_qty);
					return result;
				}
			}
			// If no rule is triggered, all check passed.
			result.checked = true;
			return result;
		} catch (Exception e) {
			result.checked = false;
			result.message = "Error";

			return result;
		}
	}
	
	//// check Price & Volume
	private static TradeDataMapper checkPriceAndVolume(OrderReq request,SeriesData sd, TradeDataMapper result, int instrNo) {
		try {
			int lastPrice=0;

			// check commodity name and instrument group first
			short commodity=sd.series.commodity;
			byte instrument_group=sd.series.instrument_group;
			String commoStr="";
			int instrumentType = 0;

			// map the client category to the rule role
			switch(instrNo)
			{ 
			case 2:

				instrumentType = 1;

				break;

			case 3:

				instrumentType = 2;

				break;

			case 4:

				instrumentType = 3;

				break;

			default:

				instrumentType = 0;
			}
			
			// The numeric commodity code becomes the root-symbol string that rules are matched on.
			// Unknown codes give an empty string, which matches only rules with an empty
			// commodity.
			switch(commodity){
			   case 4001:
				    commoStr="HHI";
				break;
			   case 4038:
					commoStr="HTI";
					break;
			   case 4008:
					commoStr="MCH";
					break;
			   case 4004:
					commoStr="MHI";
					break;
			   case 4002:
					commoStr="HSI";
					break;
			   case 1013:
					commoStr="CUS";
					break;
			default:
				commoStr="";
			}
			
			char insGroup;
			// Instrument groups 6, 7, 22 and 23 count as 'O', group 4 as 'F', and all others as
			// 'C'.
			switch(instrument_group){
			case 6:
				insGroup = 'O';
				break;
			case 7:
				insGroup = 'O';
				break;
			case 22:
				insGroup = 'O';
				break;
			case 23:
				insGroup = 'O';
				break;
			case 4:
				insGroup = 'F';
				break;
			default:
				insGroup = 'C';
				break;
			}
			
		
			// Finished checking
			DeviationRule validRule;
			// If user-specific rule does not exist, use default rule
			if ((validRule = findRule(commoStr, insGroup, request.user, instrumentType)) == null) {
				// Without a matching rule the result goes back untouched, so checked keeps its
				// initial value.
				return result;
			}
			// The reference is the last trade when it is neither 0 nor an Integer extreme;
			// otherwise it is the first usable of three quotes, then the previous close. lastPrice
			// holds the absolute deviation from that reference, not a price. It stays 0 when none
			// is usable, which exceeds no limit of 0 or more.
			if ( sd.last != Integer.MAX_VALUE && sd.last != Integer.MIN_VALUE && sd.last != 0 ) {
				lastPrice=Math.abs(request.premium - sd.last);
				result.lastPrice=sd.last;
				new StringBuilder("Last:").append(sd.last);
			}else{
				int quotePrice1,quotePrice2,quotePrice3;
				// A buy looks at the best ask, the best bid, then the second bid; a sell looks at
				// the best bid, the best ask, then the second ask.
				if(request.bid_ask=='B'){
					quotePrice1=sd.soAsk[0].premium;
					quotePrice2=sd.soBid[0].premium;
					quotePrice3=sd.soBid[1].premium;
				}else{
					quotePrice1=sd.soBid[0].premium;
					quotePrice2=sd.soAsk[0].premium;
					quotePrice3=sd.soAsk[1].premium;
				}
				if ( quotePrice1 != Integer.MAX_VALUE && quotePrice1 != Integer.MIN_VALUE && quotePrice1 != 0 ) {
					lastPrice=Math.abs(request.premium - quotePrice1);
					new StringBuilder("Q1").append(quotePrice1);
				}else if ( quotePrice2 != Integer.MAX_VALUE && quotePrice2 != Integer.MIN_VALUE && quotePrice2 != 0 ) {
					lastPrice=Math.abs(request.premium - quotePrice2);
					new StringBuilder("Q2:").append(quotePrice2);
				}else if ( quotePrice3 != Integer.MAX_VALUE && quotePrice3 != Integer.MIN_VALUE && quotePrice3 != 0 ) {
					lastPrice=Math.abs(request.premium - quotePrice3);
					new StringBuilder("Q3:").append(quotePrice3);
				}else if ( sd.prevClosed != Integer.MAX_VALUE && sd.prevClosed != Integer.MIN_VALUE && sd.prevClosed != 0 ) {
					lastPrice=Math.abs(request.premium - sd.prevClosed);
					result.prevClosed=sd.prevClosed;
					new StringBuilder("Prev:").append(sd.prevClosed);
				}
			}
			
			for (int i = validRule.limits.length - 1; i >= 0; i--) {
					
				if (lastPrice > validRule.limits[i].price
						&& validRule.limits[i].price != -1) {

					if (validRule.limits[i].bypass) {
						result.checked = true;
						break;
					} else {
						if (request.order_type == 'A'
								&& request.premium == 0) {
							// market order without a price: no price check
						} else {
							if (validRule.limits[i].warning) {

								result.message ="Over price limit\n";
								result.alertLevel = 1;
								result.errorCode=-402;
								if (lastPrice > 1000) {
									// large deviation: raise the alert level
									result.message = "Over price limit\n";
									result.alertLevel = 4;
									result.errorCode=-402;
								}
							} else if (validRule.limits[i].restrict) {
								result.message ="Order Reject. \nOver price limit\n";
								result.alertLevel = 2;
								result.errorCode=-402;
								result.priceDiff=lastPrice;

								result.checked = true;
								break;
							}
						}
						result.checked = true;
					}
				}
				// The volume test runs on the same limit even after a price warning, so one limit
				// can set both. When errorCode is already nonzero, e.g. -402 from the price test,
				// a volume hit turns it into -404.
				if (request.order_qty > validRule.limits[i].volume && validRule.limits[i].volume != -1) {
						
					if (validRule.limits[i].bypass) {
						result.checked = true;
						break;
					} else {
						if (validRule.limits[i].warning ){
							result.message+="Over volume size limit";
							result.alertLevel = 1;
							if(result.errorCode !=0){
								result.errorCode=-404;
							    
							}else{
						       result.errorCode=-403;
						    }

						} else if (validRule.limits[i].restrict){
							result.message+="Order Reject. \nOver volume size limit";
							result.alertLevel = 2;
							if(result.errorCode !=0){
								result.errorCode=-404;
							    
							}else{
						       result.errorCode=-403;
						    }
						}
						result.checked = true;
					}
				}										
				if (result.checked) {	
					
					result.priceDiff = lastPrice;
					// e.g. a deviation of 600 and an order of 150 against limit volume 100 store
					// priceDiff 600 and volumeDiff 50.
					result.volumeDiff = Math.abs(validRule.limits[i].volume-request.order_qty);
		 
					return result;
				}

			}

			// If no rule is triggered, all check passed.
			result.checked = true;
			return result;
		} catch (NullPointerException e) {
			// Only NullPointerException is caught here, so other runtime exceptions, such as a
			// quote array shorter than two levels, reach the caller.
			result.checked = false;
			result.message = "error";
			return result;
		}
	}
	
	/**
	 * Scans every rule that matches type and commodity. An exact user and role match returns at
	 * once. Otherwise a DEF rule with the same role wins over a DEF rule with role 0, which is
	 * only taken while nothing else is chosen. Among equal candidates the result depends on
	 * Hashtable enumeration order, and null comes back when nothing matches.
	 */
	private static DeviationRule findRule(String commo, char type, String user,int instrType) {
		DeviationRule validRule1 = null;
		Enumeration keys = rules.keys();
		while (keys.hasMoreElements()) {
			DeviationRule rule = (DeviationRule) rules.get(keys.nextElement());
		    if (type == rule.type && commo.equals(rule.commodity)) {
		    	if (user.equals(rule.user) && instrType==rule.role){
		    		return rule;
		    	}
		    	else if (rule.user.equals("DEF") && instrType==rule.role){	//Default rule
		    		validRule1 = rule;
		    	}
		    	else if (rule.user.equals("DEF") && rule.role==0 && validRule1==null){
		    		validRule1 = rule;
		    	}
		    }
		}
		if(validRule1 != null){
			return validRule1;
		}
		return null;
	}
			
	
////Validate Order	
public synchronized static TradeDataMapper validateOrder(OrderReq orderReq, SeriesData sd, int instrNo)
{		
	TradeDataMapper TradeDataMapper = new TradeDataMapper();
	 // An empty rule table returns a fresh result with only the message set, before any series
	 // data is read.
	 if (rules.size() == 0) { 
		 TradeDataMapper.message = "No any rules available";
	    return TradeDataMapper;
	 }
	    		

	    	 TradeDataMapper =checkPriceAndVolume(orderReq, sd, TradeDataMapper, instrNo);
	    	
	   
	    
	return TradeDataMapper;		
		
}
	    		

/**
 * All three entry points lock the class, so they never run concurrently with each other.
 */
public synchronized static TradeDataMapper validateVolume( OrderReq orderReq, int instrNo)
{		


	
	
	 TradeDataMapper TradeDataMapper = new TradeDataMapper();
	    if (rules.size() == 0) { 
	    	TradeDataMapper.message = "No any rules available";
	    	
	    	return TradeDataMapper;
	    }
	    		

	    	TradeDataMapper =checkVolume(orderReq, TradeDataMapper, instrNo);
	    	

	return TradeDataMapper;		
		
}
	
	


/**
 * last is the caller's reference price, subtracted directly from the order premium in checkPrice.
 */
public synchronized static TradeDataMapper validatePrice( OrderReq orderReq, int instrNo, int last)
{		


	
	TradeDataMapper TradeDataMapper = new TradeDataMapper();
	    if (rules.size() == 0) { 
			TradeDataMapper.message = "No any rules available";	
	    	return TradeDataMapper;
	    }
	    		
	    	
	    TradeDataMapper =checkPrice(orderReq, TradeDataMapper, instrNo, last );
	    	
	    return TradeDataMapper;		
		
}


}
