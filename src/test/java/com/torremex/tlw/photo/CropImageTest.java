/*
 * Crops a 40x20 bitmap through CropImage and checks that the output size follows each rotation.
 * The expected sizes show that every startRotate angle is applied to the original image and the
 * whole image is cropped: after 90 and then 180, the result is back to 40x20, not the 20x40 that
 * adding the angles to 270 would give.
 */
package com.torremex.tlw.photo;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

	@Test
	public void rotatesFromTheOriginalAndCropsTheWholeImage() {
		CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), null);
		CropImage crop = new CropImage(view.getContext(), view, new Handler(Looper.getMainLooper()));
		crop.crop(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
		// With no rotation, the crop is the full 40x20 image.
		assertSize(40, 20, crop.cropAndSave());
		crop.startRotate(90f);
		assertSize(20, 40, crop.cropAndSave());
		crop.startRotate(180f);
		assertSize(40, 20, crop.cropAndSave());
		crop.startRotate(-90f);
		assertSize(20, 40, crop.cropAndSave());
	}

	private static void assertSize(int w, int h, Bitmap b) {
		assertEquals(w, b.getWidth());
		assertEquals(h, b.getHeight());
	}
}
