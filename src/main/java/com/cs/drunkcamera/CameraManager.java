/*
 * Owns the device camera. It opens the camera lazily, sets the focus mode and orientation before
 * handing it to GPUImage, applies zoom and releases it. A picture request restarts the preview,
 * takes a JPEG and passes the bytes to an AsyncTask. On a worker thread, savePicture crops a
 * screenshot of the controls view on the main thread, merges it with the scaled photo and writes a
 * file. GPUImage then saves that bitmap on the main thread and restarts the preview.
 */
package com.cs.drunkcamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cs.camera.listener.RenderTarget;
import com.cs.camera.util.ImageUtils;
import com.cs.camera.view.ZoomControls;
import com.cs.errorlog.ErrorReporter;
import com.cs.imaging.CameraFactory;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class CameraManager  implements Camera.AutoFocusCallback {
	static boolean enabled=true;
	private Activity activity=null;
	private CameraFactory cameraFactory=null;  
    private GPUImage gpuImage = null;
	private boolean focusRequested = false;
	private boolean zoomed=false;
	/**
	 * True until open succeeds and again after releaseCamera. setZoom, autoFocus, takePicture and
	 * the controller's slider handlers all check it.
	 */
	private boolean released=true;
	private Camera camera;
	private RenderTarget listener=null;
    private ZoomControls container;
	protected double zoomLevel=0;
	private int cameraId=0;
	
	public CameraManager(Activity act,CameraFactory cFactory,GPUImage image, RenderTarget aListener,ZoomControls controls)
	{
		container = controls;    
		released=true;
		listener=aListener;
		cameraFactory=cFactory;
		activity=act;  
        gpuImage = image; 
	}
 
	/**
	 * Opens the camera on first use. If opening fails, camera stays null and the next call tries
	 * again.
	 */
	public Camera getCamera()
	{
		if(camera==null)
			camera=open(cameraId);
		
		return camera;
	}
	public void startPreview()
	{
		 setup(cameraId);
	}

	public void release()
	{
		releaseCamera();
	}
	
    /**
     * Continuous-picture focus is set only when the device lists it. A front-facing camera is
     * flipped vertically, and the rotation comes from CameraFactory for the current display.
     */
    private void setup(int id) {
    	if (camera == null)
    		camera=open(id);
    	
		if (camera != null) {
			// Camera paramaters
			Camera.Parameters parameters = camera.getParameters();
			List<String> modes = parameters.getSupportedFocusModes();
			if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			camera.setParameters(parameters);

			int rotation=cameraFactory.getDisplayOrientation(activity,cameraId);
			
			CameraFactory.CameraInfo info = new CameraFactory.CameraInfo();
	        cameraFactory.getCameraInfo(cameraId,info);
	        
	        boolean flipVertical = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
	        
			gpuImage.setUpCamera(camera, rotation, flipVertical, false);
		}
	}

	private Camera open(int id) { 
    	Camera camera=null;
    	
             try{
    			 camera=cameraFactory.open(id);
    			released=false;
    		} catch (Exception e) {
    			ErrorReporter.reportException(activity,e,true);
    		}
     
             return camera;
         
    	}
    	
	
    private void releaseCamera() {
    	// The preview callback is cleared before release, and camera is nulled so that getCamera
    	// or setup opens a fresh one.
    	camera.setPreviewCallback(null);
        camera.release();
        camera = null;
        released=true;
    }

    public static boolean supportsZoom(Camera camera)
    {
    	boolean result=false;
	  Camera.Parameters params=camera.getParameters();
			if (params != null && params.isZoomSupported() && params.getMaxZoom() > 0) {
				result= true;

			}
			

    	return result;
    	
    }

	public void setZoom(Double zoom,int w,int h) {
		
		if(camera!=null&&!isReleased())
		{
			
		Camera.Parameters params=camera.getParameters();

		if (params != null && params.isZoomSupported() && params.getMaxZoom() > 0) {
			zoomed = true;
			
			
             int maxZoom=params.getMaxZoom();
             if(maxZoom>0)
             {
		         // zoom is a percentage of the maximum zoom
		         double newZoom= ((zoom/100) * maxZoom);
		         // Example: zoom 50 with a maximum of 30 gives 0.5 * 30 = 15.0, cast to 15; zoom
		         // 100 gives the maximum itself.
		         params.setZoom((int)newZoom);
             }
	         
	        try
	        {
	          camera.setParameters(params);
	        }
	        catch (Exception e) {
					// The failure is reported twice, as an exception and as a message carrying its
					// text (or a fixed word when the text is null).
					ErrorReporter.reportException(activity,e,false);
					String message=e.getMessage()!=null?e.getMessage():"unknow";
					
				 	ErrorReporter.reportMessage(activity,"setZoom. Change to pv",message);
	        }
		} 
		}
	}

	/**
	 * Requests autofocus only when focusRequested is set and the camera is open and unreleased;
	 * the result comes back to onAutoFocus.
	 */
	public void autoFocus() {
		
		if(focusRequested&&camera!=null&&!isReleased())
        camera.autoFocus(this);
		
	}
	
	public boolean isReleased()
	{
		return released;
	} 
	
	/**
	 * Whatever the focus result, the listener's release is called. A failure there is reported
	 * both as a fatal exception and as a message.
	 */
	@Override
	public void onAutoFocus(boolean success, Camera cam) {

		if (listener != null) {
			try {
				listener.release();

			} catch (Exception e) {
				ErrorReporter.reportException(activity, e, true);

				String message = "ex: null";
				if (e != null)
					message = e.getMessage() != null ? e.getMessage() : "getmessage: null";

				ErrorReporter.reportMessage(activity, "onAutoFocus recuperado", "Exception recuperada without autofocus" + message);
			}
		}
	}
	public void takePicture(final RenderTarget target,final View view,final int width,final int height,final String path)
	{
		
		if(camera!=null&&!released)
		{
		// The preview is restarted first because the camera must be previewing to take a picture.
		// The JPEG bytes arrive in onPictureTaken, which starts a new save task with them.
		camera.startPreview();
		
		Camera.PictureCallback pictureCallback=new Camera.PictureCallback(){ 			
			@Override
			public void onPictureTaken(byte[] data, Camera arg1) {
				
				PictureSaveTask task=new PictureSaveTask(target,CameraManager.this,view,width,height,path);
				
			      // Saving runs off the UI thread
			      task.execute(data);
			}
		};

		camera.takePicture(null, null,pictureCallback);
		
		}
	}

	
	class PictureSaveTask extends AsyncTask<byte[], String, String> {

		private RenderTarget listener;
		private CameraManager owner=null;
		private View view;
		private int width;
		private int height;
		private String path;
 
	    PictureSaveTask(RenderTarget renderTarget,CameraManager cameraManager,View view,int width,int height,String path){
	        this.listener=renderTarget;
	        owner=cameraManager;
	        this.width=width;
	        this.height=height;
	        this.view=view;
	        this.path=path;
	    }
	    
	 
	    /**
	     * Only the first array passed to execute is used. The task returns null and has no
	     * onPostExecute, so all follow-up work runs inside savePicture.
	     */
	    protected String save(byte[]... params) {
	    	
	    	owner.savePicture(params[0], listener,	view,width,height,path);

	        return null;
	    }
	    
	    @Override
	    protected String doInBackground(byte[]... params) {
	        return save(params);
	    }
	}
	 
	
 /**
  * Crops the screen drawing cache below the status bar on the main thread, scales the photo to
  * the view size, combines the two and writes the file. Media save and preview restart are then
  * posted to the main thread.
  */
 private void savePicture(byte[] data,RenderTarget listener,final View v,final int width,final int height,String path)
 {		
	try {

		// The views are drawn on the main thread that owns them; this task waits for the crop.
		FutureTask<Bitmap> grab = new FutureTask<Bitmap>(new Callable<Bitmap>() {
			@Override
			public Bitmap call() {
				v.setDrawingCacheEnabled(true);
				v.buildDrawingCache();
				Bitmap screen = v.getDrawingCache();
			
				Rect rectangle = new Rect(); 
			 
				v.getWindowVisibleDisplayFrame(rectangle);
		        int  top= rectangle.top;
			
				// Rows above the visible frame's top, such as the status bar, are cut off. With
				// width 1280, height 720 and top 48, the crop is 1280 by 672 starting at y 48. The
				// drawing cache must be at least width by height, or createBitmap throws.
				Bitmap screenImage = Bitmap.createBitmap(screen, 0, top,width,height-top);

				v.setDrawingCacheEnabled(false);
				v.destroyDrawingCache();
				return screenImage;
			}
		});
		new Handler(Looper.getMainLooper()).post(grab);
		// get blocks until the posted crop has run. Calling savePicture on the main thread would
		// therefore never return; it is called only from doInBackground.
		Bitmap screenImage = grab.get();
		String fileName=ImageUtils.generateFileName();		
		File file = new File(Environment.getExternalStorageDirectory() + path);

		
		file.mkdirs();
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
				data.length);
		bitmap = Bitmap.createScaledBitmap(bitmap, width, height,
				false);

		final String fullFileName=file +File.separator+fileName;
		
		ImageUtils.rotate(bitmap, ImageUtils.getRotation(bitmap));

		final Bitmap b=ImageUtils.combine(bitmap, screenImage);
		final File savedFile=ImageUtils.saveBitmap(b, fullFileName);

		// The controls view's first child must be the GLSurfaceView. Render-when-dirty holds the
		// current frame until the save callback restores continuous rendering.
		final GLSurfaceView surface=(GLSurfaceView)container.getControls().getChildAt(0);
		surface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		
		
 		new Handler(Looper.getMainLooper()).post(new Runnable() {
				 @Override
				 public void run() {
					 gpuImage.saveToPictures(b,CameraController.saveDirectory ,fileName,new GPUImage.OnPictureSavedListener() {
						 
							@Override
							public void onPictureSaved(Uri uri) {
								
								savedFile.delete();	
								
								if(camera!=null)
									camera.startPreview();
								
								surface.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
								 }
							 });
				 }
			});
		if(listener!=null)
			{
	        // loadFile runs on this worker right away, without waiting for the posted save, and
	        // receives the intermediate file that the callback later deletes.
	        listener.loadFile(savedFile);
			}
		
	} catch (Exception e) {
		ErrorReporter.reportException(this.activity,e,false);
	}
	
	
}

}
