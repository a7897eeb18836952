package com.fenralia.qdzs.api.javascript;

/**
 * <p>h5加载底部导航栏对应的JavaBean</p>
 */
public class ReloadTabPageBean {
    /**
     * Only the two listed tab values are described.
     */
    public String type; // 必传，需刷新的页面，
    // 目前值为 'waitsend'（发单tab），'worklog'（报备tab）
}
