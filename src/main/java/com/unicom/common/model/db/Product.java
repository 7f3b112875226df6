/*
 * Holds one product entry: an optional Long id and a product id, plus display text (name, nick,
 * price, price mark, corner mark, detail, broadcastH5). It also carries two service IDs with
 * matching integer levels, an order time and validity time, a boolean status, an order method and
 * a privilege list string. Values come in through the full constructor or the individual setters
 * and go out through getters. No method validates or converts them, so prices, times and the
 * privilege list stay exactly the strings given.
 */
package com.unicom.common.model.db;

/**
 * Adds only field access to ProductBase; each method here reads or writes a single field.
 */
public class Product extends ProductBase{

    /**
     * A Long rather than a long, so a product without an id holds null; the productId-only and
     * empty constructors leave it null.
     */
    private Long id;

    private String productId;
    private String orderTime;
    private String broadcastH5;
    private String name;
    private String nick;
    /**
     * The price is kept as text, so any arithmetic or comparison needs the caller to parse it
     * first.
     */
    private String price;
    private String priceMark;
    private String cornerMark;
    private String detail;
    private String contentServiceID;
    private String freeServiceID;
    /**
     * Like orderTime, a free-form string with no format enforced here.
     */
    private String validTime;
    private int contentLevel;
    private int freeLevel;
    /**
     * Read through both isStatus() and getStatus(), which return this same field.
     */
    private boolean status;
    private int orderMethod;
    private String spid;
    /**
     * Held as one string; nothing in this class splits it into separate privileges.
     */
    private String privilegeList;

    public String getBroadcastH5() {
        return broadcastH5;
    }

    public void setBroadcastH5(String broadcastH5) {
        this.broadcastH5 = broadcastH5;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Sets only productId; every other field keeps its default of null, 0 or false.
     */
    public Product(String productId) {
        this.productId = productId;
    }

    /**
     * Assigns every field directly in declaration order, with no checks, so null strings and a
     * null id are stored as given.
     */
    public Product(Long id, String productId, String orderTime,
            String broadcastH5, String name, String nick, String price,
            String priceMark, String cornerMark, String detail,
            String contentServiceID, String freeServiceID, String validTime,
            int contentLevel, int freeLevel, boolean status, int orderMethod,
            String spid, String privilegeList) {
        this.id = id;
        this.productId = productId;
        this.orderTime = orderTime;
        this.broadcastH5 = broadcastH5;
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

    public Product() {
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceMark() {
        return priceMark;
    }

    public void setPriceMark(String priceMark) {
        this.priceMark = priceMark;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getContentServiceID() {
        return contentServiceID;
    }

    public void setContentServiceID(String contentServiceID) {
        this.contentServiceID = contentServiceID;
    }

    public String getFreeServiceID() {
        return freeServiceID;
    }

    public void setFreeServiceID(String freeServiceID) {
        this.freeServiceID = freeServiceID;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public int getContentLevel() {
        return contentLevel;
    }

    public void setContentLevel(int contentLevel) {
        this.contentLevel = contentLevel;
    }

    public int getFreeLevel() {
        return freeLevel;
    }

    public void setFreeLevel(int freeLevel) {
        this.freeLevel = freeLevel;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getOrderMethod() {
        return orderMethod;
    }

    public void setOrderMethod(int orderMethod) {
        this.orderMethod = orderMethod;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getPrivilegeList() {
        return privilegeList;
    }

    public void setPrivilegeList(String privilegeList) {
        this.privilegeList = privilegeList;
    }

    /**
     * Returns the same field as isStatus().
     */
    public boolean getStatus() {
        return this.status;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }

}
