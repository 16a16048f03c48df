package unnamed;

/**
 * PayTask2 under the name some callers use.
 */
public final class BackgroundTask extends PayTask2
{
}
