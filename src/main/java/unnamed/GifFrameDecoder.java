/*
 * Parses a GIF byte array block by block and draws each image onto one width×height ARGB canvas,
 * so every frame bitmap is full size, and records each frame's delay. Frames and delays are
 * appended under the object's lock, so a player thread can call getFrame and getDelay while
 * decoding goes on. A non-GIF or too-short array leaves the dimensions at 0, and run() then
 * reports failure.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes the frames of a GIF on its own thread (start()) into full-size bitmaps and tells the
 * listener of each frame and of the end (see GifDecodeListener). width and height are read from
 * the header at once.
 */
public class GifFrameDecoder extends Thread {
	public int width;
	public int height;
	/**
	 * This is volatile so readers see it without locking; it is set only after the frame is
	 * stored, so any index below it is readable.
	 */
	public volatile int frameCount;

	private final byte[] data;
	private final GifDecodeListener listener;
	private final List<Bitmap> frames = new ArrayList<Bitmap>();
	private final List<Integer> delays = new ArrayList<Integer>();
	private int pos;

	public GifFrameDecoder(byte[] data, GifDecodeListener listener) {
		this.data = data;
		this.listener = listener;
		if (data.length >= 13 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
			this.width = readShort(6);
			this.height = readShort(8);
		}
	}

	public synchronized Bitmap getFrame(int index) {
		return index < this.frames.size() ? this.frames.get(index) : null;
	}

	// 帧显示时长，毫秒
	public synchronized int getDelay(int index) {
		return this.delays.get(index);
	}

	@Override
	public void run() {
		try {
			decode();
		} catch (RuntimeException e) {
			// 数据不完整时保留已解出的帧
		}
		this.listener.onDecodeStatus(this.frameCount > 0, -1);
	}

	private void decode() {
		if (this.width == 0 || this.height == 0) {
			return;
		}
		int flags = this.data[10] & 0xff;
		this.pos = 13;
		// Bit 0x80 of the screen descriptor's packed byte marks a global color table of 2 <<
		// (flags & 7) entries: flags & 7 = 7 gives 256 colors, read from offset 13.
		int[] global = (flags & 0x80) != 0 ? readColors(2 << (flags & 7)) : null;
		int[] image = new int[this.width * this.height];
		int delay = 100;
		int transparent = -1;
		int dispose = 0;
		while (this.pos < this.data.length) {
			int block = this.data[this.pos++] & 0xff;
			if (block == 0x21) {
				// 扩展块，只读图形控制扩展：处置方式、延时、透明色
				if ((this.data[this.pos++] & 0xff) == 0xf9) {
					int packed = this.data[this.pos + 1] & 0xff;
					dispose = (packed >> 2) & 7;
					int cs = readShort(this.pos + 2);
					// The stored value is in hundredths of a second, and 0 or 1 falls back to 100
					// ms: a stored 5 becomes 50 ms.
					delay = cs > 1 ? cs * 10 : 100;
					transparent = (packed & 1) != 0 ? this.data[this.pos + 4] & 0xff : -1;
				}
				readBlocks();
			} else if (block == 0x2c) {
				int left = readShort(this.pos);
				int top = readShort(this.pos + 2);
				int w = readShort(this.pos + 4);
				int h = readShort(this.pos + 6);
				int packed = this.data[this.pos + 8] & 0xff;
				this.pos += 9;
				int[] colors = (packed & 0x80) != 0 ? readColors(2 << (packed & 7)) : global;
				int minCodeSize = this.data[this.pos++] & 0xff;
				byte[] pixels = decodeLzw(readBlocks(), minCodeSize, w * h);
				// Disposal 3 needs the canvas as it was before this image, so it is copied before
				// drawing.
				int[] previous = dispose == 3 ? image.clone() : null;
				for (int i = 0; i < h; i++) {
					// Bit 0x40 marks interlaced rows, and interlacedRow maps the i-th stored row
					// to its display row; pixels falling outside the canvas are skipped.
					int y = top + ((packed & 0x40) != 0 ? interlacedRow(i, h) : i);
					for (int j = 0; j < w && y < this.height && left + j < this.width; j++) {
						int c = pixels[i * w + j] & 0xff;
						if (c != transparent && colors != null && c < colors.length) {
							image[y * this.width + left + j] = colors[c];
						}
					}
				}
				addFrame(Bitmap.createBitmap(image, this.width, this.height, Bitmap.Config.ARGB_8888), delay);
				// 处置方式 2 清空本帧区域，3 恢复到本帧之前
				if (dispose == 2) {
					for (int y = top; y < Math.min(top + h, this.height); y++) {
						for (int x = left; x < Math.min(left + w, this.width); x++) {
							image[y * this.width + x] = 0;
						}
					}
				} else if (dispose == 3) {
					image = previous;
				}
				// Control-extension settings apply only to the next image, so they are reset after
				// each frame.
				delay = 100;
				transparent = -1;
				dispose = 0;
			} else {
				break;
			}
		}
	}

