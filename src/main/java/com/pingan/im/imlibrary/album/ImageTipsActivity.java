/*
 * Shows a swipeable set of tip images with a page counter in the title. init takes drawable
 * resource IDs from the images_Tps_data extra. When that list is absent or empty it uses the six
 * built-in TIPS_IMAGES instead. Each resource's raw bytes are copied to cacheDir/img/tips<i>.jpg
 * and paired with an inflated ImageView. ViewsAdapter decodes a page's cached file when the page
 * is created and recycles its bitmap when the page is destroyed. lists and tipsCachePath must stay
 * index-aligned because the adapter reads both by position.
 */
package com.pingan.im.imlibrary.album;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.im.imlibrary.common.RouterPathConstants;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pingan.im.imlibrary.base.BaseHftTitleActivity;
import com.fenralia.im.R;
import com.melbetor.android.library.helper.ImageHelper;
import com.melbetor.android.library.helper.imageloader.depend.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@Route(path = RouterPathConstants.ROUTER_PATH_IMAGE_TIPS)
public class ImageTipsActivity extends BaseHftTitleActivity {

    /**
     * Default tips, used when the caller passes no list; instantiateItem also uses them as the
     * fallback source in that case.
     */
    private static final int[] TIPS_IMAGES = {R.drawable.tips1, R.drawable.tips2, R.drawable.tips3, R.drawable.tips4, R.drawable.tips5, R.drawable.tips6};
    private List<View> lists = new ArrayList<View>();
    private ViewPager mViewPager;
    /**
     * Holds the cached file path for each entry of lists, at the same index.
     */
    private ArrayList<String> tipsCachePath = new ArrayList<>();
    /**
     * Null or empty means the defaults are in use; instantiateItem tests this again to choose its
     * fallback drawable.
     */
    ArrayList<Integer> mImgTips;

    @Override
    protected String getPageLabel() {
        return "";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_imagetips_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        init();
    }

    private void init() {
        mImgTips = getIntent().getExtras().getIntegerArrayList("images_Tps_data");
        ImageHelper mImageHelper = ImageHelper.getInstance(this);
        if(mImgTips == null || mImgTips.size() == 0){
            for (int i = 0; i < TIPS_IMAGES.length; i++) {
                ImageView view = (ImageView) getLayoutInflater().inflate(R.layout.tips_image_layout, null);

                // A view is added only after its file path is returned, so a resource that fails
                // here drops out of both lists together and the pager shows one page fewer.
                try {
                    String path = saveToFile(TIPS_IMAGES[i],mImageHelper,i);
                    tipsCachePath.add(path);
                    lists.add(view);
                } catch (Exception e) {

                }

            }
        }else{
            lists.clear();
            tipsCachePath.clear();
            for (int i = 0; i < mImgTips.size(); i++) {
                ImageView view = (ImageView) getLayoutInflater().inflate(R.layout.tips_image_layout, null);

                try {
                    String path = saveToFile(mImgTips.get(i),mImageHelper,i);
                    tipsCachePath.add(path);
                    lists.add(view);
                } catch (Exception e) {

                }

            }
        }
    	
        // The counter starts at page 1 of the number of saved pages; onPageSelected keeps it
        // current.
        tvPageLabel.setText("1/" + lists.size());
        mViewPager.setAdapter(new ViewsAdapter(lists));
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int pos) {
            tvPageLabel.setText((pos + 1) + "/" + lists.size());
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
    
    
    /**
     * The file name depends only on num, so each launch overwrites tips0.jpg, tips1.jpg and so on
     * in the img folder that compressed photos also use. If the file already exists createNewFile
     * returns false, which is ignored because the output stream truncates the file anyway.
     */
    private String saveToFile(int resId,ImageHelper mImageHelper,int num) throws IOException {
       InputStream is = this.getResources().openRawResource(resId);  
		String aPath = getImageCheDir(ImageTipsActivity.this)+"tips"+num+".jpg";
       File file = new File(aPath);  
       File dir = file.getParentFile();  
       if (dir != null) {  
           dir.mkdirs();  
       }  
       file.createNewFile();  
       inputStreamToFile(is,file);  
	   return aPath;  
	}

	public String getImageCheDir(Context context) {
		return Utils.getCacheDir(context) + File.separator + "img" + File.separator;
	}
    
    /**
     * Copies in 8 KB chunks until read returns -1. Any exception is printed and not rethrown, so
     * saveToFile returns the path even if the copy stopped partway.
     */
    public void inputStreamToFile(InputStream input, File file) {  
       OutputStream output = null;
       try {
           int size = 8 * 1024;  
           output = new FileOutputStream(file);  
           byte[] buf = new byte[size];  
           int i = 0;  
           while ((i = input.read(buf, 0, size)) != -1)  
           {  
               output.write(buf, 0, i);  
           }  
           output.close();  
           input.close();
       } catch (Exception e) {  
           e.printStackTrace();  
           if (output != null) {
               try {
                   output.close();
               } catch (IOException ignored) {
               }
           }
       }
   
    }

    public class ViewsAdapter extends PagerAdapter {

        private List<View> mViews;

        public ViewsAdapter(List<View> views) {
            this.mViews = views;
        }

        /**
         * Removes the page and recycles the bitmap instantiateItem decoded for it, kept as the
         * view's tag; a drawable from the resources is shared, so it is not recycled.
         * instantiateItem decodes afresh each time, so a page scrolled back into range gets a new
         * bitmap.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews.get(position));
            if (mViews.get(position) instanceof ImageView) {
                Bitmap bitmap = (Bitmap) mViews.get(position).getTag();
                if (null != bitmap) {
                    bitmap.recycle();
                }
            }
        }

        @Override
        public int getCount() {
            // Same as mViews.size(); the empty check yields 0 either way.
            return mViews.isEmpty() ? 0 : mViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so comparing identity is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_4444 stores two bytes per pixel instead of four, halving each page's memory at
            // the cost of color depth.
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
            Bitmap bitmap = BitmapFactory.decodeFile(tipsCachePath.get(position), options);
            mViews.get(position).setTag(bitmap);
            if (bitmap != null) {

                ((ImageView) mViews.get(position)).setImageBitmap(bitmap);
            } else {
               // If the cached file cannot be decoded, the page loads the drawable resource
               // directly, picking the source array by the same test init used.
               if(mImgTips == null || mImgTips.size() == 0){
                   ((ImageView) mViews.get(position)).setImageDrawable(getResources().getDrawable(TIPS_IMAGES[position]));
               }else{
                   ((ImageView) mViews.get(position)).setImageDrawable(getResources().getDrawable(mImgTips.get(position)));
               }
            }
            container.addView(mViews.get(position));
            return mViews.get(position);
        }
    }
	
}
