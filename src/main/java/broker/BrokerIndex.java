/*
 * Maps numeric broker codes to named broker entries and supports lookup by code, by entry and by
 * substring search. register is the only writer: it interns the entry so that equal entries share
 * one instance, assigns each code in an inclusive range to it, takes those codes away from any
 * previous owner, and then rebuilds the whole keyword map from scratch. Methods that read take the
 * read lock of one shared read-write lock, and register takes the write lock. The sets handed back
 * are new TreeSets built while the lock is held.
 */
package broker;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import lordeTor.multiWindows.util.IntegerConverter;

public final class BrokerIndex
{
    /**
     * Immutable pair of names. Equality and hash both use the two names and accept nulls, so two
     * entries built from the same strings are equal and collapse to one key in the maps.
     */
    public static final class BrokerEntry
    {

        BrokerEntry(String chineseName, String englishName)
        {
            this.chineseName = chineseName;
            this.englishName = englishName;
        }

        public final String toString()
        {
            return (new StringBuilder()).append("[Name] : ").append(chineseName).append(", ").append(englishName).toString();
        }

        public final boolean equals(Object obj)
        {
            if(this == obj)
                return true;
            if(obj instanceof BrokerEntry)
            {
                BrokerEntry other = (BrokerEntry)obj;
                if(chineseName == null)
                {
                    if(other.chineseName != null)
                        return false;
                } else
                if(!chineseName.equals(other.chineseName))
                    return false;
                if(englishName == null)
                {
                    if(other.englishName != null)
                        return false;
                } else
                if(!englishName.equals(other.englishName))
                    return false;
                return true;
            } else
            {
                return false;
            }
        }

        /**
         * Computes 1 + 31 * hash(chineseName) + hash(englishName) and skips the term of a null
         * name, which agrees with equals because equal names give equal terms.
         */
        public final int hashCode()
        {
            int ret = 1;
            if(chineseName != null)
                ret += chineseName.hashCode() * 31;
            if(englishName != null)
                ret += englishName.hashCode();
            return ret;
        }

        public final String chineseName;
        public final String englishName;
    }


    public BrokerIndex()
    {
        byCode = new HashMap<>();
        byKeyword = new HashMap<>();
        codesByBroker = new HashMap<>();
        canonicalBrokers = new HashMap<>();
    }

    /**
     * Counts registered codes, not brokers: a broker holding a range of 10 codes adds 10.
     */
    public final int size()
    {
        return byCode.size();
    }

    /**
     * Null arguments are ignored without error. The range is inclusive, so from 1000 to 1003
     * assigns four codes. When from exceeds to, no code is assigned, but the broker still gets an
     * empty code set and shows up in allBrokers.
     */
    public final void register(Short from, Short to, BrokerEntry brokerEntry)
    {
        if(from == null || to == null || brokerEntry == null)
            return;
        writeLock.lock();
        try
        {
            // Interning makes equal entries one object, so the identity test below fires only on a
            // real change of owner.
            BrokerEntry be = intern(brokerEntry);
            Set<Short> codeSet;
            if((codeSet = codesByBroker.get(be)) == null)
            {
                codeSet = new TreeSet<>();
                codesByBroker.put(be, codeSet);
            }
            // An int counter lets the loop end when to is Short.MAX_VALUE. A short counter would
            // wrap to a negative value after 32767 and never exceed it.
            for(int i = from.shortValue(); i <= to.shortValue(); i++)
            {
                Short code = Short.valueOf((short)i);
                BrokerEntry old = byCode.put(code, be);
                // A code moved to another broker is dropped from the old broker's set. The old
                // broker stays a key of codesByBroker even if its set becomes empty.
                if(old != null && old != be)
                    codesByBroker.get(old).remove(code);
                codeSet.add(code);
            }

            // Runs on every registration while the write lock is held, so readers never see the
            // keyword map half built.
            rebuildKeywordIndex();
        }
        finally
        {
            writeLock.unlock();
        }
    }

    // Search keys look like "[code,code,] : CHINESENAME ENGLISHNAME"
    private void rebuildKeywordIndex()
    {
        byKeyword.clear();
        StringBuilder sb = new StringBuilder(100);
        // The codes come from TreeSets, so each key lists them in ascending order. The names are
        // upper-cased so that search can match them regardless of case.
        for(BrokerEntry be : codesByBroker.keySet())
        {
            sb.setLength(0);
            Set<Short> codes = codesByBroker.get(be);
            sb.append('[');
            for(Short code : codes)
                sb.append(IntegerConverter.toString(code.shortValue())).append(',');

            sb.append(']');
            sb.append(" : ").append(be.chineseName.toUpperCase()).append(' ').append(be.englishName.toUpperCase());
            byKeyword.put(sb.toString(), be);
        }
    }

