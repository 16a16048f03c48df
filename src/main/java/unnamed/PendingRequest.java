package unnamed;

/** A request of the dial tab waiting to be made (the tab keeps none yet). */
public final class PendingRequest
{
}
