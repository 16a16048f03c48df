package com.evsafen.voip.widget.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.evsafen.voip.widget.mygallery.MultiTouchImageView;
import com.lovecall.packet.R;

import java.io.InputStream;

/**
 * Crops the image of the intent's data: the user moves and zooms it (MultiTouchImageView) under
 * a frame of the aspect aspectX:aspectY; OK returns the framed part scaled to outputX x outputY
 * as the Bitmap extra "data" (with return-data).
 */
public class CropImage extends Activity implements View.OnClickListener {

	private MultiTouchImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_crop_image);
		imageView = (MultiTouchImageView) findViewById(R.id.crop_image_view);
		findViewById(R.id.crop_image_ok).setOnClickListener(this);
		findViewById(R.id.crop_image_cancel).setOnClickListener(this);
		try {
			InputStream in = getContentResolver().openInputStream(getIntent().getData());
			imageView.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.crop_image_ok) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Intent extras = getIntent();
		int width = Math.max(1, imageView.getWidth());
		int height = Math.max(1, imageView.getHeight());
		Bitmap shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		imageView.draw(new Canvas(shown));
		// The frame: the largest centred rectangle of the aspect.
		float aspect = (float) extras.getIntExtra("aspectX", 1) / Math.max(1, extras.getIntExtra("aspectY", 1));
		int frameW = Math.min(width, (int) (height * aspect));
		int frameH = Math.max(1, (int) (frameW / aspect));
		Rect frame = new Rect((width - frameW) / 2, (height - frameH) / 2, (width + frameW) / 2, (height + frameH) / 2);
		Bitmap out = Bitmap.createBitmap(extras.getIntExtra("outputX", frameW), extras.getIntExtra("outputY", frameH), Bitmap.Config.ARGB_8888);
		new Canvas(out).drawBitmap(shown, frame, new Rect(0, 0, out.getWidth(), out.getHeight()), null);
		shown.recycle();
		Intent result = new Intent();
		if (extras.getBooleanExtra("return-data", false)) {
			result.putExtra("data", out);
		}
		setResult(RESULT_OK, result);
		finish();
	}
}
