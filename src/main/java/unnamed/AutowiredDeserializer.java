package unnamed;

import java.lang.reflect.Type;
import java.util.Set;

/**
 * A deserializer registered through the class path (see ServiceFinder) for the types it names.
 */
public interface AutowiredDeserializer extends ValueDeserializer {
	Set<Type> getTypes();
}
