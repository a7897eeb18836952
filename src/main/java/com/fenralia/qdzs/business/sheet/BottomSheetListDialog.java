/*
 * Bottom sheet showing a list whose rows are inflated from a layout the caller gives, plus cancel
 * and other buttons. setupViews wires the adapter, the buttons and item clicks to one
 * SheetListener that arrives later through setListener. Row binding and the other button call it
 * with no null check, so it has to be set before the sheet is shown.
 */
package com.fenralia.qdzs.business.sheet;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.qdzs.R;

import java.util.List;

public class BottomSheetListDialog<T> extends BottomSheetDialog {
  private ListView listView;
  private View contentView;
  private List<T> items;
  private int itemLayout;
  private SheetListener listener;
  private SheetItemAdapter adapter;

  public BottomSheetListDialog(@NonNull Context context, int theme, List<T> items, int itemLayout) {
    super(context, theme);
    this.items = items;
    this.itemLayout = itemLayout;
    setupViews(context);
  }

  private void setupViews(Context mContext) {
    // Touching outside the sheet dismisses it, as the cancel button does.
    setCanceledOnTouchOutside(true);
    contentView = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_list, null);
    listView = (ListView) contentView.findViewById(R.id.bottom_sheet_list_view);
    contentView.findViewById(R.id.sheet_cancel_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
    contentView.findViewById(R.id.sheet_other_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        listener.onOtherClick(view);
      }
    });
    // The adapter is built with itemLayout, so the constructor has to store it before calling
    // setupViews.
    adapter = new SheetItemAdapter(mContext, itemLayout, items);

    adapter.setBinder(new ItemBinder<T>() {
      @Override
      public void bindItem(View view, T object) {
        listener.onItemBind(view, object);
      }
    });
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Item clicks pass the list position and the row view to the listener.
        if (listener != null) {
          listener.onItemClick2(i, view);
        }
      }
    });
    setContentView(contentView);
  }

  /**
   * Looked up from the inflated content on each call, so callers can hide or relabel the button.
   */
  public TextView getOtherButton() {
    return (TextView) contentView.findViewById(R.id.sheet_other_btn);
  }

  public void setListener(SheetListener listener) {
    this.listener = listener;
  }

  public class SheetItemAdapter extends ArrayAdapter {
    private ItemBinder binder;
    private int layoutRes;

    public SheetItemAdapter(Context context, int resource, List<T> objects) {
      super(context, resource, objects);
      layoutRes = resource;
    }

    /**
     * Each row is a new LinearLayout with the item layout inflated into it; the binder receives
     * this wrapper, so it has to find its child views from there.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      T data = (T) getItem(position);
      LinearLayout itemView = new LinearLayout(getContext());
      LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      vi.inflate(layoutRes, itemView, true);
      binder.bindItem(itemView, data);
      return itemView;
    }

    public void setBinder(ItemBinder binder) {
      this.binder = binder;
    }
  }

  public interface SheetListener<T> {
    void onItemClick2(int position, View view);
    void onOtherClick(View view);
    void onItemBind(View view, T data);
  }

  interface ItemBinder<K> {
    void bindItem(View itemView, K data);
  }
}
