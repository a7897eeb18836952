/*
 * Builds a section index over an ordered list of strings. Each item's sort key comes from
 * HanziToPinyinUtil, and the first item position of each run of equal keys is stored under that
 * key's index in the alphabet string. getPositionForSection and containsSelection read this map
 * directly; getSectionForPosition walks it backwards. If a key appears again after a different
 * key, the later start overwrites the earlier one. A key not found in the alphabet is stored under
 * -1.
 */
package com.melbetor.android.library.widget.indexablelistview;

import android.util.SparseIntArray;
import android.widget.SectionIndexer;

import com.melbetor.android.library.util.HanziToPinyinUtil;

import java.util.ArrayList;

/**
 * 字母索引
 */
public class AlphaIndexer implements SectionIndexer {
    /**
     * 默认索引顺序
     */
    private static final String DEFAULT_ALPHABET = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * 字母索引集合
     */
    private SparseIntArray mAlphaMap;
    /**
     * 用于显示索引的字符串数组
     */
    private String[] mAlphabetArray;
    /**
     * 字母索引顺序
     */
    private String mAlphabet;

    public AlphaIndexer(ArrayList<String> items) {
        this(items, DEFAULT_ALPHABET);
    }

    public AlphaIndexer(ArrayList<String> items, String alphas) {
        mAlphabet = alphas;
        // One single-character string per alphabet character; getSections returns these for
        // display.
        mAlphabetArray = new String[alphas.length()];
        for (int i = 0; i < alphas.length(); i++) {
            mAlphabetArray[i] = Character.toString(alphas.charAt(i));
        }
        generateAlphaMap(items);
    }

    @Override
    public int getPositionForSection(int section) {
        // A section with no items returns 0, the SparseIntArray default.
        return mAlphaMap.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        /**
         * 从最大的键开始遍历,返回第一个对应位置不大于position的键(键0除外),都不满足时返回0
         * */
        for (int i = mAlphaMap.size() - 1; i >= 0; i--) {
            section = mAlphaMap.keyAt(i);
            int itemPosition = mAlphaMap.get(section);
            // Example: with map {1:0, 3:4}, position 5 gives 3 and position 2 gives 1. Section 0
            // is never returned from the loop.
            if (section != 0 && position >= itemPosition) {
                return section;
            }
        }
        return 0;
    }

    public SparseIntArray generateAlphaMap(ArrayList<String> items) {
        mAlphaMap = new SparseIntArray();
        String lastKey = "";
        for (int i = 0, length = items.size(); i < length; i++) {
            String key = HanziToPinyinUtil.getInstance().getSortKey(items.get(i));
            // Only the first item of each run of equal keys is kept, so a section maps to its start.
            if (key.equals(lastKey)) {
                continue;
            }
            // For a match, the key must be exactly one alphabet character: "B" in the default
            // alphabet goes under section 2.
            mAlphaMap.put(mAlphabet.indexOf(key), i);

            lastKey = key;
        }
        return mAlphaMap;
    }

    @Override
    public Object[] getSections() {
        return mAlphabetArray;
    }

    public String getAlphabet() {
        return mAlphabet;
    }

    /**
     * @param section 索引项在字母表中的位置
     */
    public boolean containsSelection(int section) {
        // -1 serves as the absent marker because 0 is a valid start position.
        return mAlphaMap.get(section, -1) != -1;
    }
}
