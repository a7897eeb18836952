/*
 * Holds the parsed reply for a paged list of follow-up records: the response's data field carries
 * a DataModel with page counters and an ArrayList of TelephoneFollowBean rows. Each @JSONField
 * annotation binds a wire key such as iTotal or sFollowDataName to an m-prefixed field. Renaming a
 * field therefore keeps the JSON mapping, but changing a key string breaks it. Every nested field
 * is package-private with a public getter and setter pair. Neither nested class validates or
 * defaults anything, so absent keys leave ints at 0 and references at null.
 */
package com.fenralia.qdzs.api.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.common.network.AppServerResponse;

import java.util.ArrayList;

public class TelephoneFollowResponse extends AppServerResponse{
	/**
	 * Stays null until the reply has been parsed into it or set by hand, and getData hands back
	 * exactly this reference.
	 */
	public DataModel data;

	/**
	 * Narrows the inherited return type to DataModel, so callers read the page fields without a
	 * cast.
	 */
	@Override
	public DataModel getData(){
		return data;
	}

	public static class DataModel{
		/**
		 * No empty list is created here, so a reply without aList leaves this null and callers
		 * must check it before iterating.
		 */
		@JSONField(name="aList")
		ArrayList<TelephoneFollowBean> mList;
		/**
		 * These three ints default to 0 when their keys are missing, so a zero here cannot be told
		 * apart from an absent value.
		 */
		@JSONField(name="iTotal")
		int mTotal;
		@JSONField(name="iPerPage")
		int mPerPage;
		@JSONField(name="iPage")
		int mPage;

		public int getmTotal(){
			return mTotal;
		}

		public void setmTotal(int mTotal){
			this.mTotal = mTotal;
		}

		public int getmPerPage(){
			return mPerPage;
		}

		public void setmPerPage(int mPerPage){
			this.mPerPage = mPerPage;
		}

		public int getmPage(){
			return mPage;
		}

		public void setmPage(int mPage){
			this.mPage = mPage;
		}

		public ArrayList<TelephoneFollowBean> getmList(){
			return mList;
		}

		public void setmList(ArrayList<TelephoneFollowBean> mList){
			this.mList = mList;
		}

	}
	/**
	 * One row of the list; the i and s prefixes of the wire keys line up with the int and String
	 * field types.
	 */
	public static class TelephoneFollowBean{
		/**
		 * Integer keys that are absent stay 0, while every String field below stays null.
		 */
		@JSONField(name="iAutoID")
		int mAutoID;
		@JSONField(name="iFollowDataID")
		int mFollowDataID;
		@JSONField(name="iType")
		int mType;
		@JSONField(name="sFollowDataName")
		String mFollowDataName;// 名称--credit_type  其他写入内容
		@JSONField(name="sFollowDataSubName")
		String mFollowDataSubName;//:"09月07日",  子名称--再编辑一次时间
		@JSONField(name="sTime")
		String mTime;//:"2015-09-28 18:34:14",  时间（跟进类型为微聊的也是用此时间）
		/**
		 * Kept as free text; nothing here checks it against a fixed set of follow types, so
		 * branching on it is left to the caller.
		 */
		@JSONField(name="sFollowType")
		String mFollowType;//:"跟进记录",  跟进类型(call,message,follow)
		@JSONField(name="sFollowDataMobile")
		String mFollowDataMobile;// 跟进手机号（微聊类型的是客户手机号）
		@JSONField(name="sProjectLine")
		String mProjectLine;//:"委托推荐",  所属路线
		@JSONField(name="sFormatTime")
		String mFormatTime;//:"今天12:20",  格式化时间（只有通话类型的专用）
		@JSONField(name="sLinkManName")
		String mLinkManName;// 联系人姓名（只有通话类型的专用）
		@JSONField(name="sLinkManMobile")
		String mLinkManMobile;// 联系人电话（只有通话类型的专用）
		@JSONField(name="sLinkManPosition")
		String mLinkManPosition;//:"经纪人",  联系人职位（只有通话类型的专用）
		@JSONField(name="sBeizhu")
		String mBeizhu;//:"",  备注（只有通话类型的专用）
		@JSONField(name="sFollowDataCity")
		String mFollowDataCity;//:"杭州市",  城市名
		@JSONField(name="sFollowDataCompany")
		String mFollowDataCompany;// 公司名
		@JSONField(name="sFollowDataStore")
		String mFollowDataStore;// 店名
		@JSONField(name="sFollowDataGroup")
		String mFollowDataGroup;// 组名

