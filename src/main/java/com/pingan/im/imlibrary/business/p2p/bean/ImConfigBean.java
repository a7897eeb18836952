/*
 * Plain holder for configuration values: a remaining count in choose_house_num and two placeholder
 * texts for an empty recommended list and an empty search. It has only getters and setters and no
 * parceling. The count defaults to 0 and the texts to null until set.
 */
package com.pingan.im.imlibrary.business.p2p.bean;

import com.fenralia.common.bean.BaseBean;

public class ImConfigBean extends BaseBean {

    /*剩余挑房数量*/
    private int choose_house_num;
    /**
     * 没有推荐房源时页面占位文案配置
     */
    private String recommend_house_empty;
    /**
     * 搜索不到房源时的页面占位文案配置
     */
    private String search_house_empty;

    public int getChoose_house_num() {
        return choose_house_num;
    }

    public void setChoose_house_num(int choose_house_num) {
        this.choose_house_num = choose_house_num;
    }

    public String getRecommend_house_empty() {
        return recommend_house_empty;
    }

    public void setRecommend_house_empty(String recommend_house_empty) {
        this.recommend_house_empty = recommend_house_empty;
    }

    public String getSearch_house_empty() {
        return search_house_empty;
    }

    public void setSearch_house_empty(String search_house_empty) {
        this.search_house_empty = search_house_empty;
    }
}
