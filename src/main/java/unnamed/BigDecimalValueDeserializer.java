package unnamed;

import java.lang.reflect.Type;
import java.math.BigDecimal;

/**
 * BigDecimal类型的反序列化支持
 */
public final class BigDecimalValueDeserializer implements ValueDeserializer {
    
    public final static BigDecimalValueDeserializer INSTANCE = new BigDecimalValueDeserializer();
    
    public BigDecimalValueDeserializer() {
    }

    @Override
    public final Object deserialize(JsonParser parser, Type clazz, Object fieldName) {
        Object value;

        final Lexer lexer = parser.getLexer();
        // Level 2 is read through getTime as a long and converted exactly. Level 3 is taken as a
        // ready amount. Both set level 16 once consumed. Otherwise the generic parse runs, and
        // null stays null.
        if (lexer.getLevel() == 2) {
            long val = lexer.getTime();
            lexer.setLevel(16);
            value = new BigDecimal(val);
        } else if (lexer.getLevel() == 3) {
            value = lexer.getAmount();
            lexer.setLevel(16);
        } else {
            value = parser.parse();
            value = value == null ? null : TypeCaster.castToBigDecimal(value);
        }

        return value;
    }

    @Override
    public final int getFastMatchToken() {
        return 2;
    }
}
