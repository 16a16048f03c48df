/*
 * Hands out stable integer indexes per key, counting up from a start index; a key keeps the index
 * it first received.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KeyIndexAllocator {
    int nextIndex = 5;
    private Map indexMap;
    String name;
    Class valueClass;
    final KeySource source;
    List entries;

    public KeyIndexAllocator(String name, KeySource source, int startIndex) {
        this.indexMap = new HashMap();
        this.name = name;
        this.valueClass = source.valueClass;
        this.nextIndex = startIndex;
        this.source = source;
        this.entries = new ArrayList(source.entries);
    }

    /**
     * Reserves two consecutive indexes and returns the first. For example, with nextIndex at 5 a
     * new key gets 5 and the next key starts at 7.
     */
    public final int allocateTwoSlotIndex(String key) {
        Integer index = (Integer)this.indexMap.get(key);
        if(index == null) {
            this.indexMap.put(key, Integer.valueOf(this.nextIndex));
            this.nextIndex += 2;
        }

        return ((Integer)this.indexMap.get(key)).intValue();
    }

    /**
     * Reserves one index; a repeated key returns its earlier value without advancing nextIndex.
     */
    public final int allocateIndex(String key) {
        Integer index = (Integer)this.indexMap.get(key);
        if(index == null) {
            int current = this.nextIndex;
            this.nextIndex = current + 1;
            this.indexMap.put(key, Integer.valueOf(current));
        }

        return ((Integer)this.indexMap.get(key)).intValue();
    }
}
