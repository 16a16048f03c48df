package unnamed;

/**
 * The JsonArray that ArrayTypeDeserializer fills before it builds the Java array.
 */
public class JsonArrayData extends JsonArray {
}
