/*
 * Gson-mapped set of user profile fields held as strings. It is close to UserInfo but reads
 * nickName in camel case, holds phone rather than mobile, and has no secret code or user id. Every
 * field has both a getter and a setter, so the object can be built by hand as well as parsed.
 */
package com.unicom.wotv.model.network;

import com.google.gson.annotations.SerializedName;

public class UserInfoItem {
  @SerializedName("nickName")
  private String nickName;

  @SerializedName("sex")
  private String sex;

  @SerializedName("userHeadPhoto")
  private String userHeadPhoto;

  /**
   * Only this field's JSON key differs from its Java name. The other annotations name the same key
   * as their field, which is what Gson uses by default.
   */
  @SerializedName("stream_free_alert")
  private String streamFreeAlert;

  /**
   * Unannotated fields are matched under their own names, for example a JSON key phone fills the
   * phone field below.
   */
  private String userChannel;
  private String phone;
  private String expired;
  private String isCharge;
  private String province;
  private String cdnType;

  public String getNickName() {
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public String getSex() {
    return sex;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public String getUserHeadPhoto() {
    return userHeadPhoto;
  }

  public void setUserHeadPhoto(String userHeadPhoto) {
    this.userHeadPhoto = userHeadPhoto;
  }

  public String getUserChannel() {
    return userChannel;
  }

  public void setUserChannel(String userChannel) {
    this.userChannel = userChannel;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getExpired() {
    return expired;
  }

  public void setExpired(String expired) {
    this.expired = expired;
  }

  public String getIsCharge() {
    return isCharge;
  }

  public void setIsCharge(String isCharge) {
    this.isCharge = isCharge;
  }

  public String getProvince() {
    return province;
  }

  public void setProvince(String province) {
    this.province = province;
  }

  public String getCdnType() {
    return cdnType;
  }

  public void setCdnType(String cdnType) {
    this.cdnType = cdnType;
  }

  public String getStreamFreeAlert() {
    return streamFreeAlert;
  }

  public void setStreamFreeAlert(String streamFreeAlert) {
    this.streamFreeAlert = streamFreeAlert;
  }
}
