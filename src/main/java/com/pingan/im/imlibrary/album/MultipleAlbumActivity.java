/*
 * Lets the user pick several images from MediaStore in a grid, then compresses them and returns
 * their paths. init reads the optional maxNum limit, loads paths through getData and sets up
 * MultipleAlbumAdpter. Adapter check events and the preview screen's results both end in
 * checkSubmitState, which refreshes the remaining-count label. The right title button runs
 * complete, which shows a loading dialog, compresses each chosen path with the inherited
 * compressImage, and finishes with RESULT_OK and the list under file_path_key. Both the title back
 * action and the system back key finish with RESULT_CANCELED.
 */
package com.pingan.im.imlibrary.album;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.im.imlibrary.common.RouterPathConstants;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenralia.im.R;
import com.melbetor.android.library.util.DevUtil;

import io.reactivex.BackpressureStrategy;
import com.alibaba.android.arouter.launcher.ARouter;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 多图选择
 */

@Route(path = RouterPathConstants.ROUTER_PATH_MULTIPLE_ALBUM)
public class MultipleAlbumActivity extends BaseHftImageActivity
		implements MultipleAlbumAdpter.OnItemCheckedListener {

	/**
	 * Request code for the full-screen preview; its reply carries updated choice flags.
	 */
	public static final int IMAGE_REQUESTCODE = 150;
	public static final String MAX_SELECTED_NUM_KEY = "maxNum";
	private static final String[] IMAGE_TYPE =
			{"jpg", "jpeg", "png", "bmp", "gif"};
	/**
	 * Extension whitelist; matching is case-sensitive, so PHOTO.JPG is not accepted. The preview
	 * (PhotoMultipleAlbumActivity) filters with the same test so its pages line up with the grid.
	 */
	private static final List<String> mImageTypes = Arrays.asList(IMAGE_TYPE);
	/** 本次最大可选张数 */
	private int maxSelect = -1;
	/** 图册选择的容器 */
	GridView gridView;
	private MultipleAlbumAdpter multipleAlbumAdpter;

	/**
	 * Each chosen path is compressed in turn and its new absolute path emitted. accept collects
	 * the paths in order, and the completion callback closes the dialog and returns the list.
	 * BackpressureStrategy.BUFFER keeps every emitted path until it is consumed.
	 */
	void complete() {
		showLoadingProgress(R.string.mul_album_compress, new String[] { "compressBitmap" });
		final ArrayList<String> filePaths = new ArrayList<>();
		Flowable.create(new FlowableOnSubscribe<String>() {
			@Override
			public void subscribe(@NonNull FlowableEmitter<String> e) {
				for (String path : multipleAlbumAdpter.getChoosePhtoto()) {
					e.onNext(compressImage(path,
							COMPRESS_MIN_WIDTH, COMPRESS_MIN_HEIGHT, IMAGE_COMPRESS_SIZE_DEFAULT).getAbsolutePath());
				}
				e.onComplete();
			}
		},BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(String s) {
						filePaths.add(s);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						DevUtil.v("eva", throwable.getMessage());
						closeLoadingProgress();
					}
				}, new Action() {
					@Override
					public void run() {
						closeLoadingProgress();
						jumpBack(filePaths);
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void backUpLevel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void titleRightClick() {
		complete();
	}

	private void init() {
		gridView = (GridView) findViewById(R.id.multiple_gv);
		mRight.setText("完成");
		List<String> mData = getData();
		//从intent获取最大值
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			maxSelect = extras.getInt(MAX_SELECTED_NUM_KEY, -1);
		}
		// Without a maxNum extra every image may be picked (a limit of -1 refused every pick).
		if (maxSelect < 0 && mData != null) {
			maxSelect = mData.size();
		}
		if (mData != null) {
			multipleAlbumAdpter = new MultipleAlbumAdpter(mData, this, maxSelect);
			multipleAlbumAdpter.registerListener(this);
			gridView.setAdapter(multipleAlbumAdpter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The preview gets the current choice and invalid-image flags in a Bundle,
					// along with the keys maxSelected, selectedNum and currentItem. A RESULT_OK
					// reply for IMAGE_REQUESTCODE is handled in handleImageData.
					Bundle bundle = new Bundle();
					bundle.putBooleanArray("choiceArray", multipleAlbumAdpter.getIsChoice());
					bundle.putBooleanArray("invalidImgArray", multipleAlbumAdpter.getmInvalidImg());
					ARouter.getInstance().build("/view/phoneMultipleAlbum").withInt("maxSelected", maxSelect)
							.withInt("selectedNum", multipleAlbumAdpter.getChooseNum()).withInt("currentItem", position).withBundle("bundle", bundle).navigation(MultipleAlbumActivity.this, IMAGE_REQUESTCODE);
				}
			});
			checkSubmitState();
		}

	}

	void jumpBack(ArrayList<String> strings) {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("file_path_key", strings);
		setResult(RESULT_OK, intent);
		finish();
	}

	private List<String> getData() {
		List<String> strings = new ArrayList<>();
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = null;
		String filePath;
		try {
			ContentResolver contentResolver = this.getContentResolver();
			// Only _ID and DATA are requested, with no selection or sort order. Rows are read from
			// last to first, so the list runs in reverse of the provider's order.
			cursor = contentResolver.query(uri, new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToLast()) {
				do {
					filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					DevUtil.v("Eva", "path = " + filePath);
					// Rows with an empty path or a non-image extension are skipped.
					if (!TextUtils.isEmpty(filePath) && isImage(filePath)) {
						strings.add(filePath);
					}
				} while (cursor.moveToPrevious());
			}
		} catch (Exception e) {
			// A query failure is printed and the paths collected so far are returned; the cursor
			// is closed in every case.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return strings;
	}

	static boolean isImage(String path) {
		// The last dot-separated segment is taken as the extension, so /a/b.photo.png gives png. A
		// path with no dot gives the whole path, which matches only if it equals a listed type.
		String[] split = path.split("\\.");
		if (split.length > 0) {
			String imageType = split[split.length - 1];
			return mImageTypes.contains(imageType);
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		backUpLevel();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base handler runs first; it acts only on the camera request code.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case IMAGE_REQUESTCODE:
					handleImageData(data);
					break;

				default:
					break;
			}
		}
	}

	private void handleImageData(Intent data) {
		if (data != null) {
			// The preview's flags replace the adapter's, and the label is refreshed even when no
			// data came back.
			boolean[] itemChoices = data.getBooleanArrayExtra("isChoiced");
			multipleAlbumAdpter.setIsChoice(itemChoices);
		}
		checkSubmitState();
	}

	@Override
	public void onItemChecked(boolean isChecked, int choices) {
		checkSubmitState();
	}

	private void checkSubmitState() {
		// Remaining count is maxSelect minus the current picks: a limit of 9 with 3 chosen shows
		// 可选择6张.
		tvPageLabel.setText("可选择" + (maxSelect - multipleAlbumAdpter.getChooseNum()) + "张");
	}

	@Override
	protected String getPageLabel() {
		// Initial label before any picks, built from the raw limit.
		return "可选择" + maxSelect + "张";
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_mul_album;
	}

}
