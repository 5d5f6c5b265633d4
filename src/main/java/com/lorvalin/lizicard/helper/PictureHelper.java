/*
 * Lets the user pick an image from the gallery or take a camera photo, crops it with UCrop to a
 * square of at most 400x400, uploads the crop as a multipart form, and reports the URL or a
 * failure through PictureHelperListener.onComplete. showActionSheet starts the flow, and the
 * gallery and camera results come back through BaseActivity.pushActivity callbacks that call
 * goToEditActivity. The crop result must be forwarded by the host activity into onActivityResult,
 * which starts uploadImage. fromPhoto and photoUri carry state from the camera step to the crop
 * result so the captured file can be deleted. The static savePhotoAlbum is separate and writes a
 * Bitmap into the shared image collection.
 */
package com.lorvalin.lizicard.helper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.components.CustomAlert;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.controller.common.BaseActivity;
import com.lorvalin.lizicard.util.HttpTool;
import com.lorvalin.lizicard.util.PermissionUtil;
import com.lorvalin.lizicard.util.ScreenUtils;
import com.yalantis.ucrop.UCrop;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PictureHelper {

    /**
     * Created in showActionSheet. cancelAction and goToEditActivity dismiss it without a null
     * check, so they rely on the action sheet having been shown first.
     */
    private PopupWindow mPopupWindow;
    /**
     * Held weakly so the helper does not keep the activity alive, and every use re-reads get() and
     * bails out on null.
     */
    final WeakReference<BaseActivity> mActivity;
    private final PictureHelperListener pictureHelperListener;
    /**
     * True only when the crop source is the camera's file in the cache dir. The gallery path
     * resets it, so a gallery image is never deleted.
     */
    boolean fromPhoto = false;
    /**
     * Set when the camera is launched and read again after cropping to delete the captured file.
     */
    Uri photoUri;

    public PictureHelper(BaseActivity activity, PictureHelperListener listener) {
        this.mActivity = new WeakReference<>(activity);
        this.pictureHelperListener = listener;

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public void showActionSheet(View rootView) {
        // Prevents a second sheet from stacking on top while one is already visible.
        if (mPopupWindow != null && mPopupWindow.isShowing()) return;

        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        View contentView = inflater.inflate(R.layout.component_picture_actionsheet, null, false);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(rootView.getResources().getDrawable(R.color.trans_black));
        // Disabling clipping lets the full-screen translucent window extend past the screen
        // bounds.
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        Button fromAlbumBtn = contentView.findViewById(R.id.btn_from_picture);
        fromAlbumBtn.setOnClickListener((View v) -> {
            if (mActivity.get() == null) return;
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // pushActivity delivers (resultCode, data) to this lambda, so gallery results are
            // handled here rather than in onActivityResult.
            mActivity.get().pushActivity(intent, ((resultCode, data) -> {
                // The activity being gone, the user backing out and missing data all go through
                // cancelAction, which reports failure with the cancel text.
                if (mActivity.get() == null || resultCode != Activity.RESULT_OK) {
                    cancelAction();
                    return;
                }

                if (data == null) {
                    cancelAction();
                    return;
                }

                Uri uri = data.getData();
                // Reset because an earlier camera run may have left it true, which would otherwise
                // delete this run's photoUri file.
                fromPhoto = false;

                goToEditActivity(uri);
            }));
        });

        Button fromCameraBtn = contentView.findViewById(R.id.btn_from_photo);
        fromCameraBtn.setOnClickListener(v -> {
            if (mActivity.get() == null) return;

            // The camera path needs camera plus both storage permissions, and all of them must be
            // granted.
            PermissionUtil.getInstance().requestPermissions(mActivity.get(),
                    Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    new PermissionUtil.PermissionRequestCallback() {

                        @Override
                        public void onCallback(boolean granted, List<String> denyList) {
                            if (mActivity.get() == null) return;

                            if (granted) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                photoUri = Uri.fromFile(new File(mActivity.get().getExternalCacheDir() + "/" + System.currentTimeMillis() + "_photo.jpg"));
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                intent.putExtra("return-data", true);
                                mActivity.get().pushActivity(intent, ((resultCode, data) -> {
                                    // The returned data is not read, because the image is expected
                                    // at photoUri.
                                    if (resultCode == Activity.RESULT_OK) {
                                        fromPhoto = true;
                                        goToEditActivity(photoUri);
                                    } else {
                                        cancelAction();
                                    }
                                }));
                            } else {
                                // On denial only the alert is shown. The listener is not notified
                                // and the action sheet stays open.
                                CustomAlert.showAlert(rootView,
                                        "无法访问相册",
                                        "请在设置中打开相册权限，以正常使用图片上传功能",
                                        "取消",
                                        "去设置",
                                        new CustomAlert.AlertButtonEvent() {

                                            @Override
                                            public void buttonClick(PopupWindow popupWindow, boolean isRightButton) {
                                                popupWindow.dismiss();
                                                if (isRightButton) ScreenUtils.toSelfSetting(mActivity.get());
                                            }
                                        });
                            }
                        }
                    });
        });

        Button cancelBtn = contentView.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancelAction();
            }
        });
    }

    /**
     * Closes the sheet and reports failure with a null URL and the cancel text as the message.
     */
    final void cancelAction() {
        mPopupWindow.dismiss();
        if (pictureHelperListener != null) pictureHelperListener.onComplete(false, null, "取消");
    }

    /**
     * Dismisses the sheet before the activity check so it closes even when the activity is gone.
     * The crop writes to a new cache file named <millis>_photo.jpg with a 1:1 ratio and at most
     * 400x400. UCrop.start returns its result to the activity with UCrop.REQUEST_CROP, which must
     * be passed on to onActivityResult here.
     */
    final void goToEditActivity(Uri uri) {
        mPopupWindow.dismiss();
        if (mActivity.get() == null) return;

        UCrop.of(uri, Uri.fromFile(
                new File(mActivity.get().getExternalCacheDir() + "/" + System.currentTimeMillis() + "_photo.jpg")
        )).withAspectRatio(1, 1)
                .withMaxResultSize(400, 400)
                .start(mActivity.get());
    }

    /**
     * Sends the file as a single form part named "file" to the upload server's /image/upload path
     * and parses the response body as a Map.
     */
    private void uploadImage(File file) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .build();
        Request request = new Request.Builder()
                .url(AppContext.getInstance().getAppEnvironment().uploadServer() + "/image/upload")
                .post(body).build();
        HttpTool.request(new HttpTool.RequestBean.Builder().setRequest(request).build(), Map.class, (data, error) -> {
            if (pictureHelperListener == null) return;
            // A transport error and an empty body are both reported as failure with a null
            // message.
            if (error != null || data == null) {
                pictureHelperListener.onComplete(false, null, null);
                return;
            }

            Object success = data.get("success");
            if (success instanceof Boolean && (boolean) success) {
                Object dataInfo = data.get("data");
                String url = null;
                // Only the first element's "url" is used, because the loop breaks after one item.
                // If "data" is not a List or is empty, success is still reported, with a null URL.
                if (dataInfo instanceof List) {
                    for (Object item : (List) dataInfo) {
                        url = (String) ((Map) item).get("url");
                        break;
                    }
                }
                pictureHelperListener.onComplete(true, url, null);
            } else {
                Object msg = data.get("msg");
                // For this particular server message the app goes to the login screen, and the
                // listener is not called at all.
                if (msg instanceof String && ((String)msg).equals("获取用户信息失败！")) {
                    AppContext.getInstance().gotoLogin();
                } else {
                    pictureHelperListener.onComplete(false, null, null);
                }
            }
        });
    }

    /**
     * Returns true when the result was a crop outcome handled here, and false otherwise so the
     * host can process its own request codes.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            // The upload runs through HttpTool's callback. Meanwhile the camera capture is
            // deleted, since the crop output is a separate file.
            uploadImage(new File(resultUri.getPath()));
            if (fromPhoto) {
                new File(photoUri.getPath()).delete();
            }
            return true;
        }

        // Checked without regard to requestCode, so any UCrop error result is consumed here.
        if (resultCode == UCrop.RESULT_ERROR) {
            Throwable error = UCrop.getError(data);
            if (pictureHelperListener != null) {
                pictureHelperListener.onComplete(false, null, error.getMessage());
            }
            if (fromPhoto) {
                new File(photoUri.getPath()).delete();
            }
            return true;
        }

        // Other results, including a cancelled crop, return false and the listener is not
        // notified.
        return false;
    }

    /**
     * On success, url may be null. On failure, errMsg may be null or the cancel or crop error
     * text.
     */
    public interface PictureHelperListener {
        void onComplete(boolean success, String url, String errMsg);
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 into fileName under the app's external Pictures
     * dir. On Android 10 and above it inserts a MediaStore image row under DCIM and copies the
     * file's bytes into it. On older versions it asks the media scanner to index the file where it
     * is.
     */
    public static void savePhotoAlbum(Context context, Bitmap bmp, String fileName) {
        File tempFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(tempFile));
            // 把图片保存至本地，将流里面的数据写入SD卡
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.close();
            // The bitmap is recycled after writing, so the caller cannot draw it again.
            if (!bmp.isRecycled()) {
                // 回收Bitmap
                bmp.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, tempFile.getName());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver resolver = context.getContentResolver();
            Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // If the insert yields no Uri, the method returns and the file stays only in the
            // app-specific directory.
            if (insertUri == null) return;
            try {
                OutputStream os = resolver.openOutputStream(insertUri);
                FileInputStream fis = new FileInputStream(tempFile);
                FileUtils.copy(fis, os);
                fis.close();
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The scan completion callback does nothing, and the method returns without waiting
            // for the scan.
            MediaScannerConnection.scanFile(
                    context.getApplicationContext(),
                    new String[]{tempFile.getAbsolutePath()},
                    new String[]{"image/jpeg"},
                    (s, uri) -> {}
            );
        }
    }
}
