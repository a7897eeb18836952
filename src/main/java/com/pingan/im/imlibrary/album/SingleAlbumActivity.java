/*
 * Shows a list of image URLs from the launch intent in a swipeable fragment, with a per-image
 * category row fed by a parallel PubImageBean list. onCreate calls afterViews, which binds the
 * row's views, reads both lists and hands them to showAlbum. showAlbum builds a
 * ScalableViewPagerFragment and swaps it into single_album_fl. The fragment's page callback keeps
 * currentItem on the visible image and refreshes the title, memo and select button. selectCategory
 * opens a picker whose reply rewrites the bean at currentItem, and onBackPressed returns the URLs
 * and posts the beans.
 */
package com.pingan.im.imlibrary.album;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.im.imlibrary.common.RouterPathConstants;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.im.imlibrary.album.bean.SecondCatBean;
import com.pingan.im.imlibrary.base.BaseHftNoTitleActivity;
import com.fenralia.im.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 这是一个展示多张大图的页面，
 */
@Route(path = RouterPathConstants.ROUTER_PATH_SINGLE_ALBUM)
public class SingleAlbumActivity extends BaseHftNoTitleActivity{
    /**
     * Tags the category picker launch so onActivityResult can match its reply.
     */
    private static final int REQUEST_CODE_SECONDHAND_SIGN_SELECT_CATEGORY = 0x6f;
    private ScalableViewPagerFragment mFragment;

    /**
     * Filled from the "type" extra; afterViews passes it into showAlbum's showPagerCount slot,
     * where a value above 0 turns on the page indicator.
     */
    int type = -1;// 有图片页码
    /**
     * Filled from the "id" extra; it lands in showAlbum's type parameter, where a value above 0
     * turns on the nav buttons.
     */
    int requestId;// 有导航按钮

    // 当前显示的图片在整个相册中所处的位置
    int currentItem;
    int mTotalNum = 0;// 整个相册的图片数

    // 图片URL
    ArrayList<String> mImageUrls;

    // 图片分类信息
    ArrayList<PubImageBean> imageList;

    int showSaveButton;

    /**
     * Width and height go into the fragment arguments unchanged; when inject runs, a missing extra
     * replaces this -1 with 0.
     */
    int width = -1;

    int height = -1;

    boolean isDisplayDeleteButton;

    boolean canEdit = false;//是否可以编辑

    TextView mSelectCategoryTitle;
    TextView momeInfo;
    TextView mSelectCategoryTv;
    RelativeLayout mSelectCategoryRl;




    @Override
    protected int getContentView() {
        return R.layout.activity_single_album;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        afterViews();
    }

