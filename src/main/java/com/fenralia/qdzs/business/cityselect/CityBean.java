/*
 * Holds one city's id, name, alias and pinyin forms and carries them between screens as a
 * Parcelable, as CitySelectActivity does when it returns the picked city as the "city" intent
 * extra. fastjson fills the id and name through setters mapped to the JSON keys "id" and "name",
 * while getJsonObj writes all five fields back out under their field names.
 */
package com.fenralia.qdzs.business.cityselect;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import org.json.JSONException;
import org.json.JSONObject;

public class CityBean implements Parcelable {

  /**
   * Stays -1000 when the no-argument constructor is used and no id is set afterward.
   */
  private int   iCodeID = -1000; //城市id
  private String sName; //城市名称
  private String sAlias;
  private String sPinyin;
  private String sPinyinShort;

  public CityBean() {}

  public CityBean(int id, String name) {
    iCodeID = id;
    sName = name;
  }

  public int getiCodeID() {
    return iCodeID;
  }

  @JSONField(name="id")
  public void setiCodeID(int iCodeID) {
    this.iCodeID = iCodeID;
  }

  public String getsName() {
    return sName;
  }

  @JSONField(name="name")
  public void setsName(String sName) {
    this.sName = sName;
  }

  public String getsAlias() {
    return sAlias;
  }

  public void setsAlias(String sAlias) {
    this.sAlias = sAlias;
  }

  public String getsPinyin() {
    return sPinyin;
  }

  public void setsPinyin(String sPinyin) {
    this.sPinyin = sPinyin;
  }

  public String getsPinyinShort() {
    return sPinyinShort;
  }

  public void setsPinyinShort(String sPinyinShort) {
    this.sPinyinShort = sPinyinShort;
  }

  /**
   * Android finds this static field by its name to rebuild instances from a Parcel; it delegates
   * to the private Parcel constructor.
   */
  public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
    @Override
    public CityBean createFromParcel(Parcel source) {
      return new CityBean(source);
    }

    @Override
    public CityBean[] newArray(int size) {
      return new CityBean[size];
    }
  };

  /**
   * Uses the field names as keys, not the "id"/"name" keys read on parse; a null string leaves its
   * key out, and a JSONException is swallowed, returning the keys put so far.
   */
  public JSONObject getJsonObj() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("iCodeID", iCodeID);
      jsonObject.put("sName", sName);
      jsonObject.put("sAlias", sAlias);
      jsonObject.put("sPinyin", sPinyin);
      jsonObject.put("sPinyinShort", sPinyinShort);
    } catch (JSONException e) {

    }
    return jsonObject;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes the int and then four strings; the Parcel constructor must read them back in exactly
   * this order, or values shift into the wrong fields.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.iCodeID);
    dest.writeString(this.sName);
    dest.writeString(this.sAlias);
    dest.writeString(this.sPinyin);
    dest.writeString(this.sPinyinShort);
  }

  private CityBean(Parcel in) {
    this.iCodeID = in.readInt();
    this.sName = in.readString();
    this.sAlias = in.readString();
    this.sPinyin = in.readString();
    this.sPinyinShort = in.readString();
  }
}
