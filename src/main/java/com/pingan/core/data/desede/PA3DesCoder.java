/*
 * Triple-DES string encryption and decryption. decryptThreeDESECB decrypts raw bytes directly with
 * the JCE cipher and lets its exceptions propagate, while encrypt and decrypt delegate to
 * DESedeCoder and carry the ciphertext as a hex string through Hex. Given the same key, encrypt's
 * output is the input format decrypt expects.
 */
package com.pingan.core.data.desede;

import android.text.TextUtils;

import com.pingan.core.data.log.AppLog;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public abstract class PA3DesCoder {
    static final String TAG = PA3DesCoder.class.getSimpleName();
    
    public static final String KEY_FOR_PWD = "REPLACE-WITH-3DES-KEY-24CHARS";
    
    /**
     * 3DES解密 DESede(3DES/TripleDES/TDEA)
     * 
     * @param scrkey 加密后的数据
     * @param key 解密用的密钥
     * @return  解密后的内容
     * @throws UnsupportedEncodingException 
     * @throws InvalidKeyException 
     * @throws NoSuchAlgorithmException 
     * @throws InvalidKeySpecException 
     * @throws BadPaddingException 
     * @throws IllegalBlockSizeException 
     * @throws NoSuchPaddingException 
     */
    public static String decryptThreeDESECB(byte[] scrkey, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
        // DESedeKeySpec reads the first 24 bytes of the UTF-8 key and throws InvalidKeyException
        // if fewer are available, so the key must encode to at least 24 bytes.
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8")); 
        //key的长度不能够小于24位
        SecretKey secretKey = SecretKeyFactory.getInstance("DESede")
                .generateSecret(dks);
        // ECB with PKCS5 padding takes no IV; doFinal throws BadPaddingException when the key or
        // data do not match.
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);// 初始化cipher使用解密模式和密钥
        byte[] b = cipher.doFinal(scrkey);
        String TDESbyteResult =  new String(b,"UTF-8");// 将解密后的数据转换为字符串
        return TDESbyteResult;
        
    }

    public static String encrypt(String src, String key) {
        String reStr = null;
        // Null or empty src returns null without calling the cipher. Any exception, including one
        // from a null key, is logged and also yields null, so callers cannot tell a failure from
        // empty input.
        if (!TextUtils.isEmpty(src)) {
            byte[] bt = null;
            try {
                bt = DESedeCoder.encrypt(src.getBytes("UTF-8"), key.getBytes("UTF-8"));
                reStr = Hex.bytesToHexString(bt);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                AppLog.e(TAG, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.e(TAG, e.getMessage());
            }
        }
        return reStr;
    }  

    public static String decrypt(String src, String key) {
        String reStr = null;
        if (!TextUtils.isEmpty(src)) {
            byte[] bt = null;
            try {
                // src must be the even-length hex produced by encrypt; a failing conversion or
                // decryption is caught below and returns null.
                bt = DESedeCoder.decrypt(Hex.hexStringToBytes(src), key.getBytes("UTF-8"));
                reStr = new String(bt, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                reStr = null;
                AppLog.e(TAG, e.getMessage());
            }
        }
        return reStr;
    }
}