    void afterViews() {
        mSelectCategoryTitle = (TextView)findViewById(R.id.select_category_title);
        momeInfo = (TextView)findViewById(R.id.mome_info);
        mSelectCategoryTv = (TextView) findViewById(R.id.select_category);
        mSelectCategoryRl = (RelativeLayout) findViewById(R.id.select_category_rl);
        if(mSelectCategoryTv != null)
        mSelectCategoryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory();
            }
        });
        mImageUrls = getIntent().getStringArrayListExtra("image_urls");
        imageList = getIntent().getParcelableArrayListExtra("imageindoorinfo");
        // With no bean list the whole category row is hidden; otherwise the row shows and the
        // select button follows canEdit.
        if (imageList == null || imageList.isEmpty()) {
            mSelectCategoryRl.setVisibility(View.GONE);
        }else{
            mSelectCategoryRl.setVisibility(View.VISIBLE);
            if(canEdit)
                mSelectCategoryTv.setVisibility(View.VISIBLE);
            else
                mSelectCategoryTv.setVisibility(View.GONE);

        }

        // Arguments are positional: requestId fills showAlbum's type slot and type fills
        // showPagerCount. For example, "id"=1 and "type"=0 give nav buttons but no page indicator.
        showAlbum(mImageUrls, currentItem, requestId, type, isDisplayDeleteButton, width, height, showSaveButton);
    }

    @Override
    public void onBackPressed() {

        // A non-null URL list yields RESULT_OK with the URLs under "file_path_key"; only in that
        // case is the bean list, with any category edits, posted on the default EventBus.
        if (mImageUrls != null) {

            Intent intent = new Intent();
            intent.putStringArrayListExtra("file_path_key", mImageUrls);
            EventBus.getDefault().post(new SignReservationbean(imageList));
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        // setResult comes before super.onBackPressed so the result is in place when the activity
        // finishes.
        super.onBackPressed();
    }

    /**
     * 显示相册
     */
    private void showAlbum(ArrayList<String> imageinfo, int position, int type, int showPagerCount, boolean isDisplayDeleteButton, int width, int height, int showsavebutton) {

        if (imageinfo != null && imageinfo.size() != 0) {
            mImageUrls = imageinfo;
        }

        // An empty or missing list shows a toast and closes the page without building the
        // fragment (which needs the list).
        if (mImageUrls == null || mImageUrls.size() == 0) {
            showToast(getString(R.string.warning_error_data));
            finish();
            return;
        }

        mFragment = buildFragment(mImageUrls, position, width, height, showsavebutton);

        if (type > 0) // 是否有导航按钮
        {
            mFragment.hasNav(true);
        } else {
            mFragment.hasNav(false);
        }

        if (showPagerCount > 0) // 是否显示页码 hasIndicator
        {
            mFragment.hasIndicator(true);
        } else {
            mFragment.hasIndicator(false);
        }

        mFragment.setDisplayDelete(isDisplayDeleteButton);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.single_album_fl, mFragment);
        // commit only schedules the transaction, so the fragment attaches, and its page listener
        // can fire, after showAlbum returns.
        ft.commit();
    }



    /**
     * buildFragment创建碎片Fragment
     */
    private ScalableViewPagerFragment buildFragment(ArrayList<String> imageinfo, int position, int width, int height, int showsavebutton) {
        ScalableViewPagerFragment fragment = new ScalableViewPagerFragment();
        Bundle args = new Bundle();

        //传入所有图像的URL和imageview图像大小
        args.putStringArrayList("image_urls", imageinfo);
        args.putInt("current_position", position);
        args.putInt("key_big_image_height", height);
        args.putInt("key_big_image_width", width);
        args.putParcelableArrayList("imageindoorinfo", imageList);

        fragment.setArguments(args);
        fragment.setDisplaySave(showsavebutton);
        // Setting currentItem here means a category pick made before any page change edits the
        // starting image.
        currentItem = position;


        // 为viewpager设置监听器,page滑动的时候调用
        fragment.setOnPagerIndexChangeListener(new ScalableViewPagerFragment.OnPagerIndexChangeListener() {
            @Override
            public void onPagerIndexChange(int page, int count) {
                // Example: page 3 of 5 gives currentItem 2, the index used into imageList here and
                // in onActivityResult.
                currentItem = page - 1;// 此处page是从1开始的
                // The URL list and the category list can differ in length. Pages past the end of
                // imageList have no category to edit, so they hide the category row.
                if (imageList != null && imageList.size() > currentItem) {
                    String categoryName = imageList.get(currentItem).getType_name();

                    if(TextUtils.isEmpty(categoryName)){
                        mSelectCategoryTitle.setVisibility(View.GONE);
                    }else{
                        mSelectCategoryTitle.setText(categoryName);
                        mSelectCategoryTitle.setVisibility(View.VISIBLE);
                    }
                    String momeInfo1 = imageList.get(currentItem).getMemo();
                    if(TextUtils.isEmpty(momeInfo1)){
                        momeInfo.setVisibility(View.GONE);
                    }else{
                        momeInfo.setText(momeInfo1);
                        momeInfo.setVisibility(View.VISIBLE);
                    }
                    // An image whose status equals ATTACHMENT_STATUS_PASS never shows the select
                    // button, whatever canEdit says.
                    if(imageList.get(currentItem).getAttachment_status() != PubImageBean.ATTACHMENT_STATUS_PASS && canEdit)
                        mSelectCategoryTv.setVisibility(View.VISIBLE);
                    else
                        mSelectCategoryTv.setVisibility(View.GONE);
                    // The row is hidden only when there is no category name and no button.
                    // Otherwise it is shown.
                    if(TextUtils.isEmpty(categoryName) && mSelectCategoryTv.getVisibility() == View.GONE)
                        mSelectCategoryRl.setVisibility(View.GONE);
                    else
                        mSelectCategoryRl.setVisibility(View.VISIBLE);
                } else {
                    mSelectCategoryRl.setVisibility(View.GONE);
                }
            }
        });

        return fragment;

    }

    void selectCategory() {
        // Launches the picker by route path for a result, tagged with the request code so
        // onActivityResult can match it.
        ARouter.getInstance().build("/view/signSelectCategory")
                .navigation(this, REQUEST_CODE_SECONDHAND_SIGN_SELECT_CATEGORY);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply carrying this request code and non-null data is handled; the chosen
        // SecondCatBean arrives in the "newadress" extra.
        if (requestCode == REQUEST_CODE_SECONDHAND_SIGN_SELECT_CATEGORY && data != null) {
            SecondCatBean cat = (SecondCatBean) data.getParcelableExtra("newadress");
            if (cat != null) {
                // The picked category goes to the bean of the page that was showing when the
                // picker opened. Its id fills both pic_type and img_type, and its desc fills both
                // type_name and attachment_type_name. Only the title is refreshed here; memo,
                // button and row update on the next page change.
                imageList.get(currentItem).setPic_type(cat.getId());
                imageList.get(currentItem).setImg_type(cat.getId());
                imageList.get(currentItem).setType_name(cat.getDesc());
                imageList.get(currentItem).setAttachment_type_name(cat.getDesc());
                mSelectCategoryTitle.setVisibility(View.VISIBLE);
                mSelectCategoryTitle.setText(cat.getDesc());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void setUrlData(ArrayList<String>imageinfo){
        mImageUrls = imageinfo;
    }

}
