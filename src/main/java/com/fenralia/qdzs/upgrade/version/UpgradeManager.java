package com.fenralia.qdzs.upgrade.version;

/**
 * Description: 升级接口
 */
public interface UpgradeManager {
    /**
     * 版本升级检查
     *
     * @return true 成功|false 失败
     */
    boolean onCheck(int type_action, int type_tagit, int type_mothed);

    /**
     * 版本升级
     *
     * @return true 成功|false 失败
     */
    boolean onUpdate(int type_action, int type_tagit, int type_mothed);

    /**
     * 版本下载
     *
     * @return true 成功|false 失败
     * @Param path 下载的路径
     */
    boolean onDownLoad(int type_tagit, String path, int type_mothed);

    /**
     * 版本升级结束
     *
     * @return true 成功|false 失败
     */
    boolean onFinish();
}
