/*
 * Shows a BottomSheetListDialog for a list and wraps the caller's listener, so picking an item or
 * pressing the other button forwards the event and then dismisses the sheet, while row binding is
 * forwarded unchanged.
 */
package com.fenralia.qdzs.business.sheet;

import android.content.Context;
import android.view.View;

import com.fenralia.qdzs.R;

import java.util.List;

public class BottomSheetHelper {
  /**
   * Same as showListWithOptions with the other button left visible.
   */
  public static <T>void showList(Context context, List<T> list, final BottomSheetListDialog.SheetListener<T> listener, int itemLayout) {
    showListWithOptions(context, list, listener, itemLayout, true);
  }

  public static <T>void showListWithOptions(Context context, List<T> list, final BottomSheetListDialog.SheetListener<T> listener, int itemLayout, boolean addOthers) {
    final BottomSheetListDialog<T> dialog = new BottomSheetListDialog<>(context, R.style.Dialog_NoTitle, list, itemLayout);
    // Hides the other button when the caller wants only the list rows and cancel.
    if (!addOthers) {
      dialog.getOtherButton().setVisibility(View.GONE);
    }
    dialog.setListener(new BottomSheetListDialog.SheetListener<T>() {
      @Override
      public void onItemClick2(int position, View view) {
        listener.onItemClick2(position, view);
        dialog.dismiss();
      }

      @Override
      public void onOtherClick(View view) {
        listener.onOtherClick(view);
        dialog.dismiss();
      }

      @Override
      public void onItemBind(View view, T t) {
        listener.onItemBind(view, t);
      }
    });
    if (!dialog.isShowing()) {
      dialog.show();
    }
  }
}
