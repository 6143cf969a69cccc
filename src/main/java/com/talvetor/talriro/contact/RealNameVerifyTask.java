/*
 * Runs a real-name verification upload in the background and reports the result to a listener. The
 * constructor reads the photo's EXIF rotation. call() then makes a JPEG copy of the photo in the
 * image cache directory: it decodes with a power-of-two sample size, rotates, scales to fit
 * 640x960 or 960x640, and compresses. If any step fails, the original file is used instead. The
 * chosen file is read, Base64-encoded into a one-item list, and sent with RealNameVerifyRequest.
 * Results go through onSuccess or onException to a weakly held listener, so a listener that has
 * already been collected gets no callback.
 */
package com.talvetor.talriro.contact;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.FileUtil;
import com.talvetor.talriro.contact.entity.request.RealNameVerifyRequest;
import com.talvetor.talriro.contact.entity.request.RealNameVerifyRequest$Listener;
import com.talvetor.talriro.contact.entity.response.RealNameVerifyResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

public class RealNameVerifyTask extends RoboAsyncTask<RealNameVerifyResponse> {

    private String patientId;

    private String idNumber;

    private String cardType;

    /**
     * A weak reference, so a pending upload does not keep the listener (an activity) alive.
     */
    private WeakReference<RealNameVerifyRequest$Listener> listenerRef;

    private String imagePath;

    /**
     * When false, decodeScaledBitmap returns the sampled bitmap with no rotation and no scaling.
     */
    private boolean compressEnabled = true;

    /**
     * Any value of 0 or less, like the default -1, gives a single pass at quality 100; a positive
     * limit turns on the shrinking loop in compressBitmap.
     */
    private int maxSizeKb = -1;

    private int qualityStep = 5;

    /**
     * Degrees, always 0, 90, 180 or 270, as produced by readExifRotation.
     */
    private int rotation = 0;

    public RealNameVerifyTask(Context context, String patientId, String idNumber, String cardType, String imagePath, RealNameVerifyRequest$Listener listener) {
        super(context);
        this.patientId = patientId;
        this.idNumber = idNumber;
        this.cardType = cardType;
        this.listenerRef = new WeakReference(listener);
        this.imagePath = imagePath;
        // Read on the thread that builds the task, before execute is called.
        rotation = readExifRotation(imagePath);
    }


    @Override
    public RealNameVerifyResponse call() throws LoginTokenErrorException, IOException, JSONException {
        return uploadVerifyRequest();
    }

    @Override
    protected void onSuccess(RealNameVerifyResponse realNameVerifyResponse) throws Exception {
        super.onSuccess(realNameVerifyResponse);
        notifySuccess(realNameVerifyResponse);
    }

    public RealNameVerifyResponse uploadVerifyRequest() throws LoginTokenErrorException, IOException, JSONException {
        String picFilePath = prepareImageFile();
        List<String> photoData = new ArrayList<String>();
        byte[] bytes = readFileBytes(picFilePath);
        // Base64.DEFAULT breaks the encoded text into lines.
        String base64Data = Base64.encodeToString(bytes, Base64.DEFAULT);
        photoData.add(base64Data);

        RealNameVerifyRequest request = new RealNameVerifyRequest(patientId, idNumber, cardType, photoData);
        return (RealNameVerifyResponse) request.execute();
    }

    protected void notifySuccess(RealNameVerifyResponse response) throws PackageManager.NameNotFoundException, OperationFailedException {
        if (!(listenerRef == null || listenerRef.get() == null)) {
            listenerRef.get().onSuccess(response);
        }
    }

    @Override
    protected void onException(Exception ex) {
        super.onException(ex);
        if (!(listenerRef == null || listenerRef.get() == null)) {
            listenerRef.get().onFailure(ex);
        }
    }

