/*
 * Shows a live camera preview with controls to take a photo, pick one from the album, switch
 * between front and back cameras and toggle the torch, then sends the chosen image file to the
 * presenter for goods recognition. Two surface callbacks drive the camera: the anonymous one opens
 * and releases it with the surface and sets surfaceAvailable, while the activity's own callbacks
 * set surfaceReady and open it through initCamera only once surfaceAvailable is true. onResume and
 * onPause add or remove the activity's callback and release the camera around these flags. A shot
 * or picked image starts a looping scan animation and is uploaded; onRecogResult stops both, then
 * opens a result page or offers a retry dialog.
 */
package com.frame.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.common.contract.ScanTBPicRecogGoodsContract;
import com.frame.common.entity.TBRecogGoodsEntity;
import com.frame.common.presenter.ScanTBRecogResultPresenterImpl;
import com.frame.common.widget.CommonMsgDialog;
import com.frame.core.R;
import com.frame.core.base.BaseActivity;
import com.frame.core.common.RxBus;
import com.frame.core.event.RxBusEvent;
import com.frame.core.router.RouterManager;
import com.frame.core.utils.DisplayUtils;
import com.frame.core.utils.FileUtil;
import com.frame.core.utils.GlideImageUtil;
import com.frame.core.utils.PicturesSelectorUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CaptureScanFileActivity extends BaseActivity<ScanTBPicRecogGoodsContract.TBRecogResultPresenter>
        implements SurfaceHolder.Callback, View.OnClickListener,
        ScanTBPicRecogGoodsContract.TBRecogResultView {

    /**
     * Holder of previewView; both the anonymous callback and the activity itself are registered on
     * it.
     */
    private SurfaceHolder surfaceHolder;
    private SurfaceView previewView;
    /**
     * Set only by the activity's own surfaceCreated and surfaceDestroyed; onResume uses it to
     * choose between opening the camera at once and re-adding the callback to wait for the
     * surface.
     */
    private boolean surfaceReady;
    private TextView errorHintView;

    private LinearLayout llPic;
    private LinearLayout bottomLayout;
    private LinearLayout takePhotoLayout;
    private LinearLayout flashLightLayout;
    private LinearLayout albumLayout;
    private ImageView scanImage;
    private ImageView localFileImage;
    private ImageView flashLightImage;

    private ImageView backButton;//返回

    private TranslateAnimation mAnimation;//扫描动画

    private Disposable pendingDisposable;

    public Camera camera;
    /**
     * Set by the anonymous callback; while it is false, initCamera opens nothing.
     */
    public boolean surfaceAvailable = false;
    public TranslateAnimation scanAnimation;
    /**
     * Index picked by openCamera; if no camera faces the requested way, it keeps its previous
     * value (0 at first).
     */
    public int cameraId = 0;
    public boolean useFrontCamera = false;
    /**
     * Cleared right after takePicture and set again in its callback, so shutter taps are ignored
     * while a shot is being processed.
     */
    private boolean cameraReady = false;
    public String capturedFilePath;

    private static final String logTag = CaptureScanFileActivity.class.getSimpleName();

    /**
     * Opens the camera as soon as the surface exists and releases it when the surface goes away,
     * keeping surfaceAvailable in step with the surface's life.
     */
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            openCamera();
            surfaceAvailable = true;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
            surfaceAvailable = false;
        }
    };

    /**
     * Writes the JPEG bytes to a new file in the app cache directory and returns its path; the
     * millisecond timestamp in the name keeps separate shots from overwriting each other.
     */
    private String writeBytesToCache(byte[] data) {
        String path = getCacheDir().getPath() + "/file_" + System.currentTimeMillis() + ".jpg";
        FileUtil.saveFile(data, path);
        return path;
    }

    /**
     * Launches this screen with request code 100, so the caller gets its result in
     * onActivityResult.
     */
    public static void start(Activity mActivity) {
        Intent intent = new Intent();
        intent.setClass(mActivity, CaptureScanFileActivity.class);
        mActivity.startActivityForResult(intent, 100);
    }

    private void openCamera() {
        // Both surface callbacks can get here, and Camera.open fails while a camera is held.
        releaseCamera();
        // 打开相机
        int numberOfCameras = Camera.getNumberOfCameras();
        // Takes the first camera whose facing matches useFrontCamera; it stops at the first match,
        // so later cameras with the same facing are never chosen.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (useFrontCamera) {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            } else {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Converts the display rotation constant to degrees; rotation 90 becomes 90, and so on.
        int screenRotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (screenRotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Turns the sensor mounting angle and the screen angle into a preview rotation. Back
        // camera at 90° with the screen at 0°: (90 − 0 + 360) % 360 = 90. Front camera at 270°
        // with the screen at 0°: 270, then (360 − 270) % 360 = 90, which undoes the mirrored
        // preview.
        int result = 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        // The preview is attached and rotated before startPreview; an IOException from
        // setPreviewDisplay is only printed, and cameraReady is still set afterwards.
        camera = Camera.open(cameraId);
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.setDisplayOrientation(result);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
        cameraReady = true;
    }

    /**
     * Does nothing when no camera is held, so the several callers can call it again and again;
     * nulling the field lets openCamera and the flash and shutter checks see that the camera is
     * gone.
     */
    private void releaseCamera() {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /**
     * A null holder throws; otherwise the camera opens only once the anonymous callback has marked
     * the surface available.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (!surfaceAvailable) return;
        openCamera();
    }

    /**
     * Looks up the views and wires the click handlers; the anonymous surface callback is added
     * here once, while the activity's own callback is added later in onResume.
     */
    private void initView() {
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        previewView.setOnClickListener(this);
        findViewById(R.id.switch_camera).setOnClickListener(this);
        takePhotoLayout = (LinearLayout) findViewById(R.id.iv_take_photo);
        llPic = (LinearLayout) findViewById(R.id.llPic);
        bottomLayout = (LinearLayout) findViewById(R.id.lly_bottom);
        takePhotoLayout.setOnClickListener(this);
        surfaceHolder = previewView.getHolder();
        surfaceHolder.addCallback(this.surfaceCallback);
        backButton = (ImageView) findViewById(R.id.backIv);
        scanImage = (ImageView) findViewById(R.id.iv_scan);
        localFileImage = (ImageView) findViewById(R.id.iv_local_file);
        backButton.setOnClickListener(this);
        flashLightImage = (ImageView) findViewById(R.id.flashLightIv);
        errorHintView = (TextView) findViewById(R.id.tv_err_hint);
        flashLightLayout = (LinearLayout) findViewById(R.id.flashLightLayout);
        flashLightLayout.setOnClickListener(this);
        albumLayout = (LinearLayout) findViewById(R.id.albumLayout);
        albumLayout.setOnClickListener(this);
    }

    /**
     * Returns true if any system feature is named as the camera flash feature; a null manager, a
     * null feature array or null entries all lead to false.
     */
    public static boolean isSupportCameraLedFlash(PackageManager pm) {
        if (pm != null) {
            FeatureInfo[] features = pm.getSystemAvailableFeatures();
            if (features != null) {
                for (FeatureInfo f : features) {
                    if (f != null && PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) //判断设备是否支持闪光灯
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void switchVisibility(View view, boolean show) {
        if (show) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    @Override
    public ScanTBRecogResultPresenterImpl createPresenter() {
        return new ScanTBRecogResultPresenterImpl();
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_capture_new;
    }

    /**
     * Each call loads a fresh animation and replaces mAnimation; the duration, reverse mode and
     * endless repeat set here override the resource, so the scan line sweeps back and forth every
     * 2 seconds until cancelled.
     */
    public void startScanAnimation() {
        mAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.anin_scan);
        mAnimation.setDuration(2000);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatCount(Animation.INFINITE);
        scanImage.startAnimation(mAnimation);
    }

    /**
     * Also releases the camera, so after a recognition result the preview stays stopped until
     * onResume or the surface callbacks open it again.
     */
    public void stopScanAnimation() {
        if (mAnimation != null) {
            mAnimation.cancel();
            mAnimation = null;
        }
        releaseCamera();
        scanImage.setVisibility(View.GONE);
    }

    /**
     * Keeps the screen on while this screen is shown and paints the status bar black on API 21 and
     * above.
     */
    @Override
    public void initUIView() {
        super.initUIView();
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(android.graphics.Color.BLACK);
        }
        initView();
        // Starts as false, so the first onResume registers the activity's callback instead of
        // opening the camera itself.
        surfaceReady = false;
    }


    /**
     * Only request code 188 is handled; the compressed path of the first picked item is shown in
     * localFileImage under the scan animation and uploaded, and an empty or null selection does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() >= 1) {
                String selectedFilePath = selectList.get(0).getCompressPath();
                scanImage.setVisibility(View.VISIBLE);
                llPic.setVisibility(View.VISIBLE);
                startScanAnimation();
                GlideImageUtil.loadFitCenterImage(this, selectedFilePath, localFileImage, 0);
                mPresenter.uploadFile(this, selectedFilePath);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.albumLayout) {
            PicturesSelectorUtil.chooseMulctPhotos(this, 1, false);
        } else if (viewId == R.id.switch_camera) {
            // Flips the facing and reopens; openCamera then searches again for a camera with the
            // new facing.
            useFrontCamera = !useFrontCamera;
            releaseCamera();
            openCamera();
        } else if (viewId == R.id.flashLightLayout) {
            // Turns the torch off when it is on, and on only if the camera lists torch among its
            // flash modes; otherwise nothing changes. switchFlashImg gets 8 when the torch is
            // switched on and 0 when it is switched off.
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                boolean on = Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
                List<String> flashModes = parameters.getSupportedFlashModes();
                if (on || (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH))) {
                    parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    switchFlashImg(on ? 0 : 8);
                }
            }
        } else if (viewId == R.id.backIv) {
            finish();
        } else if (viewId == R.id.iv_take_photo) {
            // The shutter and preview callbacks are null, so only the JPEG callback runs; the
            // bottom bar is hidden until onResume shows it again.
            if (cameraReady && camera != null) {
                bottomLayout.setVisibility(View.GONE);
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        cameraReady = true;
                        Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
                        Matrix matrix = new Matrix();
                        // Camera index 0 is turned 90° and any other index 270°, about the image
                        // center with filtering, so a 4000×3000 shot becomes 3000×4000.
                        if (cameraId > 0) {
                            matrix.setRotate(270, source.getWidth() / 2.0f, source.getHeight() / 2.0f);
                        } else {
                            matrix.setRotate(90, source.getWidth() / 2.0f, source.getHeight() / 2.0f);
                        }
                        // 创建新的图片
                        Bitmap transformedBitmap = Bitmap.createBitmap(source, 0, 0,
                                source.getWidth(), source.getHeight(), matrix, true);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        transformedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] imageData = baos.toByteArray();
                        // The rotated image is compressed at JPEG quality 100 and cached, and that
                        // file path is what the presenter uploads.
                        capturedFilePath = writeBytesToCache(imageData);
                        scanImage.setVisibility(View.VISIBLE);
                        startScanAnimation();
                        mPresenter.uploadFile(CaptureScanFileActivity.this, capturedFilePath);
                    }
                });
                // Runs as soon as takePicture returns, before the picture callback, blocking
                // further shots until that callback sets the flag again.
                cameraReady = false;
            }
        }
    }


    @Override
    public void onDestroy() {
        if (pendingDisposable != null) {
            pendingDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * The activity's callback is removed only while no surface is ready; the camera is always
     * released on pause.
     */
    @Override
    public void onPause() {
        if (!surfaceReady) {
            surfaceHolder.removeCallback(this);
        }
        releaseCamera();
        super.onPause();
    }

    /**
     * stopScanAnimation already releases the camera, so the releaseCamera call after it finds
     * nothing held when no camera was reopened in between.
     */
    @Override
    public void onRecogResult(@NotNull List<? extends TBRecogGoodsEntity> resultList, @Nullable String selectedFilePath) {
        stopScanAnimation();
        releaseCamera();
        if (resultList.size() > 0) {
            //直接显示相似商品结果页面
            RouterManager.Mall.routerToPicRecogResult(selectedFilePath);
            // Opens the result page with the image path, then one second later posts the results
            // as JSON on the bus under event code 1324.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RxBus.getInstance().post(new RxBusEvent<>(1324, new Gson().toJson(resultList)));
                }
            }, 1000);
        } else {
            CommonMsgDialog dialog = new CommonMsgDialog(this,
                    DisplayUtils.getScreenWidth(this));
            dialog.fillDatas(5, "拍照识别失败，请重新尝试一下吧~", "搜索失败", "手动搜索", "重新识别", null);
            dialog.setOnChargeResultListener(new CommonMsgDialog.OnChargeResultListener() {
                @Override
                public void onSelectCash(@Nullable String tag) {
                    if ("1".equals(tag)) {//手动搜索
                        RouterManager.Mall.routerToSearchGoodsByKeywords(null);
                    } else if ("2".equals(tag)) {//重新识别
                        // Retry calls onResume directly: it reopens the camera when a surface is
                        // ready and shows the bottom bar again.
                        onResume();
                    }
                }
            });
            dialog.show();
        }
        // Hides the picked-image panel whether recognition found goods or not.
        llPic.setVisibility(View.GONE);
    }

    /**
     * With a ready surface the camera opens right away through initCamera; otherwise the
     * activity's callback is added so that surfaceCreated opens it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Install the callback and wait for surfaceCreated() to init the camera.
        if (surfaceReady) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the camera setup only on the first creation after surfaceReady was cleared, then marks
     * the surface ready.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera(holder);
        }
    }

    /**
     * Only clears the flag; releasing the camera is left to the anonymous callback and onPause.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    /**
     * 8 shows the open icon and any other value the closed one; the flash toggle passes 8 when it
     * turns the torch on.
     */
    public void switchFlashImg(int flashState) {
        if (flashState == 8) {
            flashLightImage.setImageResource(R.drawable.ic_open);
        } else {
            flashLightImage.setImageResource(R.drawable.ic_close);
        }
    }

    /**
     * Size and format changes are ignored; the preview keeps the orientation set when the camera
     * was opened.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
}
