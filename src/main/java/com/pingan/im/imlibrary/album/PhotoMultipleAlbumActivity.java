/*
 * Full-screen preview of the device's gallery images, where the user toggles the chosen flag of
 * the image on screen. The choice and invalid flag arrays arrive in the injected bundle, images
 * are queried from MediaStore, and a ScalableViewPagerFragment shows them and reports page changes
 * back so the checkbox icon follows the current image. The title shows the chosen count over the
 * maximum. Leaving through the title bar back action or the back key returns the choice array as
 * "isChoiced" with RESULT_OK. Both flag arrays are indexed by the same positions as the queried
 * list, so they must describe the same images in the same order.
 */
package com.pingan.im.imlibrary.album;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.im.imlibrary.common.RouterPathConstants;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.im.imlibrary.base.BaseHftTitleActivity;
import com.fenralia.im.R;
import com.melbetor.android.library.util.DevUtil;
import com.melbetor.android.library.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = RouterPathConstants.ROUTER_PATH_PHONE_MULTIPLE_ALBUM)
public class PhotoMultipleAlbumActivity extends BaseHftTitleActivity implements ScalableViewPagerFragment.OnPagerIndexChangeListener {
    int mMaxSelected;
    int mSelectedNum;
    int mCurrentItem;
    Bundle bundle;
    LinearLayout mChooseLl;
    ImageView mPhotoCheckBox;
    FrameLayout mImageContainer;
    private ScalableViewPagerFragment mFragment;
    ArrayList<String> mPicUrls;
    /**
     * Edited in place and handed back to the caller on exit.
     */
    boolean[] mChoiceArray;
    boolean[] mInvalidImgArray;

    @Override
    protected int getContentView() {
        return R.layout.activity_photo_multiple_album;
    }

    @Override
    protected String getPageLabel() {
        // Uses the count passed in the intent; later label updates set tvPageLabel directly.
        return mSelectedNum + "/" + mMaxSelected;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        init();
    }

    void init() {
        // bundle must be non-null and hold both arrays; their lengths are not checked against the
        // queried list.
        mChoiceArray = bundle.getBooleanArray("choiceArray");
        mInvalidImgArray = bundle.getBooleanArray("invalidImgArray");
        mChooseLl = (LinearLayout) findViewById(R.id.choose_ll);
        mPhotoCheckBox = (ImageView) findViewById(R.id.photo_checkbox);
        mImageContainer = (FrameLayout) findViewById(R.id.image_container);
        if (null != mChooseLl) {
            mChooseLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseLlClicked();
                }
            });
        }

        // getData builds an ArrayList, so this cast holds.
        mPicUrls = (ArrayList<String>) getData();
        mFragment = buildFragment(mPicUrls, mCurrentItem, UIUtil.getWindowWidth(this), UIUtil
                .getWindowHeight(this));
        mFragment.hasNav(false);
        mFragment.hasIndicator(false);
        // Registered before the transaction is committed.
        mFragment.setOnPagerIndexChangeListener(this);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.image_container, mFragment);
        ft.commit();
        // The initial label trusts selectedNum from the intent instead of counting mChoiceArray.
        tvPageLabel.setText(mSelectedNum + "/" + mMaxSelected);
    }

    @Override
    public void onPagerIndexChange(int page, int count) {
        // page is 1-based; a page of 0 or less is ignored and leaves mCurrentItem unchanged.
        int currentItem = page - 1;
        if (currentItem >= 0) {
            mCurrentItem = currentItem;
            // A page beyond the length of mChoiceArray throws ArrayIndexOutOfBoundsException.
            if (mChoiceArray[mCurrentItem]) {
                mPhotoCheckBox.setImageResource(R.drawable.choiced);
            } else {
                mPhotoCheckBox.setImageResource(R.drawable.not_choiced);
            }
        }
    }

    /**
     * Packs the list, start position and window size into the fragment's arguments under these
     * keys.
     */
    private ScalableViewPagerFragment buildFragment(ArrayList<String> picUrls, int curPos,
                                                    int winWidth, int winHight) {
        ScalableViewPagerFragment detailFragment = new ScalableViewPagerFragment();

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image_urls", picUrls);
        bundle.putInt("current_position", curPos);
        bundle.putInt("key_big_image_height", winHight);
        bundle.putInt("key_big_image_width", winWidth);
        detailFragment.setArguments(bundle);

        return detailFragment;
    }

    /**
     * Follows the same rule as the grid: an invalid image is refused, otherwise the flag is
     * toggled and reverted if the count exceeds the limit. With a maximum of 3 and 3 chosen,
     * choosing a fourth gives 4 > 3, so it reverts with a toast.
     */
    void chooseLlClicked() {
        if (mInvalidImgArray[mCurrentItem]) {
            showToast("请选择有效图片");
        } else {
            if (mChoiceArray[mCurrentItem]) {
                mChoiceArray[mCurrentItem] = false;
                mPhotoCheckBox.setImageResource(R.drawable.not_choiced);
            } else {
                mChoiceArray[mCurrentItem] = true;
                mPhotoCheckBox.setImageResource(R.drawable.choiced);
            }

            int count = selectedCount();
            if (count > mMaxSelected) {
                showToast(getString(R.string.hose_type_image_tips_photo, mMaxSelected));
                mChoiceArray[mCurrentItem] = false;
                mPhotoCheckBox.setImageResource(R.drawable.not_choiced);
            }
            // Recounted after any revert, so the label never shows more than the maximum when the
            // flags started within it.
            tvPageLabel.setText(selectedCount() + "/" + mMaxSelected);
        }
    }

    /**
     * Linear scan, run up to twice per tap.
     */
    private int selectedCount() {
        int count = 0;
        for (int index = 0; index < mChoiceArray.length; index++) {
            if (mChoiceArray[index])
                count = count + 1;
        }
        return count;
    }


    /**
     * Returns the same result as the back key in onKeyDown.
     */
    @Override
    public void backUpLevel() {
        Intent lIntent = new Intent();
        lIntent.putExtra("isChoiced", mChoiceArray);
        setResult(RESULT_OK, lIntent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here; every other key goes to the base class.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent lIntent = new Intent();
            lIntent.putExtra("isChoiced", mChoiceArray);
            setResult(RESULT_OK, lIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Walks the cursor from the last row to the first, so the newest entries come first. Rows with
     * an empty path or a non-image extension are skipped, as in the grid whose choice flags index
     * this list (it listed every row, so the flags matched the wrong pages). On any error the list gathered so far is returned and the cursor
     * is still closed.
     */
    private List<String> getData() {
        List<String> picUrls = new ArrayList<String>();

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor mCursor = null;
        String[] imageColumns = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA
        };

        try {
            // With no selection and a null sort order, the row order is left to the provider.
            mCursor = getContentResolver().query(mImageUri, imageColumns, null, null, null);

            // moveToLast returns false for an empty cursor, so the list stays empty.
            if (mCursor != null && mCursor.moveToLast()) {
                do {
                    String imagePath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images
                            .Media.DATA));
                    DevUtil.v("Eva", "path = " + imagePath);
                    if (!TextUtils.isEmpty(imagePath) && MultipleAlbumActivity.isImage(imagePath)) {
                        picUrls.add(imagePath);
                    }
                } while (mCursor.moveToPrevious());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }

        return picUrls;
    }
}
