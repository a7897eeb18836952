/*
 * Gives image activities a camera capture flow and a shared compression routine. capturePhoto
 * picks a timestamped file under the public DCIM directory, stores it in mFileFromCamera and
 * starts the camera with that file as output. On RESULT_OK for the camera request code,
 * onActivityResult runs handlePictureFromCamera, which calls onCompressStart, compresses the photo
 * and passes the new file to onSuccess. compressImage decodes a downsampled bitmap, rotates it by
 * the reported degree, then hands it to saveImage. saveImage lowers JPEG quality step by step
 * toward a size limit and writes the file under the cache img directory.
 */
package com.pingan.im.imlibrary.album;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.pingan.im.imlibrary.base.BaseHftTitleActivity;
import com.melbetor.android.library.helper.ImageHelper;
import com.melbetor.android.library.helper.imageloader.depend.Utils;
import com.melbetor.android.library.util.BitmapUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BaseHftImageActivity extends BaseHftTitleActivity {

    public static final int REQUEST_CODE_GET_PIC_BY_CAMERA = 9001;
    public static final int REQUEST_CODE_GET_PIC_BY_ALBUM = 9002;
    public static final int REQUEST_CODE_BROWSE_BIG_PIC = 9003;
    /**
     * These are passed to decodeSampledBitmapFromFile as the maxWidth and maxHeight bounds.
     */
    public static final int COMPRESS_MIN_WIDTH = 675;
    public static final int COMPRESS_MIN_HEIGHT = 900;
    /**
     * saveImage allows 10% over this limit, so the default stops recompression at 440 KB.
     */
    public static final int IMAGE_COMPRESS_SIZE_DEFAULT = 400; // kb
    /**
     * The public capturePhoto sets both fields and the result handling reads them later, so only
     * one capture is pending at a time; a second call replaces both.
     */
    private BaseHftImageActivity.OnCapturePhotoListener mOnCapturePhotoListener;
    private File mFileFromCamera;

    public interface OnCapturePhotoListener {
        /**
         * @param file  处理后的文件
         */
        void onSuccess(File file);

        /**
         * @param info 失败信息
         */
        void onFailure(String info);

        /**
         * 压缩开始
         */
        void onCompressStart();
    }

    /**
     * Without any camera the listener gets onFailure at once and no intent is sent. The nanoTime
     * file name makes each capture's target file differ.
     */
    public void capturePhoto(OnCapturePhotoListener onCapturePhotoListener) {
        mOnCapturePhotoListener = onCapturePhotoListener;
        if (hasCamera()) {
          capturePhoto(new File(getSystemPhotoPath(),System.nanoTime()+".jpg"),REQUEST_CODE_GET_PIC_BY_CAMERA);
        } else {
            if (mOnCapturePhotoListener != null){
                mOnCapturePhotoListener.onFailure("设备无摄像头");
            }
        }
    }

    /**
     * The target file is stored before launching because the result intent is never read for the
     * image; the photo is expected at the EXTRA_OUTPUT URI built from this file.
     */
    private void capturePhoto(File file, int requestCodeGetPicByCamera) {
        mFileFromCamera = file;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent,requestCodeGetPicByCamera);
    }

    private boolean hasCamera() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    protected String getSystemPhotoPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with the camera request code is handled; a cancelled capture produces no
        // listener callback at all.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GET_PIC_BY_CAMERA:
                    handlePictureFromCamera();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 拍照图片压缩
     */
    private void handlePictureFromCamera() {
        // The file must exist because the camera fills it only on a completed capture; otherwise
        // onFailure is reported.
        if (mFileFromCamera != null && mFileFromCamera.exists()) {
            Flowable.just(mFileFromCamera).subscribeOn(AndroidSchedulers.mainThread())
                    .map(new Function<File, String>() {
                        @Override
                        public String apply(@NonNull File file) {
                            if (mOnCapturePhotoListener != null) {
                                mOnCapturePhotoListener.onCompressStart();
                            }
                            return file.getAbsolutePath();
                        }
                    })
                    .observeOn(Schedulers.io()).map(new Function<String, File>() {
                @Override
                public File apply(@NonNull String path) {
                    return compressImage(path, COMPRESS_MIN_WIDTH, COMPRESS_MIN_HEIGHT, IMAGE_COMPRESS_SIZE_DEFAULT);
                }
            })
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
                @Override
                public void accept(File file) {
                    if (mOnCapturePhotoListener != null) {
                        mOnCapturePhotoListener.onSuccess(file);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    if (mOnCapturePhotoListener != null) {
                        mOnCapturePhotoListener.onFailure("拍照失败");
                    }
                }
            });
        } else {
            if (mOnCapturePhotoListener != null) {
                mOnCapturePhotoListener.onFailure("拍照失败");
            }
        }
    }

    /**
     * Example: a photo reported at 90 degrees is decoded within 675x900 bounds, rotated into a new
     * bitmap, then saved as cacheDir/img/<nanoTime>.jpg.
     */
    protected File compressImage(String path, int maxWidth, int maxHeight, int compressSize) {
        int degree = BitmapUtils.getBitmapDegree(path);
        Bitmap bitmap = ImageHelper.getInstance(this).decodeSampledBitmapFromFile(path, maxWidth, maxHeight);
        if (degree != 0) {
            Matrix mtx = new Matrix();
            mtx.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
        }
        return saveImage(getImageCheDir(this) + System.nanoTime() + ".jpg", bitmap, compressSize);
    }

    private File saveImage(String path, Bitmap bmp, long maxSize) {
        File targetFile = null;
        String filePath = path;
        // The directory is everything before the last slash, so the path must contain one. If that
        // directory neither exists nor can be created, null is returned and nothing is written.
        File tagDir = new File(filePath.substring(0, filePath.lastIndexOf("/")));
        if (tagDir.exists() || tagDir.mkdirs()) {
            // A limit of zero or less falls back to the 400 KB default.
            if (maxSize <= 0) {
                maxSize = IMAGE_COMPRESS_SIZE_DEFAULT;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // options tracks the quality that produced baos, so the loop below continues from that
            // level.
            int options = 100;
            if (baos.toByteArray().length / 1024 > 1024) {//判断如果图片大于1M,进行压缩
                baos.reset();//重置baos即清空baos
                bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中
                options = 50;
            }

            // Quality drops 10 at a time while the size is above 110% of maxSize, and never goes
            // below 20. Example: a 1500 KB encode at 100 is redone at 50. With the 400 KB default,
            // if that is still over 440 KB the loop tries 40, 30 and 20, then whatever quality 20
            // produced is written.
            while (baos.toByteArray().length / 1024 > maxSize * 1.1 && options > 20) {
                baos.reset();
                options -= 10;
                bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(filePath);
                fos.write(baos.toByteArray());
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The bitmap is recycled whether or not the write succeeded, so callers must not
                // use it afterwards.
                bmp.recycle();
            }

            // The File is built from the path after the try block, once the write has succeeded.
            targetFile = new File(filePath);
        }
        return targetFile;
    }

    /**
     * Returns the cache directory plus img/ with a trailing separator, so callers append only a
     * file name.
     */
    public String getImageCheDir(Context context) {
        return Utils.getCacheDir(context) + File.separator + "img" + File.separator;
    }
}
