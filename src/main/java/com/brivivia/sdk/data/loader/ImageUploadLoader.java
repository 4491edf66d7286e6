/*
 * Uploads local images and turns them into remote URLs. uploadImageFile sends one file as a
 * multipart form POST on command 833 and parses the reply as ImageInfo. compressAndUploadImage
 * first re-encodes the source as JPEG into a fixed temp file. uploadImageList walks a list in
 * order, keeps entries that already start with "http", uploads the rest and stops at the first
 * failure. UploadResult carries the outcome back to the caller.
 */
package com.brivivia.sdk.data.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brivivia.framework.utils.FileUtil;
import com.brivivia.framework.utils.ImageUtil;
import com.brivivia.sdk.common.entity.ImageInfo;
import com.brivivia.sdk.common.net.ApiRequest;
import com.brivivia.sdk.common.net.NetRequest;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.other.OtherRequestConfig;
import com.brivivia.sdk.common.utils.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageUploadLoader {

    /**
     * 上传图片文件
     */
    public static ResponseStore uploadImageFile(String imageFile) {
        ResponseStore result = null;
        File targetFile = new File(imageFile);
        String imgFileName = FileUtil.getFileName(targetFile.getAbsolutePath());
        // OkHttp reads a File body from disk only when the request is written, so the file must
        // still exist when send runs.
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse(FileUtil
                .getMimeType(targetFile.getAbsolutePath())), targetFile);

        // The file travels as the single form part named "file", labelled with the name taken from
        // its path.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", imgFileName, fileRequestBody)
                .build();

        ApiRequest apiRequest = OtherRequestConfig.createRemote()
                .usePost()
                .setCmd(833)
                .setBody(body)
                .build();

        // putType tells the response parser to turn the command 833 payload into ImageInfo.
        NetRequest request = new NetRequest.NetRequestBuilder().setApiRequest(apiRequest)
                .putType(833, ImageInfo.class)
                .build();
        result = request.send();

        return result;
    }

    /**
     * 压缩并上传图片
     */
    public static ResponseStore compressAndUploadImage(String srcPath) {
        // Every call writes to the same temp.jpg; uploadImageList encodes and uploads each image
        // before it encodes the next one.
        String targetPath = StoragePaths.imageDir + "temp.jpg";
        // srcPath is replaced by the path that encodeImage returns, and that path is what gets
        // uploaded.
        srcPath = ImageUtil.encodeImage(srcPath, targetPath, Bitmap.CompressFormat.JPEG, true);
        return uploadImageFile(srcPath);
    }

    public static UploadResult uploadImageList(List<String> fileUris) {
        // A null or empty input counts as success with a null URL list, not an empty one.
        if(fileUris == null || fileUris.size() == 0) {
            return UploadResult.success(null);
        }else{
            List<String> imageUrlList= new ArrayList<>();
            for(String imageUri:fileUris){
                // Blank entries are skipped silently, so the result list can be shorter than the
                // input.
                if(TextUtils.isEmpty(imageUri)){
                    continue;
                }
                // Entries starting with "http", which includes "https", are already remote and are
                // kept as they are, in their original position.
                if(imageUri.startsWith("http")){
                    imageUrlList.add(imageUri);
                    continue;
                }
                ResponseStore response = compressAndUploadImage(imageUri);
                if (response.hasSuccess()) {
                    ImageInfo imageInfo = (ImageInfo) response.getData();
                    // A successful reply with no big image URL is still a failure, and URLs from
                    // earlier uploads in this call are dropped.
                    if (imageInfo == null || TextUtils.isEmpty(imageInfo.getBigImageUrl())) {
                        return UploadResult.failure("上传图片异常");
                    } else {
                        imageUrlList.add(imageInfo.getBigImageUrl());
                    }
                } else {
                    return UploadResult.failure(response.getMessage());
                }
            }
            // URLs keep input order: a list of one remote URL followed by one local path gives
            // that remote URL followed by the uploaded URL for the path.
            return UploadResult.success(imageUrlList);
        }
    }

    /**
     * success and message start as false and empty. failure leaves imageUrls null, and success
     * leaves message empty.
     */
    public static class UploadResult {

        public boolean success = false;
        public String message = "";
        public List<String> imageUrls = null;

        /**
         * The factories set only the fields for their outcome, so callers check success before
         * reading either message or imageUrls.
         */
        public static UploadResult failure(String message) {
            UploadResult result= new UploadResult();
            result.success = false;
            result.message = message;
            return result;
        }

        public static UploadResult success(List<String> imageUrls) {
            UploadResult result= new UploadResult();
            result.success = true;
            result.imageUrls = imageUrls;
            return result;
        }
    }

}
