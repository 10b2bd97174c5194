/*
 * Applies a check-all toggle to every training branch in the dialog's adapter, then passes the
 * selected branches to the adapter's selection listener. When the dialog's updating flag is set,
 * the flag is cleared and the event is otherwise ignored, so each time the flag is set, exactly
 * one change is skipped.
 */
package app.trainings.ui;

import android.widget.CompoundButton;

import common.FragmentBindingUtils;

import kotlin.jvm.internal.Intrinsics;

import com.synoza.models.trainings.TrainingsBranch;

import java.util.ArrayList;

public final class BranchCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final StartTrainingDialog fragment;

   public BranchCheckListener(StartTrainingDialog fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      StartTrainingDialog fragment = this.fragment;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      int index = 0;
      if (fragment.isUpdatingCheckAll()) {
         fragment.setUpdatingCheckAll(false);
      } else {
         BranchAdapter adapter = fragment.getBranchesAdapter();
         for (Object item : adapter.getItems()) {
            int next = index + 1;
            // index overflowed
            if (index < 0) {
               FragmentBindingUtils.throwIndexOverflow();
               throw null;
            }
            TrainingsBranch branch = (TrainingsBranch) item;
            // Only branches whose state differs are updated; with three branches, one of them
            // already checked, checking all calls applySelection twice.
            if (branch.getSelected() != isChecked) {
               branch.setSelected(isChecked);
               adapter.applySelection(index, branch);
            }
            index = next;
         }

         ArrayList selected = adapter.getSelectedBranches();
         // The listener runs even when no branch changed.
         adapter.getSelectionListener().invoke(selected);
      }
   }
}
