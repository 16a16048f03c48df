/*
 * Checks that the GIF view shows more than one frame over time. The hex string becomes bytes, the
 * frame decoder runs in synchronous mode, and the view is laid out at one pixel. The view is then
 * drawn again and again into a 1x1 bitmap, and each pixel colour is recorded until both expected
 * colours appear or the tries run out.
 */
package com.evsafen.voip.widget;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.GifDecodeMode;
import unnamed.GifFrameDecoder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifViewTest {
	// 1x1 GIF, colours red and blue, two frames of 100 ms: red, then blue
	private static final String GIF = "474946383961010001008000" + "00ff00000000ff"
			+ "21f904000a000000" + "2c00000000010001000002024401" + "00"
			+ "21f904000a000000" + "2c0000000001000100000202" + "4c0100" + "3b";

	@Test
	public void playsSuccessiveFrames() throws Exception {
		// Two hex digits make one byte, so the array is half the string's length.
		byte[] data = new byte[GIF.length() / 2];
		for (int i = 0; i < data.length; i++) {
			// Radix 16 gives 0..255, and the byte cast keeps the low eight bits, so values above
			// 127 turn negative as Java bytes.
			data[i] = (byte) Integer.parseInt(GIF.substring(2 * i, 2 * i + 2), 16);
		}
		GifView view = new GifView(RuntimeEnvironment.getApplication(), null);
		GifFrameDecoder decoder = new GifFrameDecoder(data, view);
		view.setDecoder(decoder, GifDecodeMode.SYNC_DECODER, null);
		decoder.join();
		view.measure(0, 0);
		// The layout matches the 1x1 bitmap, so pixel (0, 0) is the whole view.
		view.layout(0, 0, 1, 1);
		Bitmap screen = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		Set<Integer> seen = new HashSet<Integer>();
		// There are at most 60 draws 20 ms apart, about 1.2 s of real time, and the loop stops as
		// soon as two distinct colours are seen.
		for (int i = 0; i < 60 && seen.size() < 2; i++) {
			view.draw(new Canvas(screen));
			seen.add(screen.getPixel(0, 0));
			Thread.sleep(20);
		}
		// On failure, the message lists the colours that were actually drawn.
		assertTrue(seen.toString(), seen.contains(Color.RED) && seen.contains(Color.BLUE));
	}
}
