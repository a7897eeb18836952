package com.melbetor.android.library.widget.choosedialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows title and items in a plain list dialog and passes the picked index and text to a
 * callback.
 */
public class ChooseDialog {
	private Context context;
	private String title;
	private String[] datas;

	public DialogCallback callback;

	public ChooseDialog(Context context,String title,String[] datas) {
		this.context = context;
		this.title = title;
		this.datas = datas;
	}

	public void showDialog(DialogCallback dialogCallback) {
		this.callback = dialogCallback;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setItems(datas, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped item's position in datas, so datas[which] is its label.
				callback.getId(which, datas[which]);
			}
		});
		builder.show();
	}

	public interface DialogCallback {
		void getId(int id, String value);
	}
}
