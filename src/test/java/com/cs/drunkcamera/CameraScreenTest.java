/*
 * Starts the camera screen on the shadowed hardware that Device sets up and checks it end to end.
 * It checks the order of the preview, the spyglass and the controls, and the camera being opened
 * on resume and released on pause. It checks GPUImage's turn and mirroring for each facing, and
 * the zoom and level bars. Capture is checked last: the screen is drawn on the main thread into a
 * JPEG in the app's DCIM folder, a toast names the file and the media scanner is told.
 */
package com.cs.drunkcamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

	/**
	 * Reads a private field by reflection, with its type taken from the call site, so the tests
	 * can reach the controller's state.
	 */
	private static <T> T field(Object owner, String name) {
		return ReflectionHelpers.getField(owner, name);
	}

	@Test
	public void launchShowsTheCameraScreen() {
		DrunkCameraActivity activity = Device.launch().get();

		assertTrue(Device.sent("&t=screenview", "&cd=DrunkCameraActivity"));
		// No exception hit was sent while the screen came up.
		assertFalse(Device.sent("&t=exception"));
		RelativeLayout root = (RelativeLayout) activity.findViewById(R.id.surfaceView).getParent();
		// The preview stays child 0, and the spyglass is inserted at index 1 above it and below
		// the bars.
		assertTrue(root.getChildAt(0) instanceof GLSurfaceView);
		assertTrue(root.getChildAt(1) instanceof CameraSpyglass);
		for (int id : new int[] { R.id.botton_slider, R.id.level_slider, R.id.capture, R.id.adbaner_view }) {
			assertTrue(activity.findViewById(id).isShown());
		}
		assertEquals("Capture", ((Button) activity.findViewById(R.id.capture)).getText().toString());
	}

	@Test
	public void resumeOpensTheCameraForGpuImageAndPauseReleasesIt() {
		ActivityController<DrunkCameraActivity> screen = Device.launch();
		// JpegCamera remembers the last camera opened, which here is the one the launch opened.
		Camera camera = Device.JpegCamera.last;
		CameraManager manager = field(field(screen.get(), "controller"), "cameraManager");

		assertFalse(manager.isReleased());
		// Device offers continuous-picture among the focus modes, and the app picks it.
		assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, camera.getParameters().getFocusMode());
		GPUImageRenderer renderer = ((GPUImage) field(field(screen.get(), "controller"), "gpuImage")).getRenderer();
		// The back camera, set up at orientation 90 with the landscape qualifier, is rendered with
		// no turn and no flip.
		assertEquals(Rotation.NORMAL, renderer.getRotation());
		assertFalse(renderer.isFlippedVertically());

		screen.pause();
		// Pausing releases both the app's manager and the camera underneath it.
		assertTrue(manager.isReleased());
		assertTrue(shadowOf(camera).isReleased());

		screen.resume();
		assertFalse(manager.isReleased());
		// Resume opens a fresh camera rather than reusing the released one.
		assertNotSame(camera, Device.JpegCamera.last);
	}

	@Test
	public void frontCameraPreviewIsMirrored() {
		Device.play(true, Camera.CameraInfo.CAMERA_FACING_FRONT);
		// start rather than launch, so that play's front-camera set-up is not replaced by a back
		// camera.
		CameraController controller = field(Device.start().get(), "controller");

		GPUImageRenderer renderer = ((GPUImage) field(controller, "gpuImage")).getRenderer();
		// Under the same set-up, the front camera's preview gets a half turn.
		assertEquals(Rotation.ROTATION_180, renderer.getRotation());
		// GPUImage keeps a camera's mirroring on the texture's other axis.
		assertTrue(renderer.isFlippedVertically());
	}

	@Test
	public void zoomBarSetsTheCameraZoomAndTheSpyglassShowsIt() {
		DrunkCameraActivity activity = Device.launch().get();

		Device.drag((SeekBar) activity.findViewById(R.id.botton_slider), 50);
		// With max-zoom 30, the bar at 50 of 100 sets half of that: 50 * 30 / 100 = 15.
		assertEquals(15, Device.parameters.getZoom());
		CameraController controller = field(activity, "controller");
		// The spyglass, held in the controller's overlayView field, keeps the percentage it shows.
		assertEquals(Integer.valueOf(50), field(field(controller, "overlayView"), "zoomPercent"));

		// The zoom is kept: a new screen starts at it.
		SeekBar bar = (SeekBar) Device.start().get().findViewById(R.id.botton_slider);
		assertEquals(50, bar.getProgress());
	}

	@Test
	public void cameraWithoutZoomKeepsItsZoom() {
		// A back camera that reports no zoom support.
		Device.play(false, Camera.CameraInfo.CAMERA_FACING_BACK);
		DrunkCameraActivity activity = Device.start().get();

		Device.drag((SeekBar) activity.findViewById(R.id.botton_slider), 50);
		// The drag leaves the zoom at 0 and sends no exception hit, so a camera without zoom is
		// skipped rather than failing.
		assertEquals(0, Device.parameters.getZoom());
		assertFalse(Device.sent("&t=exception"));
	}

	@Test
	public void levelBarSetsTheBrightnessFilter() {
		// A second screen in the same process, as after a relaunch, gets the filter too.
		Device.launch();
		// The second screen starts in the same process as the first, as a relaunch does.
		DrunkCameraActivity activity = Device.start().get();
		SeekBar level = (SeekBar) activity.findViewById(R.id.level_slider);
		CameraController controller = field(activity, "controller");
		GPUImage gpuImage = field(controller, "gpuImage");

		Device.drag(level, 300);
		GPUImageBrightnessFilter filter = field(gpuImage, "filter");
		Object adjuster = field(controller, "filterAdjuster");
		// Level 300 gives a brightness of 0.5.
		assertEquals(0.5f, (Float) field(filter, "brightness"), 0.001f);

		// -600 is below the range; the brightness stops at -1, the filter's lower bound.
		Device.drag(level, -600);
		// Adjusting changes the brightness of the existing filter and adjuster; neither is
		// replaced.
		assertSame(filter, field(gpuImage, "filter"));
		assertSame(adjuster, field(controller, "filterAdjuster"));
		assertEquals(-1f, (Float) field(filter, "brightness"), 0.001f);
	}

	@Test
	public void captureSavesThePhotoWithTheOverlay() throws Exception {
		DrunkCameraActivity activity = Device.launch().get();
		View root = (View) activity.findViewById(R.id.surfaceView).getParent();
		// The screen is drawn into the photo on the main thread, which owns the views.
		final Set<Thread> drawnOn = new HashSet<Thread>();
		((ViewGroup) root).addView(new View(activity) {
			@Override
			public void draw(Canvas canvas) {
				drawnOn.add(Thread.currentThread());
				super.draw(canvas);
			}
		}, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Lets the added view be laid out before the capture.
		ShadowLooper.idleMainLooper();

		// Waits up to 200 × 50 ms, about 10 s, for the save toast.
		String told = Device.capture(activity);
		// Every draw of the added view ran on the test's own thread, the main looper's thread
		// under Robolectric.
		assertEquals(Collections.singleton(Thread.currentThread()), drawnOn);

		File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/Drunk Camera").listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().endsWith(".jpg"));
		byte[] jpeg = Files.readAllBytes(files[0].toPath());
		Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// The saved image has the root's size, not the 64 by 48 picture the camera returns.
		assertEquals(root.getWidth(), saved.getWidth());
		assertEquals(root.getHeight(), saved.getHeight());
		View banner = activity.findViewById(R.id.adbaner_view);
		// Just inside the banner's bottom left corner the pixel is dark grey, so the controls are
		// drawn over the photo; halfway down at the same x, the camera's colour shows.
		assertNear(Color.DKGRAY, saved.getPixel(banner.getLeft() + 2, banner.getBottom() - 2));
		assertNear(Device.PHOTO_COLOR, saved.getPixel(banner.getLeft() + 2, root.getHeight() / 2));

		assertEquals("File saved: " + files[0].getAbsolutePath(), told);
		// The first broadcast asks the media scanner to scan the saved file.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(files[0]), scan.getData());
		// After the capture, the bars and the capture control are still shown.
		for (int id : new int[] { R.id.botton_slider, R.id.level_slider, R.id.capture }) {
			assertTrue(activity.findViewById(id).isShown());
		}
	}

	/**
	 * Sums the absolute red, green and blue differences and ignores alpha, to allow for JPEG loss.
	 * Expected (0,160,0) against actual (3,150,5) gives 3 + 10 + 5 = 18, under 24, so it passes.
	 * On failure the message is the actual colour in hex.
	 */
	private static void assertNear(int expected, int actual) {
		int distance = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
				+ Math.abs(Color.blue(expected) - Color.blue(actual));
		assertTrue(Integer.toHexString(actual), distance < 24);
	}
}
