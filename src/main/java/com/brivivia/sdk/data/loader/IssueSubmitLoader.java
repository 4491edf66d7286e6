/*
 * Submits a feedback issue with optional images. submitIssue runs on TaskRunner and first uploads
 * the images through uploadImages. If any upload fails, it stops with that error. Otherwise it
 * sends the contact, content, type and image URLs, as a JSON array string, on command 807. It then
 * posts either ok or the error message to ISSUE_SUBMIT_EVENT.
 */
package com.brivivia.sdk.data.loader;

import android.text.TextUtils;

import com.brivivia.sdk.common.entity.ImageInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ApiRequest;
import com.brivivia.sdk.common.net.NetRequest;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.other.OtherRequestConfig;
import com.brivivia.sdk.common.net.template.NetTemplateSender;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class IssueSubmitLoader {

    public static final String ISSUE_SUBMIT_EVENT = "SDKISSUEDL_BUS_TARGET_SUBMIT_ISSUE";

    public static void submitIssue(final String issueType, final String contactInfo, final String content,
                                   final List<String> uploadImages) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // Images are uploaded before the issue request, so a failed image never leads to a
                // submitted issue.
                ImageUploadLoader.UploadResult uploadResult = uploadImages(uploadImages);
                if (!uploadResult.success) {
                    NetTemplateSender.sendErrorMsg(ISSUE_SUBMIT_EVENT, uploadResult.message);
                    return;
                }
                // With no images, imageUrls is null, and JSONArray treats a null collection as
                // empty, so imagelist is sent as "[]".
                JSONArray imageArray = new JSONArray(uploadResult.imageUrls);
                String imageJsonStr = imageArray.toString();
                // No parse type is registered for 807, so only the reply's success flag and
                // message are used.
                ApiRequest request = OtherRequestConfig.createRemote()
                        .useGet()
                        .setCmd(807)
                        .putParam("contact", contactInfo)
                        .putParam("content", content)
                        .putParam("imagelist", imageJsonStr)
                        .putParam("type", issueType)
                        .build();
                ResponseStore response = new NetRequest.NetRequestBuilder().setApiRequest(request).build().send();
                if (response.hasSuccess()) {
                    NetTemplateSender.sendOk(ISSUE_SUBMIT_EVENT);
                } else {
                    NetTemplateSender.sendErrorMsg(ISSUE_SUBMIT_EVENT, response.getMessage());
                }
            }
        });
    }

    /**
     * Unlike ImageUploadLoader.uploadImageList, every entry is compressed and uploaded with no
     * skipping of blank or "http" entries. Any exception becomes a failure result instead of
     * escaping.
     */
    public static ImageUploadLoader.UploadResult uploadImages(List<String> fileUris) {
        if(fileUris == null || fileUris.isEmpty()
                ) {
            return ImageUploadLoader.UploadResult.success(null);
        }else{
            List<String> imageUrlList= new ArrayList<>();
            for(String uri:fileUris){
                try{
                    ResponseStore response = ImageUploadLoader.compressAndUploadImage(uri);
                    if (response.hasSuccess()) {
                        ImageInfo imageInfo = (ImageInfo) response.getData();
                        if (imageInfo == null || TextUtils.isEmpty(imageInfo.getBigImageUrl())) {
                            return ImageUploadLoader.UploadResult.failure("上传图片异常");
                        } else {
                            imageUrlList.add(imageInfo.getBigImageUrl());
                        }
                    } else {
                        return ImageUploadLoader.UploadResult.failure(response.getMessage());
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    return ImageUploadLoader.UploadResult.failure("上传图片异常");
                }
            }
            // Uploaded URLs are in input order; three local paths give three URLs only if all
            // three uploads succeed.
            return ImageUploadLoader.UploadResult.success(imageUrlList);
        }
    }

}
