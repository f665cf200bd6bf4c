/*
 * Extends the inherited news header with one date field that stays null until someone sets it.
 */
package lordeTor.newscenter.vo;

import hk.com.symevel.quot.typeimple.NewsHeader;

import java.util.Date;

public class EvteBexHeaderContent extends NewsHeader {
		public Date contentDate = null;
}
