/*
 * Declares the contract for a reader that exposes its current value as integer, long, float,
 * decimal, generic number, text or bytes. It also offers token stepping, index, size and count
 * queries, and reset, clear and readiness controls, with nothing implemented here.
 */
package unnamed;

import java.math.BigDecimal;

public interface ValueReader {

    boolean matches(ParserFeature parserfeature);

    Number integerValue();

    Number getNumber(boolean flag);

    BigDecimal decimalValue();

    String getText(SegmentReader segmentreader);

    float floatValue();

    String getLabel(SegmentReader segmentreader);

    String getTitle();

    String getName();

    boolean isEnabled();

    void reset();

    boolean isReady();

    int getIndex();

    int getSize();

    long longValue();

    byte[] bytesValue();

    void clear();

    void setCount(int i);

    int getCount();

    void nextToken(int expected);

    int token();
}