	private void addFrame(Bitmap frame, int delay) {
		synchronized (this) {
			this.frames.add(frame);
			this.delays.add(delay);
			this.frameCount = this.frames.size();
		}
		this.listener.onDecodeStatus(true, this.frameCount);
	}

	private int readShort(int at) {
		return (this.data[at] & 0xff) | (this.data[at + 1] & 0xff) << 8;
	}

	private int[] readColors(int count) {
		int[] colors = new int[count];
		for (int i = 0; i < count; i++, this.pos += 3) {
			colors[i] = 0xff000000 | (this.data[this.pos] & 0xff) << 16 | (this.data[this.pos + 1] & 0xff) << 8 | (this.data[this.pos + 2] & 0xff);
		}
		return colors;
	}

	// 连接各数据子块，直到长度为 0 的结束块
	private byte[] readBlocks() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int size;
		while ((size = this.data[this.pos++] & 0xff) != 0) {
			out.write(this.data, this.pos, size);
			this.pos += size;
		}
		return out.toByteArray();
	}

	/**
	 * Interlaced rows come in four passes: every 8th from 0, every 8th from 4, every 4th from 2,
	 * then every 2nd from 1. With h = 10 the passes hold 2, 1, 2 and 5 rows, so i = 3 maps to row
	 * 2.
	 */
	private static int interlacedRow(int i, int h) {
		int n = (h + 7) / 8;
		if (i < n) {
			return i * 8;
		}
		i -= n;
		n = (h + 3) / 8;
		if (i < n) {
			return i * 8 + 4;
		}
		i -= n;
		n = (h + 1) / 4;
		return i < n ? i * 4 + 2 : (i - n) * 2 + 1;
	}

	private static byte[] decodeLzw(byte[] in, int minCodeSize, int count) {
		byte[] out = new byte[count];
		short[] prefix = new short[4096];
		byte[] suffix = new byte[4096];
		byte[] stack = new byte[4097];
		// Codes below clear are literal bytes, clear resets the table, and clear + 1 ends the
		// data. With minCodeSize 8 this gives clear 256, end 257, first new code 258, and codes
		// start 9 bits wide.
		int clear = 1 << minCodeSize;
		for (int i = 0; i < clear; i++) {
			suffix[i] = (byte) i;
		}
		int size = minCodeSize + 1;
		int next = clear + 2;
		int old = -1;
		int first = 0;
		int bits = 0;
		int acc = 0;
		int n = 0;
		for (int p = 0; n < count; ) {
			while (bits < size && p < in.length) {
				acc |= (in[p++] & 0xff) << bits;
				bits += 8;
			}
			if (bits < size) {
				break;
			}
			int code = acc & ((1 << size) - 1);
			acc >>>= size;
			bits -= size;
			if (code == clear) {
				size = minCodeSize + 1;
				next = clear + 2;
				old = -1;
				continue;
			}
			if (code == clear + 1) {
				break;
			}
			if (old == -1) {
				out[n++] = suffix[code];
				old = first = code;
				continue;
			}
			int current = code;
			int top = 0;
			// 未入表的码：前一串加上它自己的首字节
			if (code >= next) {
				stack[top++] = (byte) first;
				code = old;
			}
			while (code >= clear) {
				stack[top++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code] & 0xff;
			stack[top++] = (byte) first;
			// The table holds at most 4096 codes; the code width grows by one when next reaches 1
			// << size, up to 12 bits.
			if (next < 4096) {
				prefix[next] = (short) old;
				suffix[next] = (byte) first;
				next++;
				if (next == 1 << size && size < 12) {
					size++;
				}
			}
			// The string was collected back to front, so popping the stack writes it in order,
			// stopping at count bytes.
			while (top > 0 && n < count) {
				out[n++] = stack[--top];
			}
			old = current;
		}
		return out;
	}
}
