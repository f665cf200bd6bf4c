/*
 * Accumulates long and short quantities and margin amounts per client from deals into a table of
 * NoNetDownMargin rows, adding every counted deal to the COMPANY row as well. Deals go in one at a
 * time or as a table, either into a caller's table or into the shared records field. A cut-off set
 * through setCutOff makes later calls skip deals created at or before it, and clear empties
 * records and reseeds the COMPANY row.
 */
package ats.client;

import blackscholes.ParamFile;
import blackscholes.Parameter;
import blackscholes.util.Margin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import melrenex.object.client.FODeal;

public class NoNetDown {

  /**
   * risk adjusted / scaled margin
   */
  protected double optratio = 1;
  protected Parameter param = null;
  private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
  private Date cutoff = null;

  protected boolean debug = false;

  public Hashtable<String, NoNetDownMargin> records = new Hashtable();

  public NoNetDown() {
    init();
  }

  /**
   * Seeds the firm-wide row, so records holds COMPANY right after construction or clear;
   * per-client rows are created by margin as deals arrive.
   */
  protected void init() {
    NoNetDownMargin record = new NoNetDownMargin();
    record.client = record.COMPANY;
    records.put(record.client, record);
  }

  public void setOptRatio(double value) {
    optratio = value;
  }

  public void setParamFile(ParamFile pm) {
    param = (Parameter) pm;
  }

  public void setDebug(boolean value) {
    debug = value;
  }

  public String getCutOff() {
    if (cutoff == null) {
      return null;
    }
    else {
      return sdf.format(cutoff).substring(8);
    }
  }

  public void setCutOff(String value) {
    if (value == null) {
      cutoff = null;
    }
    else {
      try {
        Date today = new Date();
        // Joins today's yyyyMMdd with the given HHmmss. At 10:00 a value of "163000" gives today
        // 16:30, which is still ahead, so it moves back a day to yesterday 16:30, the last cut-off
        // that has passed. An unparsable value clears the cut-off.
        cutoff = sdf.parse(sdf.format(today).substring(0, 8).concat(value));
        if (cutoff.after(today)) {
          // cut-off time not reached yet today, use yesterday's
          cutoff = new Date(cutoff.getTime() - 86400000L);
        }
      }
      catch (Exception ex) {
        System.err.println("NoNetDown.setCutOff Failure");
        if (debug)
          ex.printStackTrace();
        cutoff = null;
      }
    }
  }

  public Date getExactCutOff() {
    return cutoff;
  }

