/*
 * Runs PhoneUtils.prepare and then reports ready; the result is always true.
 */
package unnamed;

public final class ReadyChecker {

    public static boolean isReady() {
        PhoneUtils.prepare();
        PhoneUtils.prepare();
        PhoneUtils.prepare();
        return true;
    }
}
