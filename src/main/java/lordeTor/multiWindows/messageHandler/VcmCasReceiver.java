package lordeTor.multiWindows.messageHandler;

import hk.com.symevel.casvcm.typeimple.VcmCasRes;

/**
 * The receiver of the securtiy's vcmCas data
 *
 */
public interface VcmCasReceiver extends Receiver {
	/**
	 * Called with new vcmCas data for a security; notExist is called when the code has no entry.
	 */
	public void updateVcmCas(VcmCasRes vcmCas);
	public void notExist(String code);
	
}