    /**
     * Suffix examples: "/x/pic.png" gives ".png"; "/x/a.b/photo" has its last dot before the last
     * slash, so it keeps ".jpg".
     */
    private String prepareImageFile() {
        String fileSuffix = ".jpg";
        try {
            int dotPos = imagePath.lastIndexOf(".");
            // Requiring dotPos > 0 past the last slash means a file name with no dot, or a path
            // whose only dot is at position 0, keeps the ".jpg" default.
            if (dotPos > 0 && dotPos > imagePath.lastIndexOf("/")) {
                fileSuffix = imagePath.substring(dotPos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A random UUID gives each call its own cache file, so repeated submissions never
        // overwrite each other.
        String fileName = FileUtil.imageCacheDir + "/" + UUID.randomUUID() + fileSuffix;
        try {
            // OutOfMemoryError is caught as well, because decoding large photos can run out of
            // memory. Either failure falls back to uploading the unmodified original.
            fileName = compressToFile(imagePath, fileName, rotation);
        } catch (Exception e) {
            e.printStackTrace();
            fileName = imagePath;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            fileName = imagePath;
        }
        return fileName;
    }

    /**
     * 将图片压缩后保存到文件，写入失败时返回原图路径
     */
    private String compressToFile(String imageSrc, String newFile, int rotation) {
        // Creates the cache directory when the target file is missing, so that opening the output
        // stream can succeed.
        File desFile = new File(newFile);
        if (!desFile.exists()) {
            File fileDir = desFile.getParentFile();
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
        }
        // A null bitmap, for example from an unreadable file, makes the next steps throw;
        // prepareImageFile catches that and uses the original.
        Bitmap newBitmap = decodeScaledBitmap(imageSrc, rotation);

        ByteArrayOutputStream outBytes = compressBitmap(newBitmap);
        byte[] dataToWrite = outBytes.toByteArray();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(newFile);
            fos.write(dataToWrite);
            imageSrc = newFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                outBytes.close();
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imageSrc;
    }

    /**
     * Example with maxSizeKb 200 and step 5: quality 100 gives 350 KB, so it retries at 95, 90 and
     * so on. It stops once the size is at or below 200 KB, or after the pass at 5. reset() means
     * only the last pass's bytes remain. Sizes use integer division, so 200.9 KB counts as 200.
     */
    private ByteArrayOutputStream compressBitmap(Bitmap newBitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        if (maxSizeKb > 0) {
            do {
                out.reset();
                newBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                quality -= qualityStep;
            } while ((out.size() / 1024) > maxSizeKb && quality > 0);
        } else {
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return out;
    }

    private Bitmap decodeScaledBitmap(String filePath, int rotation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // The width and height are crossed here and crossed back in the call below.
        // calculateSampleSize puts the shorter side first anyway, so the result does not depend on
        // this order.
        int orgWidth = options.outHeight;
        int orgHeight = options.outWidth;
        int dw = 960;
        int dh = 640;
        int sampleSize = calculateSampleSize(orgHeight, orgWidth, dh, dw);

        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (compressEnabled) {
            bitmap = scaleAndRotate(bitmap, rotation);
        }

        return bitmap;
    }


    /**
     * Both pairs are put into (shorter, longer) order. Example: a 4000x3000 photo gives
     * round(4000/960)=4 and round(3000/640)=5. The larger value, 5, is above 2, so it is cut to
     * the power of two below it, 4, and the photo is decoded at 1000x750. Because of that rounding
     * down, the decoded bitmap can still be larger than the target; scaleAndRotate brings it
     * within bounds. A 1200x800 photo rounds to 1.
     */
    private int calculateSampleSize(int imgHeigth, int imgWidth, int dh, int dw) {
        if (imgHeigth > imgWidth) {
            int temp;
            temp = imgHeigth;
            imgHeigth = imgWidth;
            imgWidth = temp;
        }
        if (dh > dw) {
            int temp;
            temp = dh;
            dh = dw;
            dw = temp;
        }

        int sampleSize = 1;
        if (imgHeigth > dh || imgWidth > dw) {
            sampleSize = (int) Math.round((float) imgWidth / (float) dw);
            int heightSampleSize = (int) Math.round((float) imgHeigth / (float) dh);
            if (sampleSize < heightSampleSize) {
                sampleSize = heightSampleSize;
            }
            if (sampleSize > 2) {
                int logVal = (int) (Math.log(sampleSize) / Math.log(2));
                sampleSize = (int) Math.pow(2.0D, logVal);
            }

        }
        return sampleSize;
    }


    /**
     * The limit is 640 wide by 960 high for portrait bitmaps, and 960 by 640 for landscape or
     * square ones. Rotation and scaling both run only inside the oversized branch; a bitmap
     * already within the limits is returned as decoded. Example: 1000x750 becomes 853x640, because
     * the height ratio 1.17 beats the width ratio 1.04, and 1000/1.17 is 853.
     */
    private Bitmap scaleAndRotate(Bitmap destBitmap, int rotation) {
        Bitmap sourceBitmap = destBitmap;
        int maxWidth = 640;
        int maxHeight = 960;

        int dw = sourceBitmap.getWidth();
        int dh = sourceBitmap.getHeight();
        int mw = maxWidth;
        int mh = maxHeight;
        // 横图或方图时交换宽高上限
        if (dh <= dw) {
            // XOR swap of the two limits, with no temporary variable.
            mw = mw ^ mh;
            mh = mw ^ mh;
            mw = mw ^ mh;
        }
        if (dw > mw || dh > mh) {

            float scaleWidth = ((float) dw) / mw;
            float scaleHeight = ((float) dh) / mh;
            if (scaleWidth > scaleHeight) {
                mh = (int) (dh / scaleWidth);
            } else {
                mw = (int) (dw / scaleHeight);
            }

            //旋转
            try {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                // createBitmap may return the source itself, so the source is recycled only when a
                // different bitmap came back.
                destBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                if (destBitmap != sourceBitmap) {
                    sourceBitmap.recycle();
                    sourceBitmap = destBitmap;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If rotation fails, the source is returned neither rotated nor scaled.
                return sourceBitmap;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return sourceBitmap;
            }

            //缩放
            try {
                // After a 90 or 270 degree turn the bitmap's sides are exchanged, so the target
                // width and height are exchanged too.
                destBitmap = Bitmap.createScaledBitmap(sourceBitmap, rotation % 180 == 0 ? mw : mh, rotation % 180 == 0 ? mh : mw, true);

                if (destBitmap != sourceBitmap) {
                    sourceBitmap.recycle();
                }
            } catch (Exception e) {
                // If scaling fails, destBitmap still holds the rotated bitmap, and that is what is
                // returned.
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        return destBitmap;
    }


    /**
     * 获取图片旋转角度
     */
    public int readExifRotation(String imgFile) {
        // Only the three plain rotation tags map to degrees; mirrored orientations, missing tags
        // and an IOException all give 0.
        int exifRotation = 0;
        try {
            ExifInterface exif = new ExifInterface(imgFile);
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    exifRotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    exifRotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    exifRotation = 270;
                    break;
                default:
                    exifRotation = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return exifRotation;
    }

    /**
     * Copies the file into memory in 1 KB chunks. It returns null when the file is missing or
     * reading fails.
     */
    public static byte[] readFileBytes(String filePath) {
        byte[] data = null;
        try {
            File imgFile = new File(filePath);
            InputStream inputStream = new FileInputStream(imgFile);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int bytes_read = 0;
            byte[] temp = new byte[1024];
            while ((bytes_read = inputStream.read(temp)) != -1) {
                outputStream.write(temp, 0, bytes_read);
            }
            inputStream.close();
            outputStream.close();
            data = outputStream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

}