  /**
   * perform margining calculations on the futures deal
   *
   * @param deal FODeal
   * @param records Hashtable<String, NoNetDownMargin>
   * @return Hashtable<String, NoNetDownMargin>
   */
  public Hashtable<String, NoNetDownMargin> margin(FODeal deal,
      Hashtable<String, NoNetDownMargin> records) {
    try {
      // ignore deals created at or before the cut-off
      if (cutoff != null) {
        if (!sdf.parse(deal.created_time).after(cutoff)) {
          return records;
        }
      }

      // The first three characters pick the instrument's Margin parameters; a series of seven
      // characters or fewer counts as single, and longer ones take the other branch.
      String instr = deal.series_id.substring(0, 3);
      boolean single = false;
      if (deal.series_id.length() <= 7) {
        single = true;
      }

      Margin margin = null;
      if ( (margin = Parameter.getMargin(instr)) != null) {
        // check records table for entry
        NoNetDownMargin rec = records.get(deal.client);
        if (rec == null) {
          rec = new NoNetDownMargin();
        }

        NoNetDownMargin compRec = records.get(NoNetDownMargin.COMPANY);
        if (compRec == null) {
          compRec = new NoNetDownMargin();
        }

        // Types 1 and 3 add to the deal's own side, while type 4 subtracts from the opposite side,
        // so a type-4 buy lowers the short totals. Other types change nothing, but both rows are
        // still put.
        if (deal.tx_type == 1 ||
            deal.tx_type == 3) {
          if (deal.bs == 'B') { // buy

            rec.longQ += deal.deal_qty;
            compRec.longQ += deal.deal_qty;

            // A single series adds quantity times indexLevel times scaleFactor; on the long side a
            // longer series uses quantity times deal price instead.
            if (single) {
              rec.longM += deal.deal_qty * margin.indexLevel *
                  Parameter.scaleFactor;
              compRec.longM += deal.deal_qty * margin.indexLevel *
                  Parameter.scaleFactor;
            }
            else {
              rec.longM += deal.deal_qty * deal.deal_price;
              compRec.longM += deal.deal_qty * deal.deal_price;
            }
          }
          else { // sell
            rec.shortQ += deal.deal_qty;
            compRec.shortQ += deal.deal_qty;

            if (single) {
              rec.shortM += deal.deal_qty * margin.indexLevel *
                  Parameter.scaleFactor;
              compRec.shortM += deal.deal_qty * margin.indexLevel *
                  Parameter.scaleFactor;
            }
            else {
              // Longer series on the short side add the optratio factor: selling 2 with indexLevel
              // 1000, scaleFactor 1 and optratio 0.5 adds 1000 to shortM.
              rec.shortM += deal.deal_qty * margin.indexLevel * optratio *
                  Parameter.scaleFactor;
              compRec.shortM += deal.deal_qty * margin.indexLevel * optratio *
                  Parameter.scaleFactor;
            }
          }
        }
        else if (deal.tx_type == 4) {

          if (deal.bs == 'B') { // buy

            rec.shortQ -= deal.deal_qty;
            compRec.shortQ -= deal.deal_qty;

            if (single) {
              rec.shortM -= deal.deal_qty * margin.indexLevel *
                  Parameter.scaleFactor;
              compRec.shortM -= deal.deal_qty * margin.indexLevel *
                  Parameter.scaleFactor;
            }
            else {
              rec.shortM -= deal.deal_qty * margin.indexLevel * optratio *
                  Parameter.scaleFactor;
              compRec.shortM -= deal.deal_qty * margin.indexLevel * optratio *
                  Parameter.scaleFactor;
            }
          }
          else { // sell
            rec.longQ -= deal.deal_qty;
            compRec.longQ -= deal.deal_qty;

            if (single) {
              rec.longM -= deal.deal_qty * margin.indexLevel *
                  Parameter.scaleFactor;
              compRec.longM -= deal.deal_qty * margin.indexLevel *
                  Parameter.scaleFactor;
            }
            else {
              rec.longM -= deal.deal_qty * deal.deal_price;
              compRec.longM -= deal.deal_qty * deal.deal_price;
            }
          }
        }

        records.put(deal.client, rec);
        records.put(NoNetDownMargin.COMPANY, compRec);
      }
    }
    catch (Exception ex) {
      // Failures, including an unparsable created_time or a null table, are swallowed. The stack
      // trace prints only in debug mode, and the table is returned as it stands, or null if it was
      // null.
      if (debug) {
        ex.printStackTrace();
      }
    }
    return records;
  }

  public Hashtable<String, NoNetDownMargin> margin(Hashtable<String, FODeal>
      deals, Hashtable<String, NoNetDownMargin> records) {
    if (deals == null || deals.size() == 0) {
      return records;
    }

    // This overload creates a table for a null input, so each single-deal call gets one; null or
    // empty deals return records unchanged.
    if (records == null) {
      records = new Hashtable();
    }

    for (FODeal deal : deals.values()) {
      records = margin(deal, records);
    }
    return records;
  }

  public void margin(FODeal deal) {
    records = margin(deal, records);
  }

  public void margin(Hashtable<String, FODeal> deals) {
    records = margin(deals, records);
  }

  public void clear() {
    records.clear();
    init();
  }

}
