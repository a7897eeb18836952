/*
 * Feeds the home screen's RecyclerView with four fixed rows (business entries, records, no-contact
 * counts, a tab title) followed by one row per follow-count entry. setData copies a
 * HomePageResponse.DataBean into fields. getItemViewType maps each position to a layout type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder switches on the same
 * position to fill it. Each bind method sets click listeners that log a StatUtil event and then
 * open a screen, either by ARouter path or by Intent. The position table in getItemViewType and
 * the position switch in onBindViewHolder must stay in step, because binding casts the holder by
 * position alone.
 */
package com.fenralia.qdzs.business.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenralia.common.stat.StatUtil;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.api.http.HomePageResponse;
import com.fenralia.qdzs.base.H5Activity;
import com.fenralia.qdzs.business.store.StoreListActivity;
import com.fenralia.qdzs.business.telephonefollowup.TelephoneFollowUpActivity;
import com.fenralia.qdzs.business.visitlist.StoreVisitListActivity;

import java.util.HashMap;
import java.util.List;

public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Holds the H5 URLs for the record row; while it is null, or a URL is empty, the matching tap
     * only logs its event.
     */
    private HomePageResponse.DataBean.AUrlBean urlBean;
    /**
     * Counts shown on the no-contact row, where a count of zero is drawn as a dash.
     */
    private int noContactAgentNum;
    private int noContactStoreNum;
    private int noContactCompanyNum;
    /**
     * Entries for rows from position 4 on; null keeps the list at the four fixed rows.
     */
    private List<HomePageResponse.DataBean.AFollowCountListBean> followCountList;
    private HomePageResponse.DataBean.ADateTypeBean dateType;
    /**
     * Passed as data_type when a store-type count opens StoreVisitListActivity; both are 0 when
     * the response has no date type.
     */
    private int monthType;
    private int weekType;

    /**
     * Binds data at once; data must not be null because setData reads from it directly.
     */
    public HomePageAdapter(Context context, HomePageResponse.DataBean data) {
        this.context = context;
        setData(data);
    }

    /**
     * Leaves every field at its default, so until setData runs the list has four rows, the
     * no-contact counts show as dashes and record taps open nothing.
     */
    public HomePageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all bound state from one response but does not notify the RecyclerView, so the
     * caller must trigger a refresh for rows to redraw.
     */
    public void setData(HomePageResponse.DataBean data) {
        this.urlBean = data.getAUrl();
        noContactAgentNum = data.getINoContactAgentNum();
        noContactCompanyNum = data.getINoContactCompanyNum();
        noContactStoreNum = data.getINoContactStoreNum();
        followCountList = data.getAFollowCountList();
        this.dateType = data.getADateType();
        this.monthType = (this.dateType==null)?0:this.dateType.getIMonthType();
        this.weekType = (this.dateType==null)?0:this.dateType.getIWeekType();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past 3 are follow-count rows, hence the default of 4; the type numbers don't
        // follow position order, e.g. position 2 (no-contact row) yields type 0.
        int type = 4;
        switch (position) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 0;
                break;
            case 3:
                type = 3;
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView = null;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(context).inflate(R.layout.home_item_no_contact, parent, false);
                holder = new NoContactViewHolder(itemView);
                break;
            case 1:
                itemView = LayoutInflater.from(context).inflate(R.layout.home_item_business, parent, false);
                holder = new BusinessViewHolder(itemView);
                break;
            case 2:
                itemView = LayoutInflater.from(context).inflate(R.layout.home_item_record, parent, false);
                holder = new RecordViewHolder(itemView);
                break;
            case 3:
                itemView = LayoutInflater.from(context).inflate(R.layout.home_item_tab_title, parent, false);
                holder = new TabTitleViewHolder(itemView);
                break;
            case 4:
                itemView = LayoutInflater.from(context).inflate(R.layout.home_item_tab_list, parent, false);
                holder = new FollowCountViewHolder(itemView);
                break;
            default:
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (position) {
            case 0:
                bindBusinessViewHolder((BusinessViewHolder) holder);
                break;
            case 1:
                bindRecordViewHolder((RecordViewHolder) holder);
                break;
            case 2:
                bindNoContactViewHolder((NoContactViewHolder) holder);
                break;
            case 3:
                bindTabTitle();
                break;
            default:
                // Every position from 4 on is a follow-count row; position 5, for example, binds
                // followCountList entry 1.
                bindFollowCountItem((FollowCountViewHolder) holder,getFollowCountIndex(position));
                break;
        }
    }

    /**
     * Converts an adapter position to a followCountList index by removing the four fixed rows; a
     * position below 4 is clamped to 0.
     */
    private int getFollowCountIndex(int position) {
        return position-4<0?0:position-4;
    }

    /**
     * Uses no response data, so this row binds the same way every time; each cell logs its own
     * event before opening the /qdzs/agent route, StoreListActivity or the /qdzs/company route.
     */
    private void bindBusinessViewHolder(BusinessViewHolder holder) {
        holder.agentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatUtil.onEventPa("MEMBER_CLICK_HOME_JJR");
                ARouter.getInstance().build("/qdzs/agent").navigation();
            }
        });
        holder.storesRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatUtil.onEventPa("PUBLIC_CLICK_HOME_MD");
                Intent intent = new Intent(context, StoreListActivity.class);
                context.startActivity(intent);
            }
        });
        holder.companyRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatUtil.onEventPa("PUBLIC_CLICK_HOME_GS");
                ARouter.getInstance().build("/qdzs/company").navigation();
            }
        });
    }

    private void bindNoContactViewHolder(NoContactViewHolder holder) {
        // Zero shows a dash in grey and any other count shows its number in the highlight colour;
        // e.g. noContactStoreNum 3 shows 3 highlighted.
        int greyColor = context.getResources().getColor(R.color.text_black_555555);
        int highlightColor = context.getResources().getColor(R.color.text_color_F96854);
        holder.agentNoContactTv.setText(noContactAgentNum == 0 ? "——" : "" + noContactAgentNum);
        holder.agentNoContactTv.setTextColor(noContactAgentNum == 0 ? greyColor : highlightColor);
        holder.storesNoContactTv.setText(noContactStoreNum == 0 ? "——" : "" + noContactStoreNum);
        holder.storesNoContactTv.setTextColor(noContactStoreNum == 0 ? greyColor : highlightColor);
        holder.companyNoContactTv.setText(noContactCompanyNum == 0 ? "——" : "" + noContactCompanyNum);
        holder.companyNoContactTv.setTextColor(noContactCompanyNum == 0 ? greyColor : highlightColor);

        // All three cells open the same /qdzs/overtime route and differ only in goVCType: 1 from
        // the agent cell, 2 from the store cell, 3 from the company cell.
        holder.agentNoContactRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatUtil.onEventPa("PUBLIC_CLICK_HOME_CSWLXJJR");
                ARouter.getInstance().build("/qdzs/overtime").withInt("goVCType",1).navigation();
            }
        });
        holder.storesNoContactRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatUtil.onEventPa("PUBLIC_CLICK_HOME_CSWLXMD");
                ARouter.getInstance().build("/qdzs/overtime").withInt("goVCType", 2).navigation();
            }
        });
        holder.companyNoContactRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatUtil.onEventPa("PUBLIC_CLICK_HOME_CSWLXGS");
                ARouter.getInstance().build("/qdzs/overtime").withInt("goVCType", 3).navigation();
            }
        });
    }

    private void bindRecordViewHolder(RecordViewHolder holder) {
        // The event is logged before the URL check, so a tap is counted even when no page opens; a
        // URL that passes goes to H5Activity under the _url extra.
        holder.followRecordRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatUtil.onEventPa("PUBLIC_CLICK_HOME_GJJL");
                if(urlBean == null || TextUtils.isEmpty(urlBean.getSFollowLog())){
                    return;
                }
                Intent intent = new Intent(context,H5Activity.class);
                intent.putExtra("_url",urlBean.getSFollowLog());
                context.startActivity(intent);
            }
        });
        holder.appointmentRecordRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatUtil.onEventPa("PUBLIC_CLICK_HOME_YYJL");
                if(urlBean == null || TextUtils.isEmpty(urlBean.getSAppointLog())){
                    return;
                }
                Intent intent = new Intent(context,H5Activity.class);
                intent.putExtra("_url",urlBean.getSAppointLog());
                context.startActivity(intent);
            }
        });
    }

    /**
     * The tab title row takes nothing from the data, so binding leaves it as inflated.
     */
    private void bindTabTitle() {

    }

    /**
     * position is already a followCountList index from getFollowCountIndex, not an adapter
     * position.
     */
    private void bindFollowCountItem(FollowCountViewHolder holder, int position) {
        // A null entry clears the row's texts and click listeners, so a recycled holder keeps
        // nothing from its last entry.
        HomePageResponse.DataBean.AFollowCountListBean followCount = followCountList.get(position);
        if (followCount == null) {
            holder.titleText.setText("");
            holder.weekCountText.setText("");
            holder.monthCountText.setText("");
            holder.weekCountText.setOnClickListener(null);
            holder.monthCountText.setOnClickListener(null);
            return;
        }
        bindFollowCountText(holder, followCount.getSDesc(), followCount.getIWeekNum(), followCount.getIMonthNum());
        // the jump type decides which list the counts open
        if(followCount.getIJumpType() == 1){
            setFollowCountClicks(holder, followCount);
        }else if(followCount.getIJumpType() == 2){
            setStoreFollowCountClicks(holder, followCount);
        }else{
            holder.weekCountText.setOnClickListener(null);
            holder.monthCountText.setOnClickListener(null);
        }
    }

    /**
     * Counts show as plain numbers including zero, unlike the dash used on the no-contact row.
     */
    private void bindFollowCountText(FollowCountViewHolder holder, String title, int week, int month) {
        holder.titleText.setText(title);
        holder.weekCountText.setText("" + week);
        holder.monthCountText.setText("" + month);
    }

    /**
     * Jump type 1: both counts open TelephoneFollowUpActivity with the entry under
     * type_select_bean; the week tap sends iDateType 1 and selectType 2, the month tap iDateType 2
     * and selectType 3. The entry is captured when the row binds, so a later setData changes what
     * a row opens only once it is rebound.
     */
    private void setFollowCountClicks(final FollowCountViewHolder holder,final HomePageResponse.DataBean.AFollowCountListBean followCount) {
        holder.weekCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String,String> map = new HashMap<>();
                map.put("iVisitType",""+followCount.getIVisitType());
                map.put("iFollowType",""+followCount.getIFollowType());
                map.put("iDateType",""+1);
                StatUtil.onEvent("PUBLIC_CLICK_HOME_GJ",map);
                Intent intent = new Intent(context, TelephoneFollowUpActivity.class);
                intent.putExtra("type_select_bean", followCount);
                intent.putExtra("selectType", 2);
                context.startActivity(intent);
            }
        });
        holder.monthCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String,String> map = new HashMap<>();
                map.put("iVisitType",""+followCount.getIVisitType());
                map.put("iFollowType",""+followCount.getIFollowType());
                map.put("iDateType",""+2);
                StatUtil.onEvent("PUBLIC_CLICK_HOME_GJ",map);
                Intent intent = new Intent(context, TelephoneFollowUpActivity.class);
                intent.putExtra("type_select_bean", followCount);
                intent.putExtra("selectType", 3);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Jump type 2: same event values and selectType as setFollowCountClicks but opens
     * StoreVisitListActivity and adds data_type. weekType or monthType is read from the field when
     * the tap happens, so it reflects the latest setData even on a row not yet rebound.
     */
    private void setStoreFollowCountClicks(final FollowCountViewHolder holder, final HomePageResponse.DataBean.AFollowCountListBean followCount) {
        holder.weekCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String,String> map = new HashMap<>();
                map.put("iVisitType",""+followCount.getIVisitType());
                map.put("iFollowType",""+followCount.getIFollowType());
                map.put("iDateType",""+1);
                StatUtil.onEvent("PUBLIC_CLICK_HOME_GJ",map);
                Intent intent = new Intent(context, StoreVisitListActivity.class);
                intent.putExtra("type_select_bean", followCount);
                intent.putExtra("data_type", weekType);
                intent.putExtra("selectType", 2);
                context.startActivity(intent);
            }
        });
        holder.monthCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String,String> map = new HashMap<>();
                map.put("iVisitType",""+followCount.getIVisitType());
                map.put("iFollowType",""+followCount.getIFollowType());
                map.put("iDateType",""+2);
                StatUtil.onEvent("PUBLIC_CLICK_HOME_GJ",map);
                Intent intent = new Intent(context, StoreVisitListActivity.class);
                intent.putExtra("type_select_bean", followCount);
                intent.putExtra("data_type", monthType);
                intent.putExtra("selectType", 3);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Four fixed rows plus one per entry; 3 entries give 7 rows, at positions 4 to 6.
        return followCountList == null ? 4 : 4 + followCountList.size();
    }

    /**
     * Looks up the business row's three tappable cells once, so binding needs no view lookups.
     */
    class BusinessViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout agentRl;
        RelativeLayout storesRl;
        RelativeLayout companyRl;

        public BusinessViewHolder(View itemView) {
            super(itemView);
            agentRl = (RelativeLayout) itemView.findViewById(R.id.agent_rl);
            storesRl = (RelativeLayout) itemView.findViewById(R.id.stores_rl);
            companyRl = (RelativeLayout) itemView.findViewById(R.id.company_rl);
        }
    }

    /**
     * Caches each no-contact cell's tappable container together with its count text.
     */
    class NoContactViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout agentNoContactRl;
        RelativeLayout storesNoContactRl;
        RelativeLayout companyNoContactRl;
        TextView agentNoContactTv;
        TextView storesNoContactTv;
        TextView companyNoContactTv;

        public NoContactViewHolder(View itemView) {
            super(itemView);
            agentNoContactRl = (RelativeLayout) itemView.findViewById(R.id.agent_no_contact_rl);
            storesNoContactRl = (RelativeLayout) itemView.findViewById(R.id.stores_no_contact_rl);
            companyNoContactRl = (RelativeLayout) itemView.findViewById(R.id.company_no_contact_rl);
            agentNoContactTv = (TextView) itemView.findViewById(R.id.agent_no_contact_tv);
            storesNoContactTv = (TextView) itemView.findViewById(R.id.stores_no_contact_tv);
            companyNoContactTv = (TextView) itemView.findViewById(R.id.company_no_contact_tv);
        }
    }

    /**
     * Caches the two tappable cells of the record row.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout appointmentRecordRl;
        RelativeLayout followRecordRl;

        public RecordViewHolder(View itemView) {
            super(itemView);
            appointmentRecordRl = (RelativeLayout) itemView.findViewById(R.id.appointment_record_rl);
            followRecordRl = (RelativeLayout) itemView.findViewById(R.id.follow_record_rl);
        }
    }

    /**
     * No views to cache; the row shows only its layout.
     */
    class TabTitleViewHolder extends RecyclerView.ViewHolder {

        public TabTitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches a follow-count row's title and its week and month counts; the two count texts are
     * also the tap targets.
     */
    class FollowCountViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView weekCountText;
        TextView monthCountText;

        public FollowCountViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            weekCountText = (TextView) itemView.findViewById(R.id.tv_week_count);
            monthCountText = (TextView) itemView.findViewById(R.id.tv_month_count);
        }
    }
}
