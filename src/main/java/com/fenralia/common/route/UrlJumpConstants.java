/*
 * String constants for in-app URL routing: route paths, the "qdzs" scheme and view host, query
 * keys, and the _openWith values choosing how a page opens. Path and open-mode constants are
 * protected, so only this package and subclasses see them. TokenInvalidReceiver builds its
 * "/qdzs/login" route as a literal string, not from these constants.
 */
package com.fenralia.common.route;

public class UrlJumpConstants {

    /**
     * Screen paths, visible to this package and subclasses.
     */
    protected static final String PATH_GROUP_LIST = "/groupListViewController";
    protected static final String PATH_COMPANY_LIST = "/companyListViewController";
    protected static final String PATH_ANGENT_LIST = "/agentListViewController";
    protected static final String PATH_STORE_LIST = "/storeListViewController";
    protected static final String PATH_MAP = "/mapStoreVisit";
    protected static final String PATH_SELECT_CITY = "/chooseCity";
    protected static final String PATH_LOGIN = "/login";
    protected static final String PATH_VISIT_LIST = "/weekVisitManagerViewController";
    protected static final String PATH_FOLLOW_LIST = "/phoneFollowUp";

    public static final String PATH_HOMETABVIEW = "/homeTabView";
    public static final String SCHEME = "qdzs";

    /**
     * Query key that carries the target address to open.
     */
    public static final String URL_URL = "_url";
    public static final String URL_HOMETABVIEW_SELECTEDINDEX = "selectedIndex";

    /**
     * Query key whose value is one of the three open modes below: a blank web view, a kept web
     * view or an external browser.
     */
    protected static final String URL_OPEN_TYPE = "_openWith";
    protected static final String URL_OPEN_TYPE_WEBVIEW_BLANK = "webView_Blank";
    protected static final String URL_OPEN_TYPE_WEBVIEW_KEEP = "webView_Keep";
    protected static final String URL_OPEN_TYPE_BROWSER = "browser";
    protected static final String PATH_WEBVIEW = "/webview";
    public static final String HOST_VIEW = "view";

    /**
     * Log tag for the URL jump handling.
     */
    public static final String TAG = "UrlJumpProxy";
}
