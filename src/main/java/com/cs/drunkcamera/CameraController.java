/*
 * Connects the on-screen sliders, the orientation sensor and the capture button to the camera and
 * the GPU image pipeline. The constructor builds a GPUImage and a CameraManager that share one
 * surface. resume opens the camera and pause releases it. Slider moves arrive in onSeekChanged and
 * onSeekStopped, which route by the slider's tag to zoom or brightness. capture hides the controls
 * and asks CameraManager for a picture, and loadFile finishes the save and shows the controls
 * again.
 */
package com.cs.drunkcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.cs.base.BaseController;
import com.cs.camera.layout.Spyglass;
import com.cs.camera.listener.RenderTarget;
import com.cs.camera.view.ZoomCallbacks;
import com.cs.camera.view.ZoomControls;
import com.cs.errorlog.ErrorReporter;
import com.cs.imaging.CameraFactory;
import com.cs.imaging.filter.FilterAdjuster;
import com.cs.sensor.OrientationSensor;
import com.cs.sensor.SensorCallback;
import com.cs.ui.ActivityDelegate;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class CameraController extends BaseController implements RenderTarget,ZoomCallbacks,SensorCallback {

	protected Spyglass overlayView = null;

	protected OrientationSensor orientationSensor=null;

	/**
	 * The slider values are static, so they persist across activity instances; the filter and
	 * its adjuster belong to this instance's GPUImage.
	 */
	private GPUImageFilter filter = null;
	private FilterAdjuster filterAdjuster = null;

	/**
	 * updateSeekBar writes this value back into the zoom slider, while zoom and brightness feed
	 * applyZoom and applyBrightness when onCreate runs.
	 */
	private static int seekProgress=0;
	protected static int zoom=0;
	protected static int brightness=0;

	private GPUImage gpuImage=null; //Gpu Image for Image Processing
	private CameraFactory cameraFactory=null;  //Camera Factory
    private CameraManager cameraManager;      //We manage the camera with this

    public static String saveDirectory ;


	public CameraController(Activity context, ZoomControls container,ActivityDelegate del, OrientationSensor asensor) {

		super(context, container,del);
		// Static and read by CameraManager, which passes this path (DCIM followed by the app name)
		// to GPUImage.saveToPictures as the final folder.
		saveDirectory= File.separator + Environment.DIRECTORY_DCIM + File.separator + context.getString(R.string.app_name);

		orientationSensor=asensor;
		orientationSensor.setCallback(this);

		gpuImage = new GPUImage(context);

		cameraFactory=new CameraFactory(context);

        cameraManager = new CameraManager(context,cameraFactory,gpuImage,this,container);

        // CameraManager.setup later attaches the camera to this same GPUImage, so the preview
        // renders into the layout's surface view.
        gpuImage.setGLSurfaceView((GLSurfaceView) context.findViewById(R.id.surfaceView));



	}

	/**
	 * Replays the stored zoom position into the slider and the camera. setZoomLevel calls
	 * cameraManager.getCamera, which opens the camera if it is closed.
	 */
	public void updateSeekBar() {
		if (getControls()!=null&&getControls().getZoomBar()!=null) {
			getControls().getZoomBar().setProgress(seekProgress);
			setZoomLevel(seekProgress);
		}
	}
	
	/**
	 * The current filter is kept when the new one has the same class, so repeated brightness moves
	 * keep one filter and one adjuster. A new instance is installed only on the first call or on a
	 * class change. A null argument takes effect only when no filter is set yet.
	 */
	private void setFilter(GPUImageFilter matrixFilter) {

		if (filter == null
				|| (matrixFilter != null && !filter.getClass().equals(
						matrixFilter.getClass()))) {

			filter = matrixFilter;
            gpuImage.setFilter(filter);

            filterAdjuster = new FilterAdjuster(filter);

		}

	}
	public ZoomControls getControls()
	{
		return (ZoomControls)container;
	}
	@Override
	public void resume() {

		// Opens the camera if needed, sets its focus mode and orientation, and attaches it to
		// GPUImage before the sensor callback is registered again.
		cameraManager.startPreview();

		close();


		if(orientationSensor!=null)
			orientationSensor.setCallback(this);
		
		super.resume();
	}

	public void  onCameraReady()
	{
	}
	
	public void setOverlayView(Spyglass p) {
		overlayView = p;
		if (getControls() != null)
			getControls().setSpyglass(p);
		
	}
 
	/**
	 * Pushes the static zoom into the controls and the camera without going through the slider
	 * listener. While the camera is unopened or released, CameraManager.setZoom does nothing and
	 * only the controls change.
	 */
	public void applyZoom(boolean animate) {
		
		try{
		if (getControls() != null) {
			getControls().setProgress(zoom,animate);
			if (cameraManager != null) {
				cameraManager.setZoom(Double.valueOf(zoom),width,height);
				if (getControls() != null)
					getControls().setMinScale(zoom);
			}
		}
		}
		catch(Exception ex)
		{
			ErrorReporter.reportException(activity,ex,false);
		}
	}

	/**
	 * Only the controls are updated here; the brightness filter itself changes through
	 * setBrightness.
	 */
	public void applyBrightness(boolean animate) {
		try {

			if (getControls() != null) {

				getControls().setProgressEnabled(brightness,animate);


				if (cameraManager != null && getControls() != null) {

					getControls().setMaxScale(brightness);
				}

			}
		}
		catch (Exception ex)
		{
			ErrorReporter.reportException(activity,ex,false);
		}
	}

	/**
	 * With zoom support, progress is a percent of the camera's maximum zoom. It is stored in the
	 * static zoom before autofocus and the control updates. The stored brightness is then replayed
	 * through onSeekChanged with the level bar, so the filter follows. Without zoom support, only
	 * autofocus is requested.
	 */
	private void setZoomLevel(int progress) {

		if (CameraManager.supportsZoom(cameraManager.getCamera())) {

			cameraManager.setZoom(Double.valueOf(progress), width, height);

			zoom = progress;

			cameraManager.autoFocus();

            if (getControls() != null) {
                getControls().setMinScale(zoom);

                getControls().setStep(zoom);
            }

			if (getControls().getLevelBar() != null) {
				onSeekChanged(getControls().getLevelBar(), brightness);
			}
		} else {
			refreshFocus(progress,false);
		}
	}

	protected void setBrightness(int progress,boolean visual) {


        cameraManager.autoFocus();

		if (filterAdjuster != null) {
            // Integer division by six: a progress of 50 becomes 8, and anything below 6 becomes 0.
            filterAdjuster.adjust(progress / 6);
        }

        brightness = progress;
        if (getControls() != null) {
            getControls().setInitialScale(brightness);
        }
	}
	private void refreshFocus(int progress,boolean debug) {

		cameraManager.autoFocus();
	}

	@Override
	public void onSeekChanged(SeekBar seekbar,int progress) {
        try {

            // The slider's tag picks the action: 2 means brightness and any other value means
            // zoom. A null seekbar keeps the default 1 and selects zoom. Events are dropped while
            // the camera is released.
            int type = 1;

            if (seekbar != null)
                type = (Integer)seekbar.getTag();

            if (cameraManager != null && !cameraManager.isReleased()) {
                switch (type) {
                    case 2:

                        setFilter(new GPUImageBrightnessFilter());

                        setBrightness(progress,true);
                        break;
                    default:
                        seekProgress = progress;

                        setZoomLevel(progress);
                }
            }
        }
        catch(Exception ex)
        {
            ErrorReporter.reportException(activity,ex,false);
        }

	}

	@Override
	public void onSeekStopped(SeekBar seekbar,int progress) {
		try {

	        int type = 1;

	        if (seekbar != null)
	            type = (Integer)seekbar.getTag();
	        
			if (cameraManager != null && !cameraManager.isReleased()) {
                switch (type) {
                    case 2:
                        // When the drag ends, brightness is only stored and shown on the controls.
                        // The filter keeps the level set by the last onSeekChanged.
                        brightness = progress;
                        if (getControls() != null) {
                            getControls().setInitialScale(brightness);
                        }
                        break;
                    default:
                        setZoomLevel(progress);
                }
            }

		}
		catch (Exception ex)
		{
			ErrorReporter.reportException(activity,ex,false);
		}
	}
 
	@Override
	public void close() {
		
	}

	@Override
	public void setBitmap(Bitmap bitmap) {
		
	}

	@Override
	public void setSurface(SurfaceHolder holder) {
		
	}

	private static File savedFile=null;
	/**
	 * Called from CameraManager's save task on a worker thread, so the toast and the view changes
	 * are posted to the UI thread. The media scanner broadcast makes the saved file visible to
	 * gallery apps.
	 */
	@Override
	public void loadFile(final File file) {
			
		
		try {
			if(container!=null)
			{
			 final String message= activity.getString(R.string.file_saved);

			 this.activity.runOnUiThread(new Runnable() {
			     public void run() {
			    	 Toast.makeText(activity,
			    			 message+": "+file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
			    	 
			     }
			     
			 });

			Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			scanFileIntent.setData(Uri.fromFile(file));
			
			
			this.activity.sendBroadcast(scanFileIntent);
			}
		} catch (Exception e) {
			ErrorReporter.reportException(this.activity,e,false);
		}
		// Controls are made visible again after the save, since capture hid them first.
		try {
			this.activity.runOnUiThread(new Runnable() {
				public void run() {
					try {

						if (getControls().getZoomBar() != null)
							getControls().getZoomBar().setVisibility(View.VISIBLE);

						if (getControls().getLevelBar() != null)
							getControls().getLevelBar().setVisibility(View.VISIBLE);

						if (getControls().getDisplaySurface().getControlView() != null)
							getControls().getDisplaySurface().getControlView().setVisibility(View.VISIBLE);

						if (overlayView != null) {
							// The cast assumes the CameraSpyglass that DrunkCameraActivity
							// installs; a different overlay type throws here, and the error is
							// reported.
							CameraSpyglass p = (CameraSpyglass) overlayView;

							p.setActive(true);

						}
					} catch (Exception ex) {
						ErrorReporter.reportException(activity, ex, false);
					}

				}

			});
			
		} catch (Exception excp) {
			ErrorReporter.reportException(this.activity, excp, false);
		}
		
	}


	@Override
	public void release() {
		
	}

	public void stopOrientationSensor()
	{
		try
		{
			if(orientationSensor!=null)
				orientationSensor.stop();

		}
		catch (Exception ex)
		{
			ErrorReporter.reportException(activity,ex,false);
		}
	}
	@Override
	public void stop() {
		super.stop();
		
		try
		{

			if (orientationSensor != null)
				orientationSensor.stop();


		}
		catch (Exception ex)
		{
			ErrorReporter.reportException(activity,ex,false);
		}

	}
	@Override
	public void pause() {
		super.pause();

		try
		{
		// Releasing here frees the camera while the activity is paused. A later updateSeekBar
		// (through getCamera) or resume reopens it.
		cameraManager.release();

			if (orientationSensor != null)
				orientationSensor.stop();


		}
		catch (Exception ex)
		{
			ErrorReporter.reportException(activity,ex,false);
		}

	}
	@Override
	public void destroy() {
		super.destroy();
		
	}
	/**
	 * The sliders and the control view are hidden before the shot because CameraManager grabs the
	 * controls view's drawing cache and merges it into the photo. The picture is requested only
	 * when getCamera returns a camera, and that call opens one if needed.
	 */
	@Override
	public void capture() {
		try
		{
			if(getControls().getZoomBar()!=null)
				getControls().getZoomBar().setVisibility(View.INVISIBLE);

			if(getControls().getLevelBar()!=null)
				getControls().getLevelBar().setVisibility(View.INVISIBLE);

			if(getControls().getDisplaySurface().getControlView()!=null)
				getControls().getDisplaySurface().getControlView().setVisibility(View.INVISIBLE);

			if(overlayView!=null)
				overlayView.postInvalidate();

		}
		catch(Exception ex)
		{
			ErrorReporter.reportException(activity,ex,false);
		}

		if(cameraManager.getCamera()!=null)
		{
			try
			{
				// This folder, DCIM plus the name from getFolderName, holds the intermediate file
				// that CameraManager deletes after GPUImage has stored its copy.
				String path=File.separator + Environment.DIRECTORY_DCIM + File.separator +getFolderName();

				cameraManager.takePicture(this,container.getControls(),container.getControls().getWidth(),container.getControls().getHeight() ,path);


			}
			catch(Exception ex)
			{
				ErrorReporter.reportException(activity,ex,false);
			}

		}

	}
	@Override
	public void onOrientationChanged(int degree) {
		
	}

}
