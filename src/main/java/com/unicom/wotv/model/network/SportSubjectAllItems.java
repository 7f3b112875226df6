/*
 * Holds a subject's paged video list, with totals kept as strings. setDatas swaps the items into
 * the existing list and bumps the page index. getNextPage compares that index with the page count
 * at six items per page and wraps to page 1.
 */
package com.unicom.wotv.model.network;

import com.unicom.common.utils.LogUtils;

import java.util.ArrayList;

public class SportSubjectAllItems {
    private String total;
    private String currentTotal;
    private int currentPageIndex = 1;//默认是1
    private ArrayList<SportMoreVideo> datas = new ArrayList<SportMoreVideo>();

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCurrentTotal() {
        return currentTotal;
    }

    public void setCurrentTotal(String currentTotal) {
        this.currentTotal = currentTotal;
    }

    public ArrayList<SportMoreVideo> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<SportMoreVideo> datas) {
        currentPageIndex += 1;
        this.datas.clear();
        this.datas.addAll(datas);
    }

    /**
     * 返回总的页数
     */
    public int getTotalPageNum(int itemNumber) {
        int page = 1;//默认总页数为1
        try {
            // This is ceiling division: a total of "13" with 6 per page gives 13/6=2 remainder 1,
            // so 3 pages. A null or non-numeric total, or an itemNumber of 0, throws inside the
            // try and leaves the default of 1.
            page = Integer.valueOf(total) % itemNumber == 0 ? Integer.valueOf(total) / itemNumber : Integer.valueOf(total) / itemNumber + 1;
        } catch (Exception e) {
            LogUtils.error("SportSubjectAllItems", e.toString());
        }
        return page;
    }

    /**
     * 返回下一页的page
     */
    public int getNextPage() {
        int totalPageNum = getTotalPageNum(6);
        int nextPage;
        // Example: a total of 13 gives 3 pages. Index 2 yields page 3. Index 3 wraps to page 1 and
        // resets the index to 0, so the next setDatas brings it back to 1.
        if (currentPageIndex >= totalPageNum) {
            currentPageIndex = 0;
            nextPage = 1;
        } else {
            nextPage = currentPageIndex + 1;
        }
        return nextPage;
    }

    public void clear(){
        if(datas != null && datas.size() > 0){
            datas.clear();
        }
    }

}
