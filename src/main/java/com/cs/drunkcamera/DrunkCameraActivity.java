/*
 * Hosts the camera screen. onCreate wires up analytics, a full-screen landscape window, the
 * controls overlay, the orientation sensor, the CameraController and the spyglass overlay. It then
 * restores zoom and brightness and loads ads. Lifecycle callbacks forward to the controller: pause
 * releases the camera and resume reopens it. The options menu opens store pages, shares the app
 * link or exits, and onShown moves the bottom slider above the banner.
 */
package com.cs.drunkcamera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.cs.adview.AdHost;
import com.cs.adview.Carousel;
import com.cs.adview.Flow;
import com.cs.ads.AdsManager;
import com.cs.base.ActivityHelper;
import com.cs.camera.layout.Spyglass;
import com.cs.camera.layout.SpyglassSession;
import com.cs.camera.view.ZoomControls;
import com.cs.errorlog.ErrorReporter;
import com.cs.sensor.OrientationSensor;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.k;

public class DrunkCameraActivity extends Activity implements Flow, AdHost {

    private CameraController controller = null;
    private ZoomControls overlay = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            AnalyticsApplication currentApp=(AnalyticsApplication) getApplication();
            // The tracker is fetched and given to ErrorReporter first. ErrorReporter uses it
            // without a null check, and every later failure in this method is reported through it.
            k tracker = currentApp.getTracker(AnalyticsApplication.TrackerName.APP_TRACKER);
            tracker.a(getClass().getSimpleName());
            tracker.a(new h.a().a());
            ErrorReporter.setTracker(tracker);

            // requestWindowFeature has to come before setContentView, which Android enforces by
            // throwing otherwise.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.activity_camera);

            SpyglassSession session = new SpyglassSession(this);

            overlay = new CameraControls(this);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            OrientationSensor sensor = new OrientationSensor(this);
            sensor.enable(Sensor.TYPE_ACCELEROMETER);
            sensor.enable(Sensor.TYPE_ORIENTATION);

            // The controller registers itself as the sensor's callback and keeps overlay as its
            // container, so both must exist before this call.
            controller = new CameraController(this, overlay, session, sensor);

            Spyglass p = new CameraSpyglass(this, controller);

            p.setCenterImage(null);

            overlay.setController(controller);

            controller.setOverlayView(p);

            // These apply the static zoom and brightness left by an earlier instance; on the first
            // launch in a process both are 0.
            controller.applyZoom(false);
            controller.applyBrightness(false);

            setupAds();

            // Restores the zoom slider position. Through setZoomLevel, this also opens the camera
            // via getCamera.
            controller.updateSeekBar();

