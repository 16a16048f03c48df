package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that generated code is written for, with its properties (BeanInfo fills them).
 */
public class KeySource {
	public final Class<?> valueClass;
	public final List<FieldInfo> entries = new ArrayList<FieldInfo>();

	public KeySource(Class<?> valueClass) {
		this.valueClass = valueClass;
	}
}
