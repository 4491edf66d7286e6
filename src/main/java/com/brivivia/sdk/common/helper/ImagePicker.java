/*
 * Picks an image from the gallery and optionally crops it, handing the resulting file path to a
 * FilePathCallback. openGallery first obtains a permission through PermissionManager, then on
 * success starts a pick with REQUEST_PICK. It asks for the image permission on Android 13 devices
 * whose app targets 13 or higher, and for the storage permission otherwise. The host activity must
 * forward its results to onActivityResult. That method either reports the picked path or, when
 * cropEnabled, starts a crop whose output file is kept in cropOutputFile and reported when the
 * REQUEST_CROP result arrives.
 */
package com.brivivia.sdk.common.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

import java.io.File;

/**
 * 描述：通用文件选择类，主要用于上传文件时进行图片选择与裁剪
 */
public class ImagePicker {

    // 选择后图片的路径保存回调
    public FilePathCallback callback;
    // 是否进行裁剪
    public boolean cropEnabled;
    // 裁剪文件
    public File cropOutputFile;

    public static final int MODE_SCOPED = 1;
    // 选择图片
    public static final int REQUEST_PICK = 2;
    // 裁切图片
    public static final int REQUEST_CROP = 3;

    public ImagePicker(boolean cropEnabled, FilePathCallback callback) {
        this.cropEnabled = cropEnabled;
        this.callback = callback;
    }

    /**
     * Returns false without a current activity. Otherwise it checks READ_MEDIA_IMAGES only when
     * both the device and the app target are at API 33 or above; a device on API 34 with target 31
     * checks WRITE_EXTERNAL_STORAGE instead.
     */
    public boolean hasImagePermission() {

        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity == null) {
            return false;
        }

        // 读写sd卡,拍照权限
        int targetSdkVersion = SdkUtils.getCurrentPackageInfo(activity).applicationInfo.targetSdkVersion;
        boolean isHighSdk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && targetSdkVersion >= Build.VERSION_CODES.TIRAMISU;
        boolean hasMustGranted;
        if (isHighSdk) {
            hasMustGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        } else {
            hasMustGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }

        return hasMustGranted;
    }

    public void openGallery() {

        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        boolean isHighSdk = false;
        if (activity != null) {
            int targetSdkVersion = SdkUtils.getCurrentPackageInfo(activity).applicationInfo.targetSdkVersion;
            isHighSdk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && targetSdkVersion >= Build.VERSION_CODES.TIRAMISU;
        }

        // 1 selects the image-permission request and 0 the storage one, mirroring the check in
        // hasImagePermission.
        final int finalModelSdk = isHighSdk ? 1 : 0;
        PermissionManager.PermissionCallback callback = new PermissionManager.PermissionCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // Runs after the permission result, using the activity captured when
                    // openGallery was called. A failure to start the picker, such as no app
                    // handling ACTION_PICK, is only printed.
                    try {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        activity.startActivityForResult(intent, REQUEST_PICK);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show("未得到相关权限，无法打开相册！");
                }
            }
        };
        if (finalModelSdk != 0) {
            PermissionManager.getInstance().requestImagePermission(callback);
        } else {
            PermissionManager.getInstance().requestStoragePermission(callback);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the callback is not called for them.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_PICK) {
            if (data != null) {
                if (cropEnabled) {
                    startCrop(data.getData());
                } else {
                    String filePath = null;
                    if (callback != null) {
                        if (data.getData() != null) {
                            filePath = data.getData().toString().startsWith("file://") ? data.getData().toString().substring(6) : SdkUtil.getPathFromUri(data.getData());
                        }
                        callback.onFilePicked(filePath);
                    }
                }
            }
        } else if (requestCode == REQUEST_CROP) {
            // The crop result intent is not read; the path comes from the file chosen in
            // startCrop, so this branch relies on startCrop having run on this instance.
            if (callback != null && cropOutputFile != null) {
                callback.onFilePicked(cropOutputFile.getAbsolutePath());
            }
        }
    }

    public void startCrop(Uri imageUri) {
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        try {
            // Requests a 1:1 crop scaled to 250 by 250 and written to a new file; with return-data
            // false the image is taken from the output file rather than the result extras.
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Lets the crop app read the picked content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);// 裁剪框比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 250);// 输出图片大小
            intent.putExtra("outputY", 250);
            intent.putExtra("return-data", false);
            // Assigned before launching so the REQUEST_CROP branch can report it; if creating the
            // file throws, the exception is printed and nothing is launched.
            cropOutputFile = SdkUtil.createImageFile();
            intent.putExtra("output", Uri.fromFile(cropOutputFile));
            activity.startActivityForResult(intent, REQUEST_CROP);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface FilePathCallback {
        void onFilePicked(String path);
    }

}
