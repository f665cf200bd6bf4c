package lordeTor.trade;

import hk.com.symevel.quot.typeimple.SctyReq;
import hk.com.symevel.queue.Clock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Keeps track of subscriptions to short security info.
 */
public final class ShortStockManager {

    /**
     * Sends all subscribe and unsubscribe requests made by this manager.
     */
    private final RequestSender billingHandler;

    public ShortStockManager(RequestSender requestSender) {
        this.billingHandler = requestSender;
    }

    /**
     * Protects access to the subscription mappings.
     */
    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock readLock = rwLock.readLock();
    private final Lock writeLock = rwLock.writeLock();

    /**
     * Keeps subscription to short stock items for each stock.
     */
    private final Map<String, String[]> subscriptions = new HashMap<String, String[]>();

    /**
     * All short stock items to subscribe.
     */
    private final Set<String> allCodes = new TreeSet<String>();

    /**
     * Array of all short stock items to subscribe.
     */
    private String[] codeArray = new String[0];


    /**
     * Caller must hold the write lock. The TreeSet keeps codeArray sorted and unique, which
     * binarySearch needs.
     */
    private void rebuildAllCodes() {
        allCodes.clear();
        for (String[] codes : subscriptions.values()) {
            allCodes.addAll(Arrays.asList(codes));
        }
        codeArray = allCodes.toArray(new String[0]);
    }

    /**
     * Sets the subscription to stock code.
     */
    public final void setSubscription(String code, String[] shortStockCodes) {
        try {
            writeLock.lock();
            // Sorts the caller's array in place; isSubscribedTo binary-searches the stored arrays.
            Arrays.sort(shortStockCodes);
            log("set(" + code + ", " + Arrays.toString(shortStockCodes) + ")");

            // Old codes are unsubscribed before the new set is stored, so codes still held by
            // other keys stay pushed.
            removeSubscription(code);
            subscriptions.put(code, shortStockCodes);
            rebuildAllCodes();

            // Only this key's codes are pushed, not the whole set.
            pushCodes(shortStockCodes);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Sends subscribing request of all short stock items.
     */
    public final void requestAll2() {
        try {
            readLock.lock();
            log("requestAll()");
            pushCodes(codeArray);
        } finally {
            readLock.unlock();
        }
    }


    /**
     * Binary search over the sorted union of all subscribed codes.
     */
    public final boolean isCodeKnown(String dataCode) {
        try {
            readLock.lock();
            return Arrays.binarySearch(codeArray, dataCode) >= 0;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Returns whether the code is subscribed under the key.
     */
    public final boolean isSubscribedTo(String requestKey, String dataCode) {
        try {
            readLock.lock();
            final String[] codes = subscriptions.get(requestKey);
            return codes != null && Arrays.binarySearch(codes, dataCode) >= 0;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Sends unsubscribing request of all corresponding short stock items.
     */
    public final void unsubscribe(String code) {
        try {
            writeLock.lock();
            log("unpush(" + code + ")");
            removeSubscription(code);
            subscriptions.remove(code);
            rebuildAllCodes();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Caller must hold the write lock. Unsubscribes only codes that no other key still uses; the
     * entry itself stays in the map.
     */
    private void removeSubscription(String stockKey) {
        final String[] codes = subscriptions.get(stockKey);
        if (codes != null) {

            final List<String> codeList = new ArrayList<String>(codes.length);
            for (final String dataCode : codes) {
                codeList.add(dataCode);
            }

            for (final String otherKey : subscriptions.keySet()) {
                if (!otherKey.equals(stockKey)) {
                    final String[] otherCodes = subscriptions.get(otherKey);
                    for (final String dataCode : otherCodes) {
                        codeList.remove(dataCode);
                    }
                }
            }

            // Finally, the codes that must be removed.
            final String[] removeCodes = codeList.toArray(new String[0]);
            SctyReq request = new SctyReq();
            // Each request carries both the integer and the string form; codes that are not
            // numbers are sent only as strings.
            request.leaveShortSctyInfos(toIntegerCodes(removeCodes));
            request.leaveShortSctyInfos(removeCodes);
            billingHandler.sendUnpush(5, 0, request, -20, false);
        }
    }

    /**
     * Converts stock code strings to integers.
     *
     * @param stockCodeStrings String[]
     * @return Integer[]
     */
    public static Integer[] toIntegerCodes(String[] stockCodeStrings) {
        // A set, so duplicates collapse; the output order does not follow the input.
        Set<Integer> codeSet = new HashSet<Integer>();
        for (String codeString : stockCodeStrings) {
            try {
                codeSet.add(Integer.parseInt(codeString));
            } catch (Exception ex) {
                //Discard invalid codes.
            }
        }

        Integer[] codeInts = codeSet.toArray(new Integer[0]);
        return codeInts;
    }

    /**
     * Sends subscribing request for stock codes.
     */
    private void pushCodes(String[] stockCodes) {
        SctyReq request = new SctyReq();

        request.pushShortSctyInfos(toIntegerCodes(stockCodes));
        request.pushShortSctyInfos(stockCodes);
        // Argument values match those used by the caller's protocol; unpush uses -20 where push
        // uses 15.
        billingHandler.sendPush(5, 2, request,
                15, false);
    }

    private static final void log(String log) {
        System.out.println(Clock.time() + "[ShortStockManager] : " + log);
    }

    /**
     * Provides method to send subscribing and unsubscribing requests.
     */
    public interface RequestSender {
        /**
         * Sends a subscribing request.
         */
        public int sendPush(int type, int subType, Object requestObj, int functionType, boolean isPublish);

        /**
         * Sends an unsubscribing request.
         */
        public int sendUnpush(int type, int subType, Object requestObj, int functionType, boolean isPublish);
    }
}
