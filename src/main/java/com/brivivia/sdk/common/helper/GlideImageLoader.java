/*
 * Builds a Glide request by reflection: with(context), load(url), then placeholder, error and
 * override only when their arguments are positive, and finally into the ImageView.
 */
package com.brivivia.sdk.common.helper;

import android.content.Context;
import android.widget.ImageView;

public class GlideImageLoader {

   // Loads the image through Glide via reflection, so Glide stays an optional dependency.
   public static boolean loadImage(ImageView imageView, int placeholderRes, int errorRes, String url, int width, int height) {
      if (imageView == null) {
         return false;
      } else {
         try {
            // If the class is absent the lookup throws and the catch returns false, letting
            // callers fall back.
            Class glideClass = Class.forName("com.brivivia.glide.Glide");
            Object requestManager = glideClass.getMethod("with", new Class[]{Context.class}).invoke((Object)null, imageView.getContext());
            Object request = requestManager.getClass().getMethod("load", new Class[]{String.class}).invoke(requestManager, url);
            if (placeholderRes > 0) {
               // Each step reassigns request to the builder it returns; the next method is looked
               // up on that object's runtime class with primitive int parameters.
               request = request.getClass().getMethod("placeholder", new Class[]{Integer.TYPE}).invoke(request, placeholderRes);
            }

            if (errorRes > 0) {
               request = request.getClass().getMethod("error", new Class[]{Integer.TYPE}).invoke(request, errorRes);
            }

            if (width > 0 && height > 0) {
               request = request.getClass().getMethod("override", new Class[]{Integer.TYPE, Integer.TYPE}).invoke(request, width, height);
            }

            request.getClass().getMethod("into", new Class[]{ImageView.class}).invoke(request, imageView);
            // True only means the request was handed over; the image itself loads later.
            return true;
         } catch (Exception e) {
            return false;
         }
      }
   }
}
