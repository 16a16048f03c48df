package unnamed;

import java.math.BigDecimal;

public interface ValueReader {

    boolean matches(ParserFeature parserfeature);

    Number getValue();

    Number getNumber(boolean flag);

    BigDecimal getAmount();

    String getText(SegmentReader segmentreader);

    float getRatio();

    String getLabel(SegmentReader segmentreader);

    String getTitle();

    String getName();

    boolean isEnabled();

    void reset();

    boolean isReady();

    int getIndex();

    int getSize();

    long getTime();

    byte[] getData();

    void clear();

    void setCount(int i);

    int getCount();

    void setLevel(int i);

    int getLevel();
}
