/*
 * Shows frames from a GifFrameDecoder inside a plain View. setDecoder stores the decoder, the
 * decode mode and an optional target rectangle, asks for a new layout and starts the decoder. The
 * decoder reports back through onDecodeStatus, which, depending on the mode, either takes frame 0
 * and posts an empty message to the handler or starts a GifDecodeThread. The static accessors give
 * helper classes access to the private frame, decoder, flags and handler. onMeasure sizes the view
 * from the decoder's width and height, and onDraw paints currentFrame.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import unnamed.GifViewHandler;
import unnamed.GifDecodeThread;
import unnamed.GifDecodeMode;
import unnamed.GifDecodeListener;
import unnamed.GifFrameDecoder;

public class GifView extends View implements GifDecodeListener {
	private GifFrameDecoder decoder = null;
	private Bitmap currentFrame = null;
	private boolean running = true;
	private boolean stopped = false;

	//-1 表示按原尺寸绘制
	private int drawMode = -1;
	private int loopCount = -1;
	/**
	 * Target rectangle for scaled drawing; it is only used when drawMode is 0.
	 */
	private Rect destRect = null;
	private GifDecodeThread decodeThread = null;
	/**
	 * Defaults to SYNC_DECODER until setDecoder replaces it.
	 */
	private GifDecodeMode decodeMode = GifDecodeMode.SYNC_DECODER;

	/**
	 * Each frame-ready signal from this view is an empty message obtained from this handler.
	 */
	private Handler handler = new GifViewHandler(this);

	public GifView(final Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public GifView(final Context context, AttributeSet attr, int defStyleAttr) {
		super(context, attr, defStyleAttr);
	}

	//交给以本视图为监听的解码器并开始解码；rect 不为 null 时整帧缩放画进 rect
	public void setDecoder(GifFrameDecoder decoder, GifDecodeMode mode, Rect rect) {
		this.decoder = decoder;
		this.decodeMode = mode;
		this.destRect = rect;
		// A null rect gives -1, which draws the bitmap at its own size. A non-null rect gives 0,
		// which stretches the whole bitmap into rect.
		this.drawMode = rect == null ? -1 : 0;
		// Needed because onMeasure takes its size from the new decoder's width and height.
		requestLayout();
		decoder.start();
	}

	/**
	 * Returns the frame it stores, so a caller can pass it straight on.
	 */
	public static Bitmap setFrame(GifView view, Bitmap frame) {
		view.currentFrame = frame;
		return frame;
	}

	public static GifFrameDecoder getDecoder(GifView view) {
		return view.decoder;
	}

	public static boolean isRunning(GifView view) {
		return view.running;
	}

	public static boolean isStopped(GifView view) {
		return view.stopped;
	}

	public static Handler getFrameHandler(GifView view) {
		return view.handler;
	}

	//解码状态回调，按解码模式决定何时开始播放
	@Override
	public final void onDecodeStatus(boolean ready, int previewFrameIndex) {
		// Reports with ready false are ignored; a ready report with no decoder is only logged.
		if (ready) {
			if (this.decoder != null) {
				switch (decodeMode) {
					// COVER: index 1 shows frame 0 at once. Index -1 starts one decode thread for
					// multi-frame images, or just posts a redraw signal for a single frame.
					case COVER:
						if (previewFrameIndex == 1) {
							this.currentFrame = this.decoder.getFrame(0);
							this.sendFrameMessage();
						} else if (previewFrameIndex == -1) {
							if (this.decoder.frameCount > 1) {
								// The null check keeps repeated callbacks from starting a second
								// thread.
								if (this.decodeThread == null) {
									this.decodeThread = new GifDecodeThread(this, (byte) 0);
									this.decodeThread.start();
								}
							} else {
								this.sendFrameMessage();
							}
						}
						break;
					case SYNC_DECODER:
						if (previewFrameIndex == 1) {
							this.currentFrame = this.decoder.getFrame(0);
							this.sendFrameMessage();
						} else if (previewFrameIndex == -1) {
							this.sendFrameMessage();
						} else {
							if (this.decodeThread == null) {
								this.decodeThread = new GifDecodeThread(this, (byte) 0);
								this.decodeThread.start();
							}
						}
						break;
					// WAIT_FINISH ignores index 1. Each -1 report starts a new thread that is not
					// stored in decodeThread.
					case WAIT_FINISH:
						if (previewFrameIndex == -1) {
							if (this.decoder.frameCount > 1) {
								new GifDecodeThread(this, (byte) 0).start();
							} else {
								this.sendFrameMessage();
							}
						}
						break;
				}
			} else {
				Log.e("gif", "parse error");
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w;
		int h;

		int pleft = getPaddingLeft();
		int pright = getPaddingRight();
		int ptop = getPaddingTop();
		int pbottom = getPaddingBottom();

		int widthSize;
		int heightSize;

		int desiredWidth;
		int desiredHeight;

		// With no decoder the content counts as 1x1, so padding alone sets the size. Example: a
		// 100x80 decoder with 10px padding on every side wants 120x100, which is raised to the
		// suggested minimums and then limited by resolveSize.
		if (this.decoder == null) {
			w = 1;
			h = 1;
		} else {
			w = this.decoder.width;
			h = this.decoder.height;
		}

		desiredWidth = w + pleft + pright;
		desiredHeight = h + ptop + pbottom;

		desiredWidth = Math.max(desiredWidth, getSuggestedMinimumWidth());
		desiredHeight = Math.max(desiredHeight, getSuggestedMinimumHeight());

		widthSize = resolveSize(desiredWidth, widthMeasureSpec);
		heightSize = resolveSize(desiredHeight, heightMeasureSpec);

		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int saveCount;

		super.onDraw(canvas);

		if (this.decoder != null) {
			// Falls back to frame 0 while no frame has been set yet.
			if (this.currentFrame == null) {
				this.currentFrame = this.decoder.getFrame(0);
			}

			if (this.currentFrame != null) {
				// The count is taken before save, so restoreToCount also undoes the translate
				// below.
				saveCount = canvas.getSaveCount();

				canvas.save();
				// Moves the origin inside the padding, so both the natural-size draw at (0,0) and
				// destRect are offset by the left and top padding.
				canvas.translate(getPaddingLeft(), getPaddingTop());

				if (this.drawMode == -1) {
					canvas.drawBitmap(this.currentFrame, 0.0F, 0.0F, null);
				} else {
					canvas.drawBitmap(this.currentFrame, null, this.destRect, null);
				}

				canvas.restoreToCount(saveCount);
			}
		}
	}

	private void sendFrameMessage() {
		if (this.handler != null) {
			// The message carries no what or obj; the handler only gets a bare signal.
			Message msg = this.handler.obtainMessage();
			this.handler.sendMessage(msg);
		}
	}

}
