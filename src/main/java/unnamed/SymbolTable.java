package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Property names met while parsing, each kept once: the same names come back in every object.
 */
public class SymbolTable implements SegmentReader {
	private final ConcurrentHashMap<String, String> symbols = new ConcurrentHashMap<String, String>();

	@Override
	public String intern(String name) {
		String known = symbols.putIfAbsent(name, name);
		return known != null ? known : name;
	}
}
