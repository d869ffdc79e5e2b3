/*
 * Runs the launched camera screen under Robolectric and checks its ads. A banner that loads sits
 * at the bottom of the screen, lifts the zoom bar and comes with one shown interstitial. A banner
 * whose load fails moves the carousel to another page, reports the failure and gives no lift. A
 * carousel page with no flow of its own still hands the activity to the carousel's parent.
 */
package com.cs.drunkcamera;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.RelativeLayout;

import com.cs.admob.AdmobBanner;
import com.cs.admob.AdmobView;
import com.cs.adview.Carousel;
import com.cs.ads.AdsManager;
import com.google.android.gms.ads.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * The zoom bar's layout params; the tests read and reset their bottom margin.
	 */
	private static RelativeLayout.LayoutParams zoomBar(DrunkCameraActivity activity) {
		return (RelativeLayout.LayoutParams) activity.findViewById(R.id.botton_slider).getLayoutParams();
	}

	@Test
	public void loadedBannerLiftsTheZoomBarAndTheInterstitialShowsOnce() {
		DrunkCameraActivity activity = Device.launch().get();

		View banner = activity.findViewById(R.id.adbaner_view);
		View root = (View) banner.getParent();
		assertEquals(root.getHeight(), banner.getBottom());
		assertTrue(banner.getHeight() > 0);
		// The lift is the banner's height plus a fifth of it, with integer division: a 52 px
		// banner gives 52 + 10 = 62.
		assertEquals(banner.getHeight() + banner.getHeight() / 5, zoomBar(activity).bottomMargin);
		// Exactly one dialog has been shown: the interstitial, which shows once it loads.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void failedBannerAdvancesTheCarouselWithoutLift() {
		DrunkCameraActivity activity = Device.launch().get();
		// Clears the launch banner's lift, so any lift seen below comes from this banner.
		zoomBar(activity).bottomMargin = 0;
		CameraController controller = ReflectionHelpers.getField(activity, "controller");

		// The ads fail a load without an ad unit id.
		Carousel banner = AdsManager.getInstance().createBanner(activity, "", "", d_2.g, d_2.g);
		View first = banner.getView();
		// The carousel is passed as the flow its own pages report to.
		controller.setBanner(banner, banner, d_2.g, RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Runs the main-thread work queued by the start, where the failed loads are delivered.
		ShadowLooper.idleMainLooper();

		assertEquals(0, zoomBar(activity).bottomMargin);
		assertNotSame(first, banner.getView());
		// The failure is sent as an analytics event with that label.
		assertTrue(Device.sent("&el=onBanerFailedAds"));
	}

	@Test
	public void carouselPageWithoutFlowStillTellsItsParent() {
		DrunkCameraActivity activity = Device.launch().get();
		AdmobBanner parent = new AdmobBanner(activity);
		Carousel carousel = new Carousel(activity, parent);
		// A null flow for the page leaves only the parent to be told.
		carousel.addPage(new AdmobView(activity), null);

		carousel.notifyParent(activity);
		// The parent's private listener field now holds the activity.
		assertSame(activity, ReflectionHelpers.getField(parent, "listener"));
	}
}
