package unnamed;

/**
 * Told by GifFrameDecoder how decoding goes. previewFrameIndex is 1 when the first frame is ready,
 * the frame count for each later frame and -1 when decoding has ended; ready is false when no
 * frame could be decoded.
 */
public interface GifDecodeListener {
	void onDecodeStatus(boolean ready, int previewFrameIndex);
}
