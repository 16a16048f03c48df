package unnamed;

import java.math.BigDecimal;

public final class TypeCaster {
	private TypeCaster() {
	}

	/** A number, or the text of one, as a BigDecimal; null stays null. */
	public static BigDecimal castToBigDecimal(Object value) {
		if (value == null || value instanceof BigDecimal)
			return (BigDecimal) value;
		return new BigDecimal(value.toString().trim());
	}
}
