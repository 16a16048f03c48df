package unnamed;

import java.util.HashSet;
import java.util.ServiceLoader;
import java.util.Set;

public final class ServiceFinder {
	private ServiceFinder() {
	}

	/** One instance of each implementation of type registered in the class path's META-INF/services. */
	public static <T> Set<T> load(Class<T> type, ClassLoader loader) {
		Set<T> found = new HashSet<T>();
		for (T service : ServiceLoader.load(type, loader)) {
			found.add(service);
		}
		return found;
	}
}
