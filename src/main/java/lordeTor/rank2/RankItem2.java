/*
 * Ranking entry pairing a fixed code with a number that updates replace in place, so the code
 * stays a stable key in RankListModel's map.
 */
package lordeTor.rank2;

public final class RankItem2 {

    private final String code;
    private Number value;

    public RankItem2(String code, Number value) {
        this.code = code;
        this.value = value;
    }

    public final void setValue(Number value) {
        this.value = value;
    }

    public final String getCode() {
        return code;
    }

    public final Number getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return code + " : " + value;
    }
}
