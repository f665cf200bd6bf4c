/*
 * Orderings for RankItem2 arrays, used when RankListModel sorts: by value ascending, by value
 * descending, and by value truncated to long descending. Each breaks ties by code in ascending
 * String order, so items with equal values always come out in a repeatable order.
 */
package lordeTor.rank2;

import java.util.Comparator;

public final class RankComparators {

    public static final Comparator<RankItem2> byValueAscending = new Comparator<RankItem2>() {
        @Override
        public final int compare(RankItem2 o1, RankItem2 o2) {
            if (o1 == o2) {
                return 0;
            }
            // In this ascending order, nulls sort after every item.
            if (o1 == null) {
                return 1;
            }
            if (o2 == null) {
                return -1;
            }
            switch (Double.compare(o1.getValue().doubleValue(), o2.getValue().doubleValue())) {
                case -1:
                    return -1;
                case 1:
                    return 1;
                default:
                    // Equal values, including two NaN values, fall back to comparing codes.
                    return o1.getCode().compareTo(o2.getCode());
            }
        }
    };
    public static final Comparator<RankItem2> byValueDescending = new Comparator<RankItem2>() {
        @Override
        public final int compare(RankItem2 o1, RankItem2 o2) {
            if (o1 == o2) {
                return 0;
            }
            // Here nulls sort first, ahead of the largest value.
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            // The arguments are swapped to reverse the order, so 0.05 comes before 0.02.
            switch (Double.compare(o2.getValue().doubleValue(), o1.getValue().doubleValue())) {
                case -1:
                    return -1;
                case 1:
                    return 1;
                default:
                    return o1.getCode().compareTo(o2.getCode());
            }
        }
    };
    public static final Comparator<RankItem2> byVolumeDescending = new Comparator<RankItem2>() {
        @Override
        public final int compare(RankItem2 o1, RankItem2 o2) {
            if (o1 == o2) {
                return 0;
            }
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            // Values are compared as longs, so 1200.7 and 1200.2 both become 1200, tie, and fall
            // back to code order.
            switch (Long.compare(o2.getValue().longValue(), o1.getValue().longValue())) {
                case -1:
                    return -1;
                case 1:
                    return 1;
                default:
                    return o1.getCode().compareTo(o2.getCode());
            }
        }
    };
}
