package com.velrirel.camp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host: Robolectric creates the launcher activity from the manifest, and
 * what its window shows is written to target/home.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Host.bindSendSMS();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View window = home.getWindow().getDecorView();
		// A zero width or height here makes createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The target folder must already exist, or this throws.
		FileOutputStream out = new FileOutputStream(new File("target", "home.png"));
		// PNG is lossless, so the quality value is ignored.
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
