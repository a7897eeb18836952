package com.fenralia.qdzs.business.sheet;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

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
      // The query is quoted before compiling, so characters such as "." or "(" match as
      // literal text.
      Pattern highlightedText = Pattern.compile(Pattern.quote(query));
      Matcher mather = highlightedText.matcher(spannable);
      while(mather.find()) {
        // A new span is set for each match, so every occurrence stays highlighted.
        CharacterStyle span = spanHighlight instanceof ForegroundColorSpan
            ? new ForegroundColorSpan(((ForegroundColorSpan) spanHighlight).getForegroundColor()) : CharacterStyle.wrap(spanHighlight);
        spannable.setSpan(span, mather.start(), mather.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
