package com.pingan.core.data.desede;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PA3DesCoderTest {
    private static final String KEY = "0123456789abcdefghijklmn";

    @Test
    public void encryptThenDecryptGivesTheTextBack() throws Exception {
        String hex = PA3DesCoder.encrypt("城市 42", KEY);
        assertNotEquals("城市 42", hex);
        assertEquals("城市 42", PA3DesCoder.decrypt(hex, KEY));
        // the given ECB decrypt reads what DESedeCoder wrote
        assertEquals("城市 42", PA3DesCoder.decryptThreeDESECB(Hex.hexStringToBytes(hex), KEY));
    }

    @Test
    public void wrongKeyOrShortKeyGivesNull() {
        String hex = PA3DesCoder.encrypt("城市 42", KEY);
        assertNull(PA3DesCoder.decrypt(hex, "nmlkjihgfedcba9876543210"));
        assertNull(PA3DesCoder.encrypt("城市 42", "short"));
    }
}
