/*
 * Holds one row of USER_ORDER_RECORD as plain fields with getters and setters, and has no logic
 * beyond them. UserOrderRecordDao creates instances through the full constructor when it reads
 * rows and uses the getters when it binds statements, so parameter order and accessor names are
 * tied to that DAO. The class extends ProductBase, yet every getter and setter the DAO calls is
 * declared here and works on the fields below.
 */
package com.unicom.common.model.db;

/**
 * One order of the user, with the product it bought; vaild is 1 while the order is valid, orderStatus -1 marks a failed order.
 */
public class UserOrderRecord extends ProductBase {

    /**
     * Null until the record is inserted, when the DAO sets the row id SQLite assigned.
     */
    private Long id;
    private String orderId;
    private String orderTime;
    private String actionTime;
    /**
     * This name is shared by the VAILD column and the getVaild and setVaild accessors the DAO
     * calls, so a rename has to change all of them together. As a primitive it reads 0 until set.
     */
    private int vaild;
    /**
     * Primitive like its NOT NULL column, so an unset orderStatus is saved as 0 rather than NULL.
     */
    private int orderStatus;
    private String mobile;
    private String productId;
    private String name;
    private String nick;
    /**
     * Price and its marks are text, stored and read back exactly as set with no numeric parsing.
     */
    private String price;
    private String priceMark;
    private String cornerMark;
    private String detail;
    private String contentServiceID;
    private String freeServiceID;
    private String validTime;
    /**
     * The level fields and orderMethod are primitives stored in NOT NULL integer columns, so unset
     * values are saved as 0.
     */
    private int contentLevel;
    private int freeLevel;
    /**
     * Stored in STATUS as 1 or 0, and read back as true for any nonzero value.
     */
    private boolean status;
    private int orderMethod;
    private String spid;
    /**
     * One String stored in a single TEXT column, and nothing here or in the DAO splits it into
     * items.
     */
    private String privilegeList;

    /**
     * Leaves every reference field null, the int fields at 0 and status false until setters fill
     * them.
     */
    public UserOrderRecord() {
    }

    /**
     * Parameter order follows the table's column order, and the DAO's readEntity passes cursor
     * values by position. Moving a parameter would swap values between same-typed fields such as
     * the Strings or the ints.
     */
    public UserOrderRecord(Long id, String orderId, String orderTime, String actionTime, int vaild, int orderStatus, String mobile, String productId, String name, String nick, String price, String priceMark, String cornerMark, String detail, String contentServiceID, String freeServiceID, String validTime, int contentLevel, int freeLevel, boolean status, int orderMethod, String spid, String privilegeList) {
        this.id = id;
        this.orderId = orderId;
        this.orderTime = orderTime;
        this.actionTime = actionTime;
        this.vaild = vaild;
        this.orderStatus = orderStatus;
        this.mobile = mobile;
        this.productId = productId;
        this.name = name;
        this.nick = nick;
        this.price = price;
        this.priceMark = priceMark;
        this.cornerMark = cornerMark;
        this.detail = detail;
        this.contentServiceID = contentServiceID;
        this.freeServiceID = freeServiceID;
        this.validTime = validTime;
        this.contentLevel = contentLevel;
        this.freeLevel = freeLevel;
        this.status = status;
        this.orderMethod = orderMethod;
        this.spid = spid;
        this.privilegeList = privilegeList;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTime() {
        return this.orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getActionTime() {
        return this.actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public int getVaild() {
        return this.vaild;
    }

    public void setVaild(int vaild) {
        this.vaild = vaild;
    }

    public int getOrderStatus() {
        return this.orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return this.nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceMark() {
        return this.priceMark;
    }

    public void setPriceMark(String priceMark) {
        this.priceMark = priceMark;
    }

    public String getCornerMark() {
        return this.cornerMark;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getContentServiceID() {
        return this.contentServiceID;
    }

    public void setContentServiceID(String contentServiceID) {
        this.contentServiceID = contentServiceID;
    }

    public String getFreeServiceID() {
        return this.freeServiceID;
    }

    public void setFreeServiceID(String freeServiceID) {
        this.freeServiceID = freeServiceID;
    }

    public String getValidTime() {
        return this.validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public int getContentLevel() {
        return this.contentLevel;
    }

    public void setContentLevel(int contentLevel) {
        this.contentLevel = contentLevel;
    }

    public int getFreeLevel() {
        return this.freeLevel;
    }

    public void setFreeLevel(int freeLevel) {
        this.freeLevel = freeLevel;
    }

    public boolean getStatus() {
        return this.status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getOrderMethod() {
        return this.orderMethod;
    }

    public void setOrderMethod(int orderMethod) {
        this.orderMethod = orderMethod;
    }

    public String getSpid() {
        return this.spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getPrivilegeList() {
        return this.privilegeList;
    }

    public void setPrivilegeList(String privilegeList) {
        this.privilegeList = privilegeList;
    }

    /**
     * Returns the same field as getStatus. The DAO binds through getStatus, so the two must keep
     * reading the same value.
     */
    public boolean isStatus() {
        return this.status;
    }

}
