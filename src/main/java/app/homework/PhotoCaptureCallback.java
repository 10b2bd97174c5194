/*
 * Handles a boolean result. When the result is true, it asks the fragment for a new image file and
 * stores it in photoFile before launching. It then starts photoLauncher with a FileProvider
 * content URI for that file.
 */
package app.homework;

import android.net.Uri;

import androidx.core.content.FileProvider;

import app.result.ResultCallback;
import kotlin.jvm.internal.Intrinsics;

import com.synoza.ui.homework.HomeworkEditFragment;

import java.io.File;

public final class PhotoCaptureCallback implements ResultCallback {
   public final HomeworkEditFragment fragment;

   public PhotoCaptureCallback(HomeworkEditFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onResult(Object result) {
      boolean granted = (Boolean) result;
      HomeworkEditFragment fragment = this.fragment;
      Intrinsics.checkNotNullParameter(fragment, "this$0");

      if (granted) {
         File file = fragment.createImageFile();
         fragment.photoFile = file;

         // The authority must match a FileProvider declared for the app, or getUriForFile throws
         // IllegalArgumentException.
         Uri uri = FileProvider.getUriForFile(fragment.requireContext(), "com.diya.pochatok.fileprovider", file);

         fragment.photoLauncher.launch(uri);
      }
   }
}
