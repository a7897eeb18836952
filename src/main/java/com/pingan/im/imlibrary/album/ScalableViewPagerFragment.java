/*
 * Shows a list of images in a zoomable pager under a title bar with back, a page label and a
 * right-hand button. That button deletes the current image or, in save mode, saves it to the
 * gallery. onCreateView looks up the views and calls initView. initView reads the PubImageBean
 * list from the activity intent and the URLs, start page and image size from the fragment
 * arguments, then wires up the pager, indicator and page listener. The right button's visibility
 * follows the attachment status of the bean at the current page, via controlDeleteButtonShow.
 * mImageUrls and imageList are index-aligned, and delete removes the same index from both. hasNav,
 * hasIndicator, setDisplayDelete and setDisplaySave only take effect if called before the view is
 * created.
 */
package com.pingan.im.imlibrary.album;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.common.BaseActivity;
import com.fenralia.im.R;
import com.melbetor.android.library.util.FileUtil;
import com.melbetor.android.library.widget.imageviewpager.EndlessCircleIndicator;
import com.melbetor.android.library.widget.photoview.PhotoViewAttacher;
import com.pingan.im.imlibrary.common.Keys;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ScalableViewPagerFragment extends Fragment implements View.OnClickListener, PhotoViewAttacher.OnPhotoTapListener {

    /**
     * Keys under which the fragment arguments carry the URL list and the 0-based start page.
     */
    public final static String ARGS_KEY_IMAGE_URLS = "image_urls";
    public final static String ARGS_KEY_CURRENT_POS = "current_position";

    private TextView tvBack;
    private TextView tvPageLabel;
    private TextView tvRight;
    private EndlessCircleIndicator circleIndicator;
    private NewZoomInOutViewPager scalableViewPager;
    private RelativeLayout rlTitle;

    private OnPagerIndexChangeListener mOnPagerIndexChangeListener;
    private PhotoViewAttacher.OnPhotoTapListener mOnPhotoTapListener;

    /**
     * Only read in initView and onPhotoTap, so they must be set before onCreateView.
     */
    private boolean hasNavigator = true;
    private boolean hasIndicator = true;


    // 是否显示删除按钮
    private boolean isDisplayDelete = false;
    //保存按钮不展示
    private int saveButtonDisplay = 0;
    /**
     * Shrunk in place on delete and handed back to SingleAlbumActivity through setUrlData.
     */
    private ArrayList<String> mImageUrls;

    private Activity activity;

    /**
     * Comes from the intent extra "imageindoorinfo" and may be null. Entries line up with
     * mImageUrls by index.
     */
    private ArrayList<PubImageBean> imageList;
    private SaveImage mSaveImage;//图片保存帮助类

    /**
     * Attachment status codes compared in controlDeleteButtonShow. A status of -1 is handled
     * separately there and leaves the button unchanged.
     */
    public static final int ATTACHMENT_STATUS_UNKOWN = 0;
    public static final int ATTACHMENT_STATUS_SUCCESS = 1;
    public static final int ATTACHMENT_STATUS_ERROR = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater , @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scalable_view_pager, null);
        // Cached here because initView and the save callback use this Activity.
        activity = getActivity();
        tvBack = (TextView) view.findViewById(R.id.title_back_tv);
        tvBack.setOnClickListener(this);
        tvPageLabel = (TextView) view.findViewById(R.id.title_pagelabel_tv);
        tvRight = (TextView) view.findViewById(R.id.right_tv);
        tvRight.setOnClickListener(this);
        rlTitle = (RelativeLayout) view.findViewById(R.id.title_rl);
        scalableViewPager = (NewZoomInOutViewPager) view.findViewById(R.id.scalable_view_pager);
        circleIndicator = (EndlessCircleIndicator) view.findViewById(R.id.scalable_view_pager_circle_indicator);
        initView();
        return view;
    }


    private void initBack(){
        tvBack.setText(R.string.ic_back);
    }
    @SuppressWarnings("unchecked")
    private void initView() {

        imageList = activity.getIntent().getParcelableArrayListExtra(
                "imageindoorinfo");

        initBack();
        // Save mode is checked afterwards and wins. It relabels the button and shows it even when
        // delete is off.
        if (isDisplayDelete) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("删除");
        } else {
            tvRight.setVisibility(View.GONE);
        }
        if (saveButtonDisplay == Keys.SHOW_SAVE_BUTTON){
            tvRight.setText(R.string.ic_save_button);
            tvRight.setVisibility(View.VISIBLE);
        }
        mSaveImage = new SaveImage(getActivity());

        if (hasNavigator) {
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            rlTitle.setVisibility(View.GONE);
        }

        // getArguments must be non-null. A missing position key gives page 0.
        int pos = getArguments().getInt(ARGS_KEY_CURRENT_POS);
        mImageUrls = getArguments().getStringArrayList(ARGS_KEY_IMAGE_URLS);
        if (mImageUrls != null) {
            scalableViewPager.setData(mImageUrls,
                    R.drawable.default_img, this, tvPageLabel);
        }

        // The value under "key_big_image_height" ends up in setImag_height, and the one under
        // "key_big_image_width" in setImag_width. A missing key gives 0.
        int d_ShowImg_W = getArguments().getInt(
                "key_big_image_height");
        int d_ShowImg_H = getArguments().getInt(
                "key_big_image_width");

        scalableViewPager.setImag_height(d_ShowImg_W);
        scalableViewPager.setImag_width(d_ShowImg_H);

        if (hasIndicator) {
            // The indicator gets one dot per URL.
            initIndicator(mImageUrls.size(), scalableViewPager);
        }
        // This listener receives a 1-based position, matching onActivityCreated, so one is
        // subtracted to index imageList. The button is only updated while an outside listener is
        // registered.
        scalableViewPager.setOnPagerIndexChangeListener(new NewZoomInOutViewPager.OnPagerIndexChangeListener() {
            @Override
            public void onPagerIndexChange(int position, int count) {
                if (null != mOnPagerIndexChangeListener) {
                    mOnPagerIndexChangeListener.onPagerIndexChange(position,
                            count);
                    controlDeleteButtonShow(position - 1);
                }
            }
        });
        // 在最后调用，覆盖页面的滑动事件

        scalableViewPager.setCurrentItem(pos);

        // Here pos is already 0-based, so no adjustment is needed.
        controlDeleteButtonShow(pos);
        // When the start page is the last one, the pager's own onPageSelected is invoked directly
        // with pos. For example, pos 2 with three URLs takes this path.
        if (pos + 1 == mImageUrls.size()) {

            scalableViewPager.getOnPageChangeListener().onPageSelected(pos);
        }

    }


    /**
     * The position is a 0-based index into imageList. Status -1 leaves the button as it is. Any
     * status other than error or unknown hides the button. Save mode, or any status other than
     * success, shows it again. So for error or unknown the button ends up visible. A page past the
     * end of imageList, which can be shorter than the URL list, leaves the button as it is too.
     */
    public void controlDeleteButtonShow(int position) {
        if (imageList != null && position >= imageList.size()) {
            return;
        }

        if (imageList != null) {
            if ((imageList.get(position).getAttachment_status())
                    == -1) {
                return;
            }
        }
        // For example, status 1 (success) on a delete page hides the button at the next step. The
        // final check then re-shows it only in save mode.
        if (imageList != null) {
            if (imageList.get(position).getAttachment_status()
                    != ATTACHMENT_STATUS_ERROR  && imageList.get(position).getAttachment_status()
                    != ATTACHMENT_STATUS_UNKOWN ) {
                tvRight.setVisibility(View.GONE);
            }
        }
        // && binds tighter than ||, so this reads: save mode, or a list present whose current
        // status is not success.
        if (saveButtonDisplay == Keys.SHOW_SAVE_BUTTON || imageList != null
                && !(imageList.get(position).getAttachment_status()
                        == ATTACHMENT_STATUS_SUCCESS)) {
            tvRight.setVisibility(View.VISIBLE);
        }

    }



    /**
     * 下一张
     */
    public void next() {
        // Moves forward one page and stops at the last page without wrapping. previous likewise
        // stops at page 0.
        int c = scalableViewPager.getCurrentItem();
        c++;
        if (c < scalableViewPager.getCount()) {
            scalableViewPager.setCurrentItem(c);
        }
    }

    /**
     * 上一张
     */
    public void previous() {
        int c = scalableViewPager.getCurrentItem();

        c--;
        if (c >= 0) {
            scalableViewPager.setCurrentItem(c);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reports the starting page 1-based. The listener has to be registered before the activity
        // is created to get this first call.
        if (mOnPagerIndexChangeListener != null) {
            mOnPagerIndexChangeListener.onPagerIndexChange(
                    scalableViewPager.getCurrentItem() + 1,
                    scalableViewPager.getCount());
        }
    }

    public void setOnPagerIndexChangeListener(OnPagerIndexChangeListener mOnPagerIndexChangeListener) {
        this.mOnPagerIndexChangeListener = mOnPagerIndexChangeListener;
    }

    /**
     * After the indicator attaches to the pager, the pager's page-change listener, if any, is
     * handed to the indicator as well.
     */
    private void initIndicator(int count, ZoomInOrZoomOutViewPager mPager) {
        circleIndicator.setCount(count);
        circleIndicator.setViewPager(mPager);
        ViewPager.OnPageChangeListener pageChangeListener = mPager.getOnPageChangeListener();
        if (pageChangeListener != null) {
            circleIndicator.setOnPageChangeListener(pageChangeListener);
        }
    }

    public void hasNav(boolean has) {
        this.hasNavigator = has;
    }

    public void hasIndicator(boolean has) {
        this.hasIndicator = has;
    }

    public boolean isDisplayDelete() {
        return isDisplayDelete;
    }

    public void setDisplayDelete(boolean isDisplayDelete) {
        this.isDisplayDelete = isDisplayDelete;
    }

    public int isDisplaySave() {
        return saveButtonDisplay;
    }

    public void setDisplaySave(int saveButtonDisplay) {
        this.saveButtonDisplay = saveButtonDisplay;
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener mOnPhotoTapListener) {
        this.mOnPhotoTapListener = mOnPhotoTapListener;
    }

    public interface OnPagerIndexChangeListener {
        void onPagerIndexChange(int position, int count);
    }

    /**
     * Only plays a fade. The caller sets the final visibility right after, so the view ends in
     * that state once the animation stops.
     */
    private void startAlphaAnim(View v, float start, float end, long duration) {
        Animation anim = new AlphaAnimation(start, end);
        anim.setDuration(duration);

        v.startAnimation(anim);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {

        // Each tap toggles the title bar with a 300 ms fade. INVISIBLE keeps its layout space. The
        // tap is also forwarded to any outside listener.
        if (hasNavigator) {
            if (rlTitle.getVisibility() == View.VISIBLE) {
                startAlphaAnim(rlTitle, 1.0f, 0.0f, 300);
                rlTitle.setVisibility(View.INVISIBLE);

            } else {

                startAlphaAnim(rlTitle, 0.0f, 1.0f, 300);
                rlTitle.setVisibility(View.VISIBLE);
            }

        }

        if (mOnPhotoTapListener != null) {
            mOnPhotoTapListener.onPhotoTap(view, x, y);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back_tv) {
            this.getActivity().onBackPressed();

        } else if (id == R.id.right_tv) {
            // The right button always lands in deleteImg, which switches to saving when in save
            // mode.
            deleteImg();
        }

    }

    /**
     * 返回当前页索引
     *
     * @return
     */
    public int getCurrentItem() {
        return scalableViewPager.getCurrentItem();
    }

    /**
     * 获取当前显示的图片路径
     *
     * @return
     */
    public String getCurrentImagePath() {
        // Returns null when there are no URLs. Otherwise it returns the URL at the pager's current
        // index.
        if (mImageUrls != null && !mImageUrls.isEmpty()) {
            return mImageUrls.get(scalableViewPager.getCurrentItem());
        }
        return null;
    }

    private void deleteImg() {
        // In save mode the right button saves the current image and shows no confirmation dialog.
        if (saveButtonDisplay == Keys.SHOW_SAVE_BUTTON){
            saveImage();
            return;
        }
        ((SingleAlbumActivity) getActivity())
                .showWarningDialog("提示", "确定删除该照片吗?",
                        new View.OnClickListener() {
                            // Runs only after the user confirms. The null listener passed for the
                            // dialog's other action leaves it without a callback of its own.
                            @Override
                            public void onClick(View v) {
                                if (scalableViewPager != null) {

                                    // The pager is unbound before the lists shrink, then rebound
                                    // to the shortened list. For example, deleting index 2 of 3
                                    // leaves two URLs and asks for page 2 again.
                                    int currentIndex = scalableViewPager.getCurrentItem();
                                    scalableViewPager.setAdapter(null);
                                    // The URL is treated as a local file path, and that file is
                                    // deleted from storage.
                                    FileUtil.deleteFile(mImageUrls.get(currentIndex));
                                    mImageUrls.remove(currentIndex);
                                    if (imageList != null) {
                                        imageList.remove(currentIndex);
                                    }
                                    scalableViewPager.setData(mImageUrls,
                                            R.drawable.default_img, ScalableViewPagerFragment.this, tvPageLabel);
                                    scalableViewPager.setCurrentItem(currentIndex);

                                    if (mImageUrls.size() == 0 && hasNavigator) {

                                        startAlphaAnim(rlTitle, 0.0f, 1.0f, 300);
                                        rlTitle.setVisibility(View.VISIBLE);
                                        tvRight.setVisibility(View.GONE);
                                    }
                                }

                                // Pushes the shortened URL list back to the hosting activity.
                                SingleAlbumActivity activity = (SingleAlbumActivity) getActivity();
                                if (activity != null) {
                                    activity.setUrlData(mImageUrls);
                                }

                                // Once the last image is removed, the fragment leaves by pressing
                                // back.
                                if (mImageUrls.size() == 0) {// 无新拍摄图片时返回上页
                                    (ScalableViewPagerFragment.this.getActivity()).onBackPressed();
                                }
                            }
                        }, null);

    }

    /**
     * 保存照片到手机
     */
    private void saveImage() {
        // The file is saved on an io-scheduler thread and the outcome is shown on the main thread.
        // Errors are reported as a failed save.
        Flowable.just(mImageUrls.get(scalableViewPager.getCurrentItem())).map(new Function<String,Boolean>() {
            @Override
            public Boolean apply(@io.reactivex.annotations.NonNull String attachment) throws Exception {
                // Uses the cached activity as the Context. A false result means the image could
                // not be loaded or written.
                return mSaveImage.saveFile(activity,attachment);
            }


        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            // The toast text depends on whether saveFile reported success.
            @Override
            public void accept(@io.reactivex.annotations.NonNull Boolean saved) throws Exception {
                ((BaseActivity) getActivity()).showToast(saved ? "保存成功" : "该图片为无效图片,无法保存!");
            }
        }, new Consumer<Throwable>() {
            // Any exception thrown during the save ends here and shows the same message as a false
            // result.
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                ((BaseActivity) getActivity()).showToast("该图片为无效图片,无法保存!");
            }
        });
    }

}
