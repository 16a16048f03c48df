package unnamed;

/**
 * Keeps one copy of each name the reader meets (see SymbolTable).
 */
public interface SegmentReader {
	String intern(String name);
}
