/*
 * Lets the user pick a city from a server-supplied list grouped by pinyin initial, with a
 * located-city row on top. loadCityList fetches the list and, when it is non-empty, starts
 * location; its onComplete then calls bindCityList, which builds, sorts and shows the rows and
 * fills the side bar. Location results go through updateLocatedItem, which rewrites row 0 of the
 * current list, so the located row comes out right whichever of the two finishes first. A pick is
 * saved to CityPrefs, announced with a CITY_REFRESH EventBus post and returned as a CityBean
 * result.
 */
package com.fenralia.qdzs.business.cityselect;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.im.imlibrary.util.PinyinUtils;
import com.fenralia.common.BaseActivity;
import com.fenralia.common.holder.TextHolder;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.user.UserInfo;
import com.fenralia.common.util.CityPrefs;
import com.fenralia.network.NetworkError;
import com.fenralia.qdzs.LoginActivity;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.GetCityListRequest;
import com.fenralia.qdzs.api.http.GetCityListResponse;
import com.fenralia.qdzs.location.BaiduLocationBean;
import com.fenralia.qdzs.location.BaiduLocationFailedBean;
import com.fenralia.qdzs.location.BaiduLocationHelper;
import com.fenralia.qdzs.widget.CityComparator;
import com.fenralia.qdzs.widget.SideBar;
import com.fenralia.qdzs.widget.TouchListenListView;
import com.fenralia.qdzs.widget.TouchListenListView.ListTouchListener;
import com.fenralia.qdzs.widget.iconfont.IconFontTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CitySelectActivity extends BaseActivity implements ListTouchListener {

  private CityListAdapter cityAdapter;
  private List<CityItem> cityItems;
  private List<GetCityListResponse.DataBean.ListBean> cities;

  private CityComparator cityComparator;
  /**
   * Starts at -1 so the first onScroll call always differs from it and sets the floating header.
   */
  private int lastFirstVisible = -1;
  private int selectedCityId;
  /**
   * Empty until location reports; while it stays empty buildCityItems shows the locating
   * placeholder instead.
   */
  private String locatedCity = "";
  /**
   * Stays 0 until the located name matches a list entry; the row-0 click handler treats id 0 as
   * not selectable.
   */
  private int locatedCityId = 0;
  private IconFontTextView backButton;
  private TextView titleView;
  private TextView catalogView;
  private TextView dialogText;
  private SideBar sideBar;
  private TouchListenListView listView;
  private LinearLayout titleLayout;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read before initViews, because the adapter is created with this id to mark the current city.
    if(!TextUtils.isEmpty(UserInfo.cityId)) {
      selectedCityId = Integer.parseInt(UserInfo.cityId);
    }
    setContentView(R.layout.activity_city_select);
    initViews();
    loadCityList();
  }

  private void initViews() {
    backButton = (IconFontTextView)findViewById(R.id.back);
    titleView = (TextView) findViewById(R.id.title);
    catalogView = (TextView)findViewById(R.id.title_layout_catalog);
    dialogText = (TextView) findViewById(R.id.dialog);
    sideBar = (SideBar) findViewById(R.id.sidrbar);
    listView = (TouchListenListView) findViewById(R.id.main_listview);
    titleLayout = (LinearLayout) findViewById(R.id.title_layout);

    titleView.setText("选择城市");
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finishWithDefaultCity();
      }
    });

    sideBar.setTextView(dialogText);
    cityComparator = new CityComparator();
    sideBar.setOnTouchingLetterChangedListener(new SideBar.LetterChangedListener() {
      @Override
      public void onTouchingLetterChanged(String s) {
        // Jumps to the first row with the touched letter; -1 means no row has it, so the list
        // stays where it is.
        int position = cityAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
          listView.setSelection(position);
        }
      }
    });
    // Starts empty so updateLocatedItem and the scroll listener see no rows until bindCityList
    // hands the adapter a built list.
    cityItems = new ArrayList<>();
    listView.setListener(this);
    cityAdapter = new CityListAdapter(this, cityItems, selectedCityId);
    listView.setAdapter(cityAdapter);
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView absListView, int i) {

      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (cityItems == null || cityItems.size() <= 0) {
          return;
        }
        // Sections are char codes of the initials, e.g. "B" gives 66; nextSecPosition is the first
        // row of the section holding the next row.
        int section = getSectionForPosition(firstVisibleItem);
        int nextSection = getSectionForPosition(firstVisibleItem + 1);
        int nextSecPosition = getPositionForSection(+nextSection);
        if (firstVisibleItem != lastFirstVisible) {
          ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
              .getLayoutParams();
          params.topMargin = 0;
          titleLayout.setLayoutParams(params);
          // The header shows the initial of the section holding the first visible row, and rows
          // with "#" are labelled as the current location.
          if (cityItems.get(getPositionForSection(section)).getPinyinInitial().equals("#")) {
            catalogView.setText("当前定位");
          } else {
            catalogView.setText(cityItems.get(getPositionForSection(section)).getPinyinInitial());
          }
        }
        // 下一分组到达顶部时，将悬浮标题向上推出
        if (nextSecPosition == firstVisibleItem + 1) {
          View childView = view.getChildAt(0);
          if (childView != null) {
            int titleHeight = titleLayout.getHeight();
            int bottom = childView.getBottom();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                .getLayoutParams();
            // Example: a header 40 px high with the first row's bottom at 25 px gives topMargin
            // -15, sliding the header 15 px up so the next section's heading seems to push it out.
            if (bottom < titleHeight) {
              float pushedDistance = bottom - titleHeight;
              params.topMargin = (int) pushedDistance;
              titleLayout.setLayoutParams(params);
            } else {
              // Resets only when the margin is off, so plain scrolling does not request a new
              // layout each time.
              if (params.topMargin != 0) {
                params.topMargin = 0;
                titleLayout.setLayoutParams(params);
              }
            }
          }
        }
        lastFirstVisible = firstVisibleItem;
      }
    });
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Row 0 with id 0 is a pending, failed or unmatched location; only an unmatched real city
        // name gets the "not opened" toast, and nothing is picked.
        if (i == 0 && cityItems.get(i).getCityId() == 0) {
          if (!cityItems.get(i).getCityName().equals("定位失败") && !cityItems.get(i).getCityName().equals("定位中...")) {
            showToast("该城市权限未开通");
          }
          return;
        }
        view.findViewById(R.id.item_city_checked).setVisibility(View.VISIBLE);
        selectedCityId = cityItems.get(i).getCityId();
        // Saves the pick, notifies EventBus listeners and returns the city as a CityBean with
        // RESULT_OK before closing.
        CityPrefs.saveCity(CitySelectActivity.this, selectedCityId, cityItems.get(i).getCityName());
        EventBus.getDefault().post(new TextHolder("CITY_REFRESH", selectedCityId));
        CityBean cb = new CityBean();
        cb.setiCodeID(selectedCityId);
        cb.setsName(cityItems.get(i).getCityName());
        Intent intent = new Intent();
        intent.putExtra("city", cb);
        setResult(RESULT_OK, intent);
        finish();
      }
    });
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back runs the same default-city path as the back button and is consumed here.
    if (KeyEvent.KEYCODE_BACK == keyCode) {
      finishWithDefaultCity();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  /**
   * When rows exist but CityPrefs holds city id 0, saves the row at index 1, the first after row
   * 0, and posts CITY_REFRESH so a city is set on return. It finishes without setResult, so the
   * caller gets RESULT_CANCELED.
   */
  private void finishWithDefaultCity() {
    if (cityItems.size() > 0 && CityPrefs.getCityId(CitySelectActivity.this) == 0) {
      selectedCityId = cityItems.get(1).getCityId();
      String city = cityItems.get(1).getCityName();
      CityPrefs.saveCity(CitySelectActivity.this, selectedCityId, city);
      EventBus.getDefault().post(new TextHolder("CITY_REFRESH", selectedCityId));
    }
    CitySelectActivity.this.finish();
  }

  private void loadCityList() {
    // Location starts only after a non-empty list arrives, since applyLocatedCity matches against
    // cities. onComplete binds whatever was stored, so a failed or empty fetch ends in the empty
    // state.
    getRequest(new GetCityListRequest(), GetCityListResponse.class, new ApiCallback<GetCityListResponse>(this) {
      @Override
      public void onDataSuccess(GetCityListResponse dataBody) {
        super.onDataSuccess(dataBody);
        if (dataBody.getData().getList() != null && dataBody.getData().getList().size() > 0) {
          cities = dataBody.getData().getList();
          locateCity();
        }
      }

      @Override
      public void onFail(NetworkError error) {
        super.onFail(error);
      }

      @Override
      public void handleError(GetCityListResponse dataBody) {
        super.handleError(dataBody);
      }

      @Override
      public void onComplete() {
        super.onComplete();
        bindCityList();
      }
    });
  }

  private void bindCityList() {
    // Skips binding if the activity is already closing when the request completes.
    if (isFinishing()) return;
    if (cities == null || cities.size() == 0) {
      showEmptyView();
      // Confirm opens the login screen; cancel closes the dialog and this screen.
      showCustomDialog("", "当前账号城市列表为空，是否退出该账号", "确定", "取消",
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              CitySelectActivity.this.startActivity(new Intent().setClass(CitySelectActivity.this, LoginActivity.class));
              closeCustomDialog();
            }
          }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              closeCustomDialog();
              CitySelectActivity.this.finish();
            }
          },
          false);
      return;
    }
    // Picks up any location that arrived earlier through locatedCity and locatedCityId.
    cityItems = buildCityItems(locatedCity, cities);
    Collections.sort(cityItems, cityComparator);
    // Side-bar letters come from every row except index 0, one entry per row with repeats kept;
    // e.g. 5 rows give 4 entries.
    String[] sections = new String[cityItems.size() - 1];
    for (int index = 1; index < cityItems.size(); index++) {
      sections[index - 1] = cityItems.get(index).getPinyinInitial();
    }
    sideBar.setData(sections);
    cityAdapter.setCities(cityItems);
  }

  private void showEmptyView() {
    findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
    ((TextView)findViewById(R.id.msg_tip1)).setText("暂无数据");
    findViewById(R.id.im_no_data_empty).setBackgroundResource(R.drawable.city_no_result);
  }

  /**
   * Row 0 is the located city or the locating placeholder, with initial "#". Each server city then
   * gets the upper-cased first letter of its pinyin: "beijing" gives "B", an empty pinyin gives
   * "Z", and a start that is not a letter, such as "1", gives "#".
   */
  private List<CityItem> buildCityItems(String located, List<GetCityListResponse.DataBean.ListBean> CPiCityList) {
    List<CityItem> cityItems = new ArrayList<>();
    if (!"".equals(located)) {
      CityItem cityItem = new CityItem();
      cityItem.setCityId(locatedCityId);
      cityItem.setCityName(located);
      cityItem.setPinyinInitial("#");
      cityItem.setItemType(1);
      cityItems.add(cityItem);
    } else {
      CityItem cityItem = new CityItem();
      cityItem.setCityName("定位中...");
      cityItem.setCityId(locatedCityId);
      cityItem.setPinyinInitial("#");
      cityItem.setItemType(1);
      cityItems.add(cityItem);
    }
    if (CPiCityList != null && CPiCityList.size() > 0) {
      PinyinUtils.initDictionary(getApplicationContext());
      GetCityListResponse.DataBean.ListBean dis;
      for (int i = 0; i < CPiCityList.size(); ++i) {
        dis = CPiCityList.get(i);
        CityItem cityItem = new CityItem();
        cityItem.setCityId(dis.getCityId());
        cityItem.setCityName(dis.getCityName());
        String pinyin = dis.getCityPinyin();
        String cityDis;
        if (!TextUtils.isEmpty(pinyin)) {
          cityDis = pinyin.substring(0, 1).toUpperCase();
        } else {
          cityDis = "Z";
        }
        if (cityDis.matches("[A-Z]")) {
          cityItem.setPinyinInitial(cityDis.toUpperCase());
        } else {
          cityItem.setPinyinInitial("#");
        }
        cityItems.add(cityItem);
      }
    }
    return cityItems;
  }

  /**
   * Returns the char code of the row's initial, e.g. "S" gives 83, in the form
   * getPositionForSection compares against.
   */
  public int getSectionForPosition(int position) {
    return cityItems.get(position).getPinyinInitial().charAt(0);
  }

  /**
   * Scans linearly for the first row whose upper-cased initial starts with that char; returns -1
   * when no row does.
   */
  public int getPositionForSection(int section) {
    for (int i = 0; i < cityItems.size(); i++) {
      String sortStr = cityItems.get(i).getPinyinInitial().toUpperCase();
      char firstChar = sortStr.charAt(0);
      if (firstChar == section) {
        return i;
      }
    }
    return -1;
  }

  /**
   * A null result, an empty city name or a failure all write the failure text into row 0.
   */
  private void locateCity() {
    new BaiduLocationHelper().getLocation(this, new BaiduLocationHelper.GPSLocationCallback() {
      @Override
      public void success(BaiduLocationBean baiduLocationBean) {
        if (baiduLocationBean == null || TextUtils.isEmpty(baiduLocationBean.city)) {
          locatedCity = "定位失败";
          updateLocatedItem();
          return;
        }
        applyLocatedCity(baiduLocationBean.city);
      }

      @Override
      public void failed(BaiduLocationFailedBean failedBean) {
        locatedCity = "定位失败";
        updateLocatedItem();
      }
    });
  }

  /**
   * Matches a list name exactly or with "市" appended, e.g. located "杭州" matches "杭州市", then takes
   * the list's own name and id. With no match the raw name is shown, but locatedCityId keeps its
   * earlier value.
   */
  private void applyLocatedCity(String cityName) {
    locatedCity = cityName;
    for (GetCityListResponse.DataBean.ListBean cpci : cities) {
      if (cpci.getCityName().equals(cityName) || (cityName + "市").equals(cpci.getCityName())) {
        locatedCity = cpci.getCityName();
        locatedCityId = cpci.getCityId();
        updateLocatedItem();
      }
    }
    updateLocatedItem();
  }

  /**
   * Returns while the list is still empty, before bindCityList runs; buildCityItems then reads the
   * fields instead. Otherwise rewrites whichever row sits at index 0, re-sorts, and refreshes the
   * adapter and header.
   */
  private void updateLocatedItem() {
    if (isFinishing() || cityItems == null || cityItems.size() <= 0) {
      return;
    }
    CityItem item = cityItems.get(0);
    item.setCityName(locatedCity);
    item.setCityId(locatedCityId);
    item.setPinyinInitial("#");
    item.setItemType(1);
    // 再次排序
    Collections.sort(cityItems, cityComparator);
    cityAdapter.setCities(cityItems);
    catalogView.setText("当前定位城市");
    titleLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onTouchDown(float x, float y) {

  }

  @Override
  public void onTouchUp(float x, float y) {

  }
}