		/**
		 * These accessors return and store each field as-is, with no copy of the String and no
		 * check on the value.
		 */
		public int getmAutoID(){
			return mAutoID;
		}

		public void setmAutoID(int mAutoID){
			this.mAutoID = mAutoID;
		}

		public int getmFollowDataID(){
			return mFollowDataID;
		}

		public void setmFollowDataID(int mFollowDataID){
			this.mFollowDataID = mFollowDataID;
		}

		public int getmType(){
			return mType;
		}

		public void setmType(int mType){
			this.mType = mType;
		}

		public String getmFollowDataName(){
			return mFollowDataName;
		}

		public void setmFollowDataName(String mFollowDataName){
			this.mFollowDataName = mFollowDataName;
		}

		public String getmFollowDataSubName(){
			return mFollowDataSubName;
		}

		public void setmFollowDataSubName(String mFollowDataSubName){
			this.mFollowDataSubName = mFollowDataSubName;
		}

		public String getmTime(){
			return mTime;
		}

		public void setmTime(String mTime){
			this.mTime = mTime;
		}

		public String getmFollowType(){
			return mFollowType;
		}

		public void setmFollowType(String mFollowType){
			this.mFollowType = mFollowType;
		}

		public String getmFollowDataMobile(){
			return mFollowDataMobile;
		}

		public void setmFollowDataMobile(String mFollowDataMobile){
			this.mFollowDataMobile = mFollowDataMobile;
		}

		public String getmProjectLine(){
			return mProjectLine;
		}

		public void setmProjectLine(String mProjectLine){
			this.mProjectLine = mProjectLine;
		}

		public String getmFormatTime(){
			return mFormatTime;
		}

		public void setmFormatTime(String mFormatTime){
			this.mFormatTime = mFormatTime;
		}

		public String getmLinkManName(){
			return mLinkManName;
		}

		public void setmLinkManName(String mLinkManName){
			this.mLinkManName = mLinkManName;
		}

		public String getmLinkManMobile(){
			return mLinkManMobile;
		}

		public void setmLinkManMobile(String mLinkManMobile){
			this.mLinkManMobile = mLinkManMobile;
		}

		public String getmLinkManPosition(){
			return mLinkManPosition;
		}

		public void setmLinkManPosition(String mLinkManPosition){
			this.mLinkManPosition = mLinkManPosition;
		}

		public String getmBeizhu(){
			return mBeizhu;
		}

		public void setmBeizhu(String mBeizhu){
			this.mBeizhu = mBeizhu;
		}

		public String getmFollowDataCity(){
			return mFollowDataCity;
		}

		public void setmFollowDataCity(String mFollowDataCity){
			this.mFollowDataCity = mFollowDataCity;
		}

		public String getmFollowDataCompany(){
			return mFollowDataCompany;
		}

		public void setmFollowDataCompany(String mFollowDataCompany){
			this.mFollowDataCompany = mFollowDataCompany;
		}

		public String getmFollowDataStore(){
			return mFollowDataStore;
		}

		public void setmFollowDataStore(String mFollowDataStore){
			this.mFollowDataStore = mFollowDataStore;
		}

		public String getmFollowDataGroup(){
			return mFollowDataGroup;
		}

		public void setmFollowDataGroup(String mFollowDataGroup){
			this.mFollowDataGroup = mFollowDataGroup;
		}
	}
}