            ActivityHelper.init(this);

            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ex) {
            // On failure the error is reported both as an exception and as a message with its
            // text. The sensor is then stopped so it no longer feeds the partly built controller.
            ErrorReporter.reportException(this, ex,false);
            ErrorReporter.reportMessage(this, "onCreate1",ex!=null?ex.getMessage():"none");
            try {
                if (controller != null)
                    controller.stopOrientationSensor();
                restartCamera();
            } catch (Exception ex1) {
                ErrorReporter.reportException(this, ex1, true);
                ErrorReporter.reportMessage(this, "onCreate2",ex1!=null?ex1.getMessage():"none");
            }
        }
    }


    public void restartCamera() {


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflation errors are reported, but the menu is still shown because true is always
        // returned.
        try {
            MenuInflater menuInflater = getMenuInflater();

            menuInflater.inflate(R.menu.menu_list, menu);

            super.onCreateOptionsMenu(menu);
        } catch (Exception ex) {
            ErrorReporter.reportException(this, ex,false);
        }
        return true;
    }// onCreateOptionsMenu()

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;


        String packageName=getPackageName();
        try {
            switch (item.getItemId()) {
                case R.id.more_apps:

                    // The store app scheme is tried first; if no activity handles it,
                    // ActivityNotFoundException falls back to the web page.
                    try {
                        ErrorReporter.reportMessage(this.getBaseContext(), packageName, "more_apps");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=sampledev"));
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=sampledev"));
                        startActivity(intent);
                    }

                    result = true;
                    break;


                case R.id.rate:

                    try {
                        ErrorReporter.reportMessage(this.getBaseContext(), packageName, "comments");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                        startActivity(intent);
                    }

                    result = true;
                    break;
                case R.id.share:

                    ErrorReporter.reportMessage(this.getBaseContext(), packageName, "share");

                    // A plain-text share through a chooser, with the app name as subject and the
                    // store page link in the body.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = this.getString(R.string.app_name) + " " + "https://play.google.com/store/apps/details?id=" + packageName;
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.app_name));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));

                    result = true;
                    break;

                case R.id.exit:
                    ErrorReporter.reportMessage(this.getBaseContext(), packageName, "exit");
                    finish();
                    result = true;
                    break;

                default:

                    // Unknown items go to the superclass, and its result is returned.
                    result = super.onOptionsItemSelected(item);
                    break;

            }// switch

        } catch (Exception ex) {
            // Exceptions from any branch are reported as fatal. result stays false unless that
            // branch had already set it.
            ErrorReporter.reportException(this, ex, true);
        }
        return result;

    }// onOptionsItemSelected()


    /**
     * Banner size and the bottom alignment are passed through to the controller unchanged.
     */
    public void setupAds() {
        // The interstitial is loaded with this activity as its AdHost. The banner is registered
        // with AdsManager before the controller places it at the parent's bottom.
        try {

            AdsManager.getInstance().loadInterstitial(this, getString(R.string.inter_admob), this);


            Carousel banner;
            banner = AdsManager.getInstance().createBanner(this, getString(R.string.banner_admob), "",d_2.g, d_2.g);

            AdsManager.getInstance().register(this);

            controller.setBanner(banner, banner, d_2.g, RelativeLayout.ALIGN_PARENT_BOTTOM);
        } catch (Exception ex) {
            ErrorReporter.reportException(this, ex, true);
        }
    }

    @Override
    public void onPause() {
        // The controller releases the camera and stops the sensor before the superclass pause
        // runs.
        try {
            if (controller != null)
                controller.pause();
        } catch (Exception ex) {
            ErrorReporter.reportException(this, ex, true);
        }

        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (controller != null)
                controller.stop();
        } catch (Exception ex) {
            ErrorReporter.reportException(this, ex, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (controller != null) {
                // updateSeekBar runs before resume: setZoomLevel opens the camera through
                // getCamera, and startPreview then configures that same camera.
                controller.updateSeekBar();
                controller.onCameraReady();
                controller.resume();
            }
        } catch (Exception ex) {
            ErrorReporter.reportException(this, ex, true);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        try {
            restartCamera();
        } catch (Exception ex) {
            ErrorReporter.reportException(this, ex, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        try {
            if (controller != null)
                controller.destroy();
        } catch (Exception ex) {
            ErrorReporter.reportException(this, ex, true);
        }
        super.onDestroy();
    }


    @Override
    public void onClose() {
        try {

            if (controller != null)

                controller.close();
        } catch (Exception ex) {
            ErrorReporter.reportException(this, ex,true);
        }

    }

    /**
     * Lifts the bottom slider above the banner. For a banner 100 pixels tall, margin is 100 / 5 =
     * 20, so the bottom margin becomes 120. Nothing changes if the slider, the banner or the
     * layout params are missing.
     */
    @Override
    public void onShown() {
        try {
            SeekBar b = (SeekBar) findViewById(R.id.botton_slider);
            if (b != null) {
                View v = findViewById(R.id.adbaner_view);
                if (v != null) {
                    int margin = v.getHeight() / 5;

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) b.getLayoutParams();

                    if (params != null) {

                        params.bottomMargin = v.getHeight() + margin;
                        b.setLayoutParams(params);

                    }

                }
            }
        } catch (Exception ex) {
            ErrorReporter.reportException(this, ex, true);
        }
    }

    @Override
    public void advance() {

    }

    @Override
    public void notifyParent(Flow sender) {

    }

}
