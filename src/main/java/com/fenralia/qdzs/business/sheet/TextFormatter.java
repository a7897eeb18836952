package com.fenralia.qdzs.business.sheet;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatter {
  public static SpannableString highlightMatches(CharacterStyle spanHighlight, String originalText, String query) {
    // Return if no data provided
    if(TextUtils.isEmpty(originalText)) {
      // Empty or null text gives null, not an empty spannable.
      return null;
    }
    // Get spannable
    SpannableString spannable = new SpannableString(originalText);

    // Highlight all query occurrences
    if(!TextUtils.isEmpty(query)) {
      // The query is compiled as a regular expression, so characters such as "." or "(" act as
      // regex syntax, not as literal text.
      Pattern highlightedText = Pattern.compile(query);
      Matcher mather = highlightedText.matcher(spannable);
      while(mather.find()) {
        // The same span object is set for each match, so only one highlighted range remains on the
        // text.
        spannable.setSpan(spanHighlight, mather.start(), mather.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }

    // Return spannable
    return spannable;
  }

  public static String maskPhone(Context mContext, String phone) {
    if(TextUtils.isEmpty(phone)) {
      return "";
    }
    // Only 11-character values are masked; any other length comes back unchanged.
    if(phone.length() != 11) {
      return phone;
    }
    // Keeps the first three and last four characters, e.g. "13812345678" becomes "138 **** 5678".
    return phone.substring(0, 3) + " **** " + phone.substring(7);
  }
}