    /**
     * Looks for the upper-cased query as a substring of each key, so a query can hit a fragment of
     * a name or the text of a code. For example, "12" matches any broker whose code list contains
     * those digits. Results come back sorted by Chinese name, then by English name.
     */
    public final Set<BrokerEntry> search(String s)
    {
        readLock.lock();
        try
        {
            Set<BrokerEntry> set = new TreeSet<>(nameOrder);
            String upper = s.toUpperCase();
            for(String key : byKeyword.keySet())
            {
                if(key.indexOf(upper) != -1)
                    set.add(byKeyword.get(key));
            }
            return set;
        }
        finally
        {
            readLock.unlock();
        }
    }

    /**
     * Returns a copy, so callers can't change the index's own set. null means the entry was never
     * registered.
     */
    public final Set<Short> getCodes(BrokerEntry brokerEntry)
    {
        readLock.lock();
        try
        {
            Set<Short> set;
            if((set = codesByBroker.get(brokerEntry)) == null)
                return null;
            return new TreeSet<>(set);
        }
        finally
        {
            readLock.unlock();
        }
    }

    /**
     * Also includes brokers whose codes have all been taken over by other brokers.
     */
    public final Set<BrokerEntry> allBrokers()
    {
        readLock.lock();
        try
        {
            TreeSet<BrokerEntry> treeset = new TreeSet<>(nameOrder);
            treeset.addAll(codesByBroker.keySet());
            return treeset;
        }
        finally
        {
            readLock.unlock();
        }
    }

    /**
     * Returns null when no broker holds the code.
     */
    public final BrokerEntry get(Short code)
    {
        readLock.lock();
        try
        {
            return byCode.get(code);
        }
        finally
        {
            readLock.unlock();
        }
    }

    /**
     * The caller must hold the write lock. The first entry seen for a given pair of names becomes
     * the canonical instance.
     */
    private BrokerEntry intern(BrokerEntry entry)
    {
        BrokerEntry be = canonicalBrokers.get(entry);
        if(be == null)
        {
            canonicalBrokers.put(entry, entry);
            return entry;
        } else
        {
            return be;
        }
    }

    /**
     * Orders by Chinese name, then by English name, with null entries first. Used for the sorted
     * sets that search and allBrokers return.
     */
    private static Comparator<BrokerEntry> nameOrder = new Comparator() {

        public final int compare(Object o1, Object o2)
        {
            BrokerEntry b1 = (BrokerEntry)o1;
            BrokerEntry b2 = (BrokerEntry)o2;
            if(b1 == b2)
                return 0;
            if(b1 == null)
                return -1;
            if(b2 == null)
                return 1;
            int ret;
            if((ret = b1.chineseName.compareTo(b2.chineseName)) == 0)
                ret = b1.englishName.compareTo(b2.englishName);
            return ret;
        }

    }
;
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock readLock = rwLock.readLock();
    private final Lock writeLock = rwLock.writeLock();
    /**
     * Owner of each code. Its size is the count that size reports.
     */
    private final Map<Short, BrokerEntry> byCode;
    /**
     * Maps search key text to its entry. rebuildKeywordIndex rebuilds it in full.
     */
    private final Map<String, BrokerEntry> byKeyword;
    /**
     * Holds each broker's codes in ascending order. The keys are the interned entries.
     */
    private final Map<BrokerEntry, Set<Short>> codesByBroker;
    /**
     * Maps each entry to its canonical instance.
     */
    private final Map<BrokerEntry, BrokerEntry> canonicalBrokers;

    static
    {
        new Comparator() {

            public final int compare(Object o1, Object o2)
            {
                BrokerEntry b1 = (BrokerEntry)o1;
                BrokerEntry b2 = (BrokerEntry)o2;
                if(b1 == b2)
                    return 0;
                if(b1 == null)
                    return -1;
                if(b2 == null)
                    return 1;
                int ret;
                if((ret = b1.englishName.compareTo(b2.englishName)) == 0)
                    ret = b1.chineseName.compareTo(b2.chineseName);
                return ret;
            }

        }
;
    }

}
