/*
 * Switches the homework edit screen into edit mode when clicked. It hides the edit button and the
 * web view, shows the message editor, and fills the editor with the text from the homework's user
 * data. The fragment and edit data are captured at construction and read again on each click.
 */
package app.homework;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.synoza.ui.homework.HomeworkEditFragment;

public final class EditModeClickListener implements View.OnClickListener {
   public final HomeworkEditFragment fragment;
   public final HomeworkEditFragment.EditData data;

   public EditModeClickListener(HomeworkEditFragment fragment, HomeworkEditFragment.EditData data) {
      this.fragment = fragment;
      this.data = data;
   }

   @Override
   public final void onClick(View view) {
      HomeworkEditFragment fragment = this.fragment;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      HomeworkEditFragment.EditData data = this.data;
      Intrinsics.checkNotNullParameter(data, "$data");

      View buttonEdit = fragment.binding().buttonEditMessage;
      Intrinsics.checkNotNullExpressionValue(buttonEdit, "buttonEditMessage");
      // The value 8 is View.GONE and 0 is View.VISIBLE, so the two hidden views also give up their
      // layout space.
      buttonEdit.setVisibility(8);

      View webView = fragment.binding().webView;
      Intrinsics.checkNotNullExpressionValue(webView, "webView");
      webView.setVisibility(8);

      View editMessage = fragment.binding().editMessage;
      Intrinsics.checkNotNullExpressionValue(editMessage, "editMessage");
      editMessage.setVisibility(0);

      fragment.binding().editMessage.setText(data.getHomework().getUserData().getText());
   }
}
