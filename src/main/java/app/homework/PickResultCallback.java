/*
 * Copies the contents of a barcode scan result into the fragment's QR code input. When the
 * contents are null, it shows a short "Cancelled" toast instead.
 */
package app.homework;

import android.widget.Toast;

import app.result.ResultCallback;
import kotlin.jvm.internal.Intrinsics;

import com.synoza.ui.homework.HomeworkEditFragment;

import com.journeyapps.barcodescanner.ScanIntentResult;

public final class PickResultCallback implements ResultCallback {
   public final HomeworkEditFragment fragment;

   public PickResultCallback(HomeworkEditFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onResult(Object result) {
      ScanIntentResult pick = (ScanIntentResult) result;
      HomeworkEditFragment fragment = this.fragment;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(pick, "result");

      String text = pick.getContents();
      if (text == null) {
         // A duration of 0 is Toast.LENGTH_SHORT.
         Toast.makeText(fragment.requireContext(), "Cancelled", 0).show();
      } else {
         fragment.binding().qrCodeInput.setText(text);
      }
   }
}
