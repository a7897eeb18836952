/*
 * Holds the parsed version-check reply, whose data fields describe the offered update;
 * UpgradeMgrImpl turns data into an UpdateBean and uses it to choose between no update, an APK
 * already on disk and a fresh download.
 */
package com.fenralia.qdzs.upgrade.server.response;

import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.upgrade.UpdateBean;

public class VersionResponse extends BaseResponse {

    public DataModel data;

    @Override
    public Object getData() {
        return data;
    }

    public static class DataModel{

        public String sTitle;
        public String sUpdateMsg;
        /**
         * Copies all seven fields as they are, with no checks, so null strings stay null;
         * UpgradeMgrImpl treats a null or empty sUrl as no new version.
         */
        public UpdateBean toUpdateBean(){
            UpdateBean bean = new UpdateBean();
            bean.setsTitle(sTitle);
            bean.setsUpdateMsg(sUpdateMsg);
            bean.setsPackage(sPackage);
            bean.setsVer(sVer);
            bean.setiUpdateType(iUpdateType);
            bean.setsUrl(sUrl);
            bean.setsMd5(sMd5);
            return bean;
        }

        public String sPackage;
        public String sVer;
        public int iUpdateType;
        public String sUrl;
        public String sMd5;
    }
}
