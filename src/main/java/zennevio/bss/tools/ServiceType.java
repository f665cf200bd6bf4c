/*
 * Maps numeric service identifiers to names and back, and builds clickable icon labels that open a
 * link looked up by key. createLinkLabel swaps between two icons on hover and press. On a click it
 * asks a LinkTable for the key's address and falls back to a fixed address when the key is
 * unmapped. getName and getID convert between the int constants at the bottom and their upper-case
 * names.
 */
package zennevio.bss.tools;

import zennevio.bss.Commander;
import zennevio.bss.UI;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class ServiceType
{
   public static JLabel createLinkLabel(final String icon1, final String icon2,
                                        final String key)
   {
      final JLabel label = new JLabel();
      try
      {
         // Icons are loaded as resources relative to the Commander class. Any exception here is
         // swallowed, so a bad path leaves the label's icon as it was.
         label.setIcon(new ImageIcon(Commander.class.getResource(icon1)));
      }
      catch (Exception ex)
      {

      }
      label.setOpaque(true);
      // Each label builds its own LinkTable, so the link file is read once for every label
      // created.
      final LinkTable linkTable = new LinkTable();
      label.addMouseListener(new MouseAdapter()
      {
         // Pressing and hovering both show the second icon with a hand cursor, while exit and
         // release restore the first icon and the default cursor. A release therefore reverts to
         // icon1 even while the pointer is still over the label.
         public void mousePressed(MouseEvent e)
         {
            try
            {
               label.setIcon(new ImageIcon(Commander.class.getResource(icon2)));
               label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
            catch (Exception ex)
            {

            }
         }

         public void mouseEntered(MouseEvent e)
         {
            try
            {
               label.setIcon(new ImageIcon(Commander.class.getResource(icon2)));
               label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
            catch (Exception ex)
            {

            }
         }

         public void mouseExited(MouseEvent e)
         {
            try
            {
               label.setIcon(new ImageIcon(Commander.class.getResource(icon1)));
               label.setCursor(Cursor.getDefaultCursor());
            }
            catch (Exception ex)
            {

            }
         }

         public void mouseReleased(MouseEvent e)
         {
            try
            {
               label.setIcon(new ImageIcon(Commander.class.getResource(icon1)));
               label.setCursor(Cursor.getDefaultCursor());
            }
            catch (Exception ex)
            {

            }
         }

         // An unmapped key, or a link file that failed to load, makes getLink return null, and the
         // fixed fallback address is opened instead. Exceptions raised while opening are
         // swallowed.
         public void mouseClicked(MouseEvent e)
         {
            try
            {
               if (linkTable.getLink(key) == null)
               {
                  UI.openURL(("http://www.broker.example"));
               }
               else
               {
                  UI.openURL(linkTable.getLink(key));
               }
            }
            catch (Exception ex)
            {

            }
         }
      });
      return label;
   }

   /**
    * Every constant from SERVER to SETTLEMENT has its own case. The default branch is therefore
    * reached only for ids of 20 and above, which become 'SERVICE' plus the number (25 gives
    * 'SERVICE25'), or for negative ids, which give 'N/A'.
    */
   public static String getName(int id)
   {
      switch (id)
      {
         case SERVER:
            return "SERVER";
         case ADMIN:
            return "ADMIN";
         case TRX:
            return "TRX";
         case DATAFEED:
            return "DATAFEED";
         case DATABASE:
            return "DATABASE";
         case NEWS:
            return "NEWS";
         case EXCHANGE:
            return "EXCHANGE";
         case EXUPDATE:
            return "EXUPDATE";
         case LOGIN:
            return "LOGIN";
         case MESSAGE:
            return "MESSAGE";
         case AEDB:
            return "AEDB";
         case AETRX:
            return "AETRX";
         case PRICE:
            return "PRICE";
         case PAGING:
            return "PAGING";
         case BILLING:
            return "BILLING";
         case EMAIL:
            return "EMAIL";
         case MONITOR:
            return "MONITOR";
         case BUNDLE:
            return "BUNDLE";
         case USAGE:
            return "USAGE";
         case SETTLEMENT:
            return "SETTLEMENT";
         default:
            if (id > AEDB)
               return "SERVICE"+id;
            else
               return "N/A";
      }
   }

   /**
    * Names match case-insensitively, so 'trx' gives 2, and 'FUTURE' maps to SERVICE20. A null or
    * unmatched name gives -1.
    */
   public static int getID(String name)
   {
      if (name != null)
      {
         if (name.compareToIgnoreCase("TRX") == 0)
            return 2;
         else if (name.compareToIgnoreCase("ADMIN") == 0)
            return 1;
         else if (name.compareToIgnoreCase("DATAFEED") == 0)
            return 3;
         else if (name.compareToIgnoreCase("DATABASE") == 0)
            return 4;
         else if (name.compareToIgnoreCase("NEWS") == 0)
            return 5;
         else if (name.compareToIgnoreCase("EXUPDATE") == 0)
            return 7;
         else if (name.compareToIgnoreCase("EXCHANGE") == 0)
            return 6;
         else if (name.compareToIgnoreCase("LOGIN") == 0)
            return 8;
         else if (name.compareToIgnoreCase("MESSAGE") == 0)
            return 9;
         else if (name.compareToIgnoreCase("AEDB") == 0)
            return 10;
         else if (name.compareToIgnoreCase("AETRX") == 0)
            return 11;
         else if (name.compareToIgnoreCase("PRICE") == 0)
            return 12;
         else if (name.compareToIgnoreCase("PAGING") == 0)
            return 14;
         else if (name.compareToIgnoreCase("BILLING") == 0)
            return 13;
         else if (name.compareToIgnoreCase("EMAIL") == 0)
            return 15;
         else if (name.compareToIgnoreCase("MONITOR") == 0)
            return 16;
         else if (name.compareToIgnoreCase("BUNDLE") == 0)
            return 17;
         else if (name.compareToIgnoreCase("USAGE") == 0)
            return 18;
         else if (name.compareToIgnoreCase("SETTLEMENT") == 0)
            return 19;
         else if (name.compareToIgnoreCase("FUTURE") == 0)
            return SERVICE20;
         else if (name.compareToIgnoreCase("SERVER") == 0)
            return 0;
         else if (name.length() > 8)
         {
            // Only names longer than eight characters reach this parse. 'SERVICE25' gives 25 and
            // so round-trips with getName, while the eight-character 'SERVICE5' falls through to
            // -1. The suffix is printed to standard output first, and a non-numeric suffix such as
            // in 'SERVICEXY' returns -1.
            if (name.substring(0, 7).equalsIgnoreCase("SERVICE"))
            {
               String si = name.substring(7);
               System.out.println(si);
               try
               {
                  return Integer.parseInt(si);
               }
               catch (Exception ex)
               {
                  return -1;
               }
            }
         }
      }
      return -1;
   }

   /**
    * Ids 0 to 19 name fixed services, SERVICE20 to SERVICE35 are numbered slots, and TOTAL equals
    * the count of ids from 0 to 35.
    */
   public static final int SERVER = 0;
   public static final int ADMIN = 1;
   public static final int TRX = 2;
   public static final int DATAFEED = 3;
   public static final int DATABASE = 4;
   public static final int NEWS = 5;
   public static final int EXCHANGE = 6;
   public static final int EXUPDATE = 7;
   public static final int LOGIN = 8;
   public static final int MESSAGE = 9;
   public static final int AEDB = 10;
   public static final int AETRX = 11;
   public static final int PRICE = 12;
   public static final int BILLING = 13;
   public static final int PAGING = 14;
   public static final int EMAIL = 15;
   public static final int MONITOR = 16;
   public static final int BUNDLE = 17;
   public static final int USAGE = 18;
   public static final int SETTLEMENT = 19;
   public static final int SERVICE20 = 20;
   public static final int SERVICE21 = 21;
   public static final int SERVICE22 = 22;
   public static final int SERVICE23 = 23;
   public static final int SERVICE24 = 24;
   public static final int SERVICE25 = 25;
   public static final int SERVICE26 = 26;
   public static final int SERVICE27 = 27;
   public static final int SERVICE28 = 28;
   public static final int SERVICE29 = 29;
   public static final int SERVICE30 = 30;
   public static final int SERVICE31 = 31;
   public static final int SERVICE32 = 32;
   public static final int SERVICE33 = 33;
   public static final int SERVICE34 = 34;
   public static final int SERVICE35 = 35;
   public static final int TOTAL = 36;
}
