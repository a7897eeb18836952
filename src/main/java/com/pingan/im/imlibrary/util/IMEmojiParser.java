package com.pingan.im.imlibrary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat's emoji set "ananzu": each entry is the hex code point of a Unicode emoji (U+1F600 to
 * U+1F627), drawn with the mipmap "emoji_" + entry. Text carries the Unicode character itself.
 */
public class IMEmojiParser {

    private static final String SET_NAME = "ananzu";
    private static final int FIRST = 0x1F600, COUNT = 40;

    private static IMEmojiParser instance;

    private final Context context;
    private final Map<String, List<String>> emoMap = new HashMap<>();

    private IMEmojiParser(Context context) {
        this.context = context.getApplicationContext();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < COUNT; i++) {
            names.add(Integer.toHexString(FIRST + i));
        }
        emoMap.put(SET_NAME, names);
    }

    public static synchronized IMEmojiParser getInstance(Context context) {
        if (instance == null) {
            instance = new IMEmojiParser(context);
        }
        return instance;
    }

    public Map<String, List<String>> getEmoMap() {
        return emoMap;
    }

    /** The emoji character of an entry, e.g. "1f600" gives U+1F600. */
    public String convertToUnicode(String name) {
        return new String(Character.toChars(Integer.parseInt(name, 16)));
    }

    /** The text with each emoji of the set drawn as its picture. */
    public CharSequence convertToEmoji(String text) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            int len = Character.charCount(cp);
            if (cp >= FIRST && cp < FIRST + COUNT) {
                int id = context.getResources().getIdentifier("emoji_" + Integer.toHexString(cp), "mipmap",
                        context.getPackageName());
                if (id != 0) {
                    Drawable drawable = context.getResources().getDrawable(id);
                    drawable.setBounds(0, 0, size, size);
                    spannable.setSpan(new ImageSpan(drawable), i, i + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            i += len;
        }
        return spannable;
    }
}
