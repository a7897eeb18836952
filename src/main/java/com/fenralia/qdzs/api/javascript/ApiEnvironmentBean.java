package com.fenralia.qdzs.api.javascript;

/**
 * <p>h5内部调用APP控制切换环境的Java Bean的对应</p>
 */
public class ApiEnvironmentBean {
    /**
     * Values passed in from h5 when it switches the app environment.
     */
    public String env; //运行环境
    public String h5_host; //h5域名
}
