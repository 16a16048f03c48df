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
        // Token 2 is read through longValue as a long and converted exactly. Token 3 is taken as a
        // ready decimal. Both move on to token 16 once consumed. Otherwise the generic parse runs, and
        // null stays null.
        if (lexer.token() == 2) {
            long val = lexer.longValue();
            lexer.nextToken(16);
            value = new BigDecimal(val);
        } else if (lexer.token() == 3) {
            value = lexer.decimalValue();
            lexer.nextToken(16);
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
