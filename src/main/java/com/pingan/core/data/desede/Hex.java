/*
 * Converts between byte arrays and lowercase hex strings, two characters per byte.
 * bytesToHexString and bytesToHex produce identical output, and hexStringToBytes reverses them.
 */
package com.pingan.core.data.desede;

/**
 *　十六进制工具辅助类
 * @说明 使用java将字节流转换成对应的16进制字符串
 */
public abstract class Hex {

    /**
     *　将字节数组转换为16进制字符串
     * @param tmp
     * @return 字节数组为空时返回null
     */
    static public String bytesToHexString(byte[] tmp) {
        if (tmp == null || tmp.length == 0) {
            return null;
        }
        String s;
        // 用字节表示就是 1 byte = 8 bit 但是用字符串表示的话，一个字节需要两个字符
        char str[] = new char[tmp.length * 2];
        int k = 0; // 表示转换结果中对应的字符位置
        for (int i = 0; i < tmp.length; i++) { // 从第一个字节开始，对每一个字节
                                       // 转换成 16 进制字符的转换
            byte byte0 = tmp[i]; // 取第 i 个字节
            // byte0 is promoted to a sign-extended int before the shift, but the & 0xf mask keeps
            // only bits 4 to 7, so for 0xA5 (-91) this gives 10 and the low nibble below gives 5.
            str[k++] = (char) ((byte0 >>> 4) & 0xf); // 取字节中高 4 位的数字转换,
                                                     // >>>
                                                     // 为逻辑右移，将符号位一起右移
            str[k++] = (char) (byte0 & 0xf); // 取字节中低 4 位的数字转换
        }
        StringBuffer buffer = new StringBuffer();
        for (int a = 0; a < str.length; a++) {
            // Each stored value is 0 to 15, so Integer.toHexString yields exactly one lowercase
            // digit, turning 10 and 5 into "a5".
            buffer.append(Integer.toHexString(str[a]));
        }
        s = buffer.toString(); // 换后的结果转换为字符串

        return s;
    }

    /**
     *　每两个字符转换为一个byte值
     * @param s
     * @return
     */
    public static byte[] hexStringToBytes(String s) {
        byte[] ret = null;
        if (s != null && s.trim().length() != 0) {
            // Two characters make one byte, so "a5" gives a one-byte array; null or
            // whitespace-only input returns null instead.
            ret = new byte[s.length() / 2];
            for (int i = 0, k = 0; i < s.length(); i++, k++) {

            	byte m = (byte) Character.digit(s.charAt(i), 16);
            	i++;
            	byte n = (byte) Character.digit(s.charAt(i), 16);
            	// Shift the high digit into bits 4 to 7: 10 becomes 0xA0, and OR with 5 gives
            	// 0xA5, stored as -91.
            	m = (byte) (m << 4);
                ret[k] = (byte) (m | n);
            }

        }

        return ret;
    }

    /**
     * Same algorithm as bytesToHexString, with the same null result for null or empty input.
     */
    public static String bytesToHex(byte[] tmp) {
        if (tmp == null || tmp.length == 0) {
            return null;
        }
        String s;
        // 用字节表示就是 1 byte = 8 bit 但是用字符串表示的话，一个字节需要两个字符
        char str[] = new char[tmp.length * 2];
        int k = 0; // 表示转换结果中对应的字符位置
        for (int i = 0; i < tmp.length; i++) { // 从第一个字节开始，对每一个字节
                                       // 转换成 16 进制字符的转换
            byte byte0 = tmp[i]; // 取第 i 个字节
            str[k++] = (char) ((byte0 >>> 4) & 0xf); // 取字节中高 4 位的数字转换,
                                                     // >>>
                                                     // 为逻辑右移，将符号位一起右移
            str[k++] = (char) (byte0 & 0xf); // 取字节中低 4 位的数字转换
        }
        StringBuffer buffer = new StringBuffer();
        for (int a = 0; a < str.length; a++) {
            buffer.append(Integer.toHexString(str[a]));
        }
        s = buffer.toString(); // 换后的结果转换为字符串

        return s;
    }

}
