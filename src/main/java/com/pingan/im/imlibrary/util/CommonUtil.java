package com.pingan.im.imlibrary.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Sys Common utilities
 */
public class CommonUtil {

    private final static int REQUEST_CODE_PHONE = 1000;

    //取hex col 的值, 如 #ef, 0xaa, 0x00000000
    public static int getColorInt(String col){
        // Accepts "#", "0x" or "0X" prefixes; any leftover non-hex text makes parsing throw.
        col = col.replace("#","");
        if(col.indexOf("0x") != -1 || col.indexOf("0X") != -1){
            col = col.replace("0x", "");
            col = col.replace("0X", "");
        }
        // Subtracts 0x1000000, so a six-digit RGB becomes a negative int: "ffffff" gives 0xFFFFFF
        // - 0x1000000 = -1, the same bits as 0xFFFFFFFF (opaque white). Eight digits are taken as ARGB as is.
        long value = Long.parseLong(col, 16);
        return col.length() > 6 ? (int) value : (int) (value - 0x1000000);
    }

    /**
     * 利用系统的拨打电话功能
     */
    public static void tel(Activity context, String tel) {
        tel(context, tel, REQUEST_CODE_PHONE);
    }

    public static void tel(Activity context, String tel, int requestCode) {
        if (!TextUtils.isEmpty(tel)) {
            Intent intent = new Intent();
//				用Intent.ACTION_DIAL方法后不用添加下面权限：android.permission.CALL_PHONE
//				如果希望直接拨打电话就必须在AndroidManifest.xml中增加权限
            intent.setAction(Intent.ACTION_CALL);
            // Spaces and dashes are removed, "转" becomes a comma, and every comma is doubled, e.g.
            // "010-1234 转 56" becomes "0101234,,56".
            String telStr = tel.replace(" ", "");
            if (telStr.contains("-")) {
                telStr = telStr.replace("-", "");
            }
            if (telStr.contains("转")) {
                telStr = telStr.replace("转", ",");
            }
            if (telStr.contains(",")) {
                telStr = telStr.replace(",", ",,");
            }
            intent.setData(Uri.parse("tel:" + telStr));
            try {
                // Any launch failure is swallowed, so a call that does not start gives no
                // feedback.
                context.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
            }
        }
    }

    public static String getCurrentSystemTime() {
        // Seconds since the epoch, as a decimal string.
        long time = System.currentTimeMillis() / 1000;
        String str = String.valueOf(time);
        return str;
    }

}
