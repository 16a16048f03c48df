package unnamed;

/**
 * When GifView starts playing: COVER shows the first frame at once and plays when all frames are
 * decoded, SYNC_DECODER plays while decoding, WAIT_FINISH shows nothing until all are decoded.
 */
public enum GifDecodeMode {
	COVER, SYNC_DECODER, WAIT_FINISH
}
