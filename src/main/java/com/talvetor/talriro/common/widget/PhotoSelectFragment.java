/*
 * Fragment that manages a grid of up to nine chosen images and turns newly picked ones into
 * compressed local copies. imagePaths is the single list shared with the grid adapter and with
 * LoadImageTask. In local mode the list ends with the addFlag entry, which is drawn as the add
 * tile. Tapping the add tile opens PopupPhotoActivity (request 1); each returned path starts a
 * LoadImageTask, which calls back into saveCompressedImage and inserts the copy. Tapping an image
 * opens the preview (request 0), whose returned list replaces the current one. Compression decodes
 * the bounds first, then decodes at a power-of-two sample size, rotates and scales, and encodes a
 * JPEG, shrinking quality in a loop when a size cap is set.
 */
package com.talvetor.talriro.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.preview.ImagePreviewActivity;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.consult.before.alldepartment.image.SubmitConsultActivity;
import com.talvetor.talriro.doctor.apply.friend.PatientCheckInActivity;
import com.talvetor.talriro.doctor.apply.phone.DoctorPhoneCompleteOrderActivity;
import com.talvetor.talriro.doctor.apply.video.DoctorApplyVideoActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class PhotoSelectFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Marker entry for the add tile. It is compared with equals, so any list entry with this exact
     * text is treated as the tile and not as an image.
     */
    public static String addFlag = "PhotoSelectFragment.addflag";
    GridView gridView;
    /**
     * The same object is handed to the adapter in setupAdapter. Every mutation must be followed by
     * notifyDataSetChanged on that adapter.
     */
    ArrayList<String> imagePaths;
    private IImageChangeListener imageChangeListener;
    private ArrayList<String> selectedData = new ArrayList<String>();
    /**
     * When true, no add tile is appended, so nothing can be added from the grid. A null list or
     * missing saved state forces this back to false.
     */
    private boolean isNet = false;
    /**
     * A value of 0 or less turns off the quality-reduction loop in compressToStream. Otherwise
     * this is the target size in whole KB, with quality lowered by qualityStep on each pass.
     */
    private int maxFileSizeKb = -1;
    private int qualityStep = 5;
    /**
     * Bounds for portrait images. scaleBitmap and calculateInSampleSize swap them for landscape
     * images, which gives 960x640.
     */
    private int maxWidth = 640;
    private int maxHeight = 960;
    private Boolean rotateEnabled = true;
    private boolean editable = true;

    public interface IImageChangeListener {
        public void onImagesChanged(ArrayList<String> images);
    }

    public PhotoSelectFragment() {
        imagePaths = new ArrayList<String>();
        imagePaths.add(addFlag);
        isNet = false;
    }

    /**
     * The caller's list is used directly and gets addFlag appended in local mode. A null list
     * falls back to an empty local list.
     */
    public PhotoSelectFragment(ArrayList<String> imgs, boolean isNet) {
        this.isNet = isNet;
        imagePaths = imgs;
        if (imagePaths == null) {
            imagePaths = new ArrayList<String>();
            imagePaths.add(addFlag);
            this.isNet = false;
        } else if (!isNet) {
            imagePaths.add(addFlag);
        }

    }

    public void setImageChangeListener(IImageChangeListener listener) {
        imageChangeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_photoselect, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        gridView = (GridView) view.findViewById(R.id.gv_fm_photoselect);
        setupAdapter(savedInstanceState);
    }

    /**
     * restoreState can replace imagePaths with a new list, so it must run before the adapter is
     * built. Otherwise the adapter would hold a stale list.
     */
    private void setupAdapter(Bundle savedInstanceState) {
        restoreState(savedInstanceState);
        gridView.setAdapter(new PhotoSelectGridViewAdapter(getActivity(), imagePaths, isNet));
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(this);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            imagePaths = savedInstanceState.getStringArrayList("imgs");
            isNet = savedInstanceState.getBoolean("isnet", false);
            if (imagePaths == null) {
                imagePaths = new ArrayList<String>();
                imagePaths.add(addFlag);
                isNet = false;
            }
        }
    }

    //添加图片的点击事件在这里
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        String path = (String) parent.getItemAtPosition(position);
        // Only the first nine cells react. The add tile opens the picker with the remaining room:
        // three images plus the tile at position 3 gives maxNum 6.
        if (position < 9) {
            if (position == imagePaths.size() - 1 && addFlag.equals(imagePaths.get(position))) {
                startActivityForResult(
                        new Intent(getActivity(), PopupPhotoActivity.class).putExtra("maxNum", 9 - position), 1);
            } else {
                // The preview receives the list without the add tile. Positions still match
                // because the tile is always last.
                startActivityForResult(ImagePreviewActivity.createIntent(getActivity(), getSelectedImages(), position, isNet, editable), 0);
            }
        }
    }

    /**
     * No maxNum extra is passed, so the popup falls back to its default of 9.
     */
    public void openPhotoPopup() {
        startActivityForResult(new Intent(getActivity(), PopupPhotoActivity.class), 1);
        getActivity().overridePendingTransition(R.anim.anim_scale_40to100_150, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list is saved with its add tile, and restoreState uses it as is.
        outState.putStringArrayList("imgs", imagePaths);
        outState.putBoolean("isnet", isNet);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 returns the popup's "dataList". Each non-null path gets its own LoadImageTask,
        // and each task inserts its copy only when it succeeds.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                Bundle bundle = data.getExtras();
                selectedData = (ArrayList<String>) bundle.getSerializable("dataList");

                for (int i = 0; i < selectedData.size(); i++) {
                    String path = selectedData.get(i);

                    if (path != null) {
                        new LoadImageTask(this, getActivity(), path).execute();
                    } else {
                        ToastUtils.showTopToast(getActivity(), "图片加载失败");
                    }
                }
            } else if (requestCode == 0) {
                // 处理部分图片被删除的情况
                ArrayList<String> paths = data.getStringArrayListExtra("previewImage");
                // The preview's list replaces the contents in place, so the adapter keeps the same
                // object. The listener is notified before the add tile is re-appended.
                imagePaths.clear();
                imagePaths.addAll(paths);
                notifyImagesChanged();
                if (!isNet) {
                    imagePaths.add(addFlag);
                }
                ((PhotoSelectGridViewAdapter) gridView.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    /**
     * The listener always gets the list without the add tile. The first branch runs when the first
     * entry is a real image. The else branch runs for an empty list or one holding only the add
     * tile. Either way, only the four listed host activities get an extra call; any other host
     * only gets the listener.
     */
    final void notifyImagesChanged() {
        if (imageChangeListener != null) {
            imageChangeListener.onImagesChanged(getSelectedImages());
        }

        if (imagePaths.size() != 0 && !addFlag.equals(imagePaths.get(0))) {
            if (getActivity() instanceof SubmitConsultActivity) {
                ((SubmitConsultActivity) getActivity()).onPhotosEmptied();
            } else if (getActivity() instanceof PatientCheckInActivity) {
                ((PatientCheckInActivity) getActivity()).showPhotoContainer();
            } else if (getActivity() instanceof DoctorApplyVideoActivity) {
                ((DoctorApplyVideoActivity) getActivity()).hidePhotoPlaceholder();
            } else if (getActivity() instanceof DoctorPhoneCompleteOrderActivity) {
                ((DoctorPhoneCompleteOrderActivity) getActivity()).showLoading();
            }
        } else {
            if (getActivity() instanceof SubmitConsultActivity) {
                ((SubmitConsultActivity) getActivity()).onPhotosChanged();
            } else if (getActivity() instanceof PatientCheckInActivity) {
                ((PatientCheckInActivity) getActivity()).showPhotoSelector();
            } else if (getActivity() instanceof DoctorApplyVideoActivity) {
                ((DoctorApplyVideoActivity) getActivity()).showPhotoPlaceholder();
            } else if (getActivity() instanceof DoctorPhoneCompleteOrderActivity) {
                ((DoctorPhoneCompleteOrderActivity) getActivity()).showForm();
            }
        }

    }

    /**
     * Builds the whole JPEG in memory and then writes it to the target, creating parent
     * directories first. An IOException from opening or writing the file propagates after the
     * streams are closed. Returns the target path it was given.
     */
    final String saveCompressedImage(String srcImagePath, String targetImagePath,
                                     int rotation) throws IOException {
        File file = new File(targetImagePath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }

        ByteArrayOutputStream bitmapOutputStream = compressToStream(decodeScaledBitmap(srcImagePath, rotation));

        byte[] bitmapdata = bitmapOutputStream.toByteArray();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(targetImagePath);
            fileOutputStream.write(bitmapdata);
        } finally {
            try {
                bitmapOutputStream.close();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return targetImagePath;
    }

    /**
     * The first decode with inJustDecodeBounds only fills outWidth and outHeight without
     * allocating pixels. That lets the real decode pick a sample size and avoid loading a
     * full-size photo.
     */
    private Bitmap decodeScaledBitmap(String srcImagePath, int rotation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcImagePath, options);

        int inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = inSampleSize;
        decodeOptions.inJustDecodeBounds = false;

        Bitmap srcBitmap = BitmapFactory.decodeFile(srcImagePath, decodeOptions);

        // Rotation happens only inside scaleBitmap, so with rotateEnabled false the sampled bitmap
        // is returned unrotated.
        return rotateEnabled ? scaleBitmap(srcBitmap, rotation) : srcBitmap;
    }

    /**
     * Puts both pairs longer side first, so a portrait photo is compared against 960x640 too.
     * Example: 3000x2000 gives ratios round(3.125) = 3 for both, and 3 rounds down to the power of
     * two 2. For 3264x2448 the ratios are 3 and 4, giving 4. Results of 1 or 2 are kept as they
     * are.
     */
    private int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        if (width <= height) {
            int temp = width;
            width = height;
            height = temp;
        }
        if (reqWidth <= reqHeight) {
            int temp = reqWidth;
            reqWidth = reqHeight;
            reqHeight = temp;
        }

        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int widthRatio = Math.round((float) width / (float) reqWidth);
            int heightRatio = Math.round((float) height / (float) reqHeight);
            inSampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;

            if (inSampleSize > 2) {
                inSampleSize = (int) Math.pow(2, (int) (Math.log(inSampleSize) / Math.log(2)));
            }
        }
        return inSampleSize;
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int rotation) {
        int origHeight = bitmap.getHeight();
        int origWidth = bitmap.getWidth();

        // Picks portrait or landscape bounds to match the bitmap's shape, so only the short side
        // is checked against 640.
        int maxWidth = origWidth < origHeight ? this.maxWidth : this.maxHeight;
        int maxHeight = origWidth < origHeight ? this.maxHeight : this.maxWidth;

        int scaledHeight = maxHeight;
        int scaledWidth = maxWidth;

        // Bitmaps already within the bounds are returned unchanged.
        if (origWidth > maxWidth || origHeight > maxHeight) {
            float ratioHeight = (float) origHeight / scaledHeight;
            float ratioWidth = (float) origWidth / scaledWidth;

            // The larger ratio decides, which keeps the aspect ratio inside the box. Example: a
            // 1500x1000 bitmap against 960x640 has both ratios at 1.5625, so the width becomes 960
            // and the height stays 640.
            if (ratioHeight >= ratioWidth) {
                scaledWidth = (int) (origWidth / ratioHeight);
            } else {
                scaledHeight = (int) (origHeight / ratioWidth);
            }
            Bitmap newBitmap = bitmap;

            try {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                newBitmap = Bitmap.createBitmap(bitmap, 0, 0, origWidth, origHeight, matrix, true);
                // A 90 or 270 degree rotation transposes the bitmap, so the target width and
                // height are swapped to match.
                if (rotation == 90 || rotation == 270) {
                    int temp = scaledHeight;
                    scaledHeight = scaledWidth;
                    scaledWidth = temp;
                }

                newBitmap = Bitmap.createScaledBitmap(newBitmap, scaledWidth, scaledHeight, true);
                // The source is recycled only when a new bitmap was actually produced. On an
                // exception or OutOfMemoryError, the last bitmap reached is returned, which may be
                // the original or the rotated but unscaled one.
                if (newBitmap != bitmap) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();

            }
            return newBitmap;
        } else {
            return bitmap;
        }
    }

    /**
     * With a cap, encoding starts at quality 100 and drops by qualityStep: 100, 95, ... down to 5.
     * It stops once the integer KB size is within the cap or quality reaches 0, so the result can
     * still exceed the cap.
     */
    private ByteArrayOutputStream compressToStream(Bitmap bitmap) {
        int quality = 100;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // 如果不强制大小 中那么就不循环压缩了
        if (maxFileSizeKb <= 0) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            return stream;
        }
        do {
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            quality -= qualityStep;
        } while ((stream.size() / 1024) > maxFileSizeKb && quality > 0);

        return stream;
    }

    /**
     * Returns a new list each call, in display order, with every add-tile entry removed.
     */
    public ArrayList<String> getSelectedImages() {
        ArrayList<String> images = new ArrayList<String>();
        int count = imagePaths.size();
        for (int i = 0; i < count; i++) {
            String path = imagePaths.get(i);
            if (!addFlag.equals(path)) {
                images.add(path);
            }
        }
        return images;
    }
}
