package com.fenralia.crypto;

import android.util.Base64;

/**
 * Crypto
 */
public class Crypto {

    /**
     * single instance and thread safe
     */
    private static volatile Crypto instance = null;

    /**
     * private constructor
     */
    private Crypto() {
    }

    /**
     * double check lock
     */
    public static Crypto getInstance(){
        // The volatile field plus the second check inside the lock keep two threads from each
        // creating an instance.
        if (instance == null) {
            synchronized (Crypto.class) {
                if (instance == null) {
                    instance = new Crypto();
                }
            }
        }
        return instance;
    }

    /**
     * encrypt str
     * @param input input
     * @return Base64 string
     */
    public String encryptString(String input) {
        // getBytes uses the platform default charset, so the same string can encrypt to different
        // bytes on differently configured devices.
        byte[] inputArray = input.getBytes();
        inputArray = encrypt(inputArray);
        // DEFAULT inserts line breaks in longer output and ends with a newline.
        return Base64.encodeToString(inputArray, Base64.DEFAULT);
    }

    /**
     * native encrypt
     * @param input input
     * @return byte array
     */
    private native byte[] encrypt(byte[] input);

    static {
        // Runs when the class is first loaded; if the library is missing, the class fails to
        // initialize and encrypt cannot be called.
        System.loadLibrary("native-lib");
    }
}
