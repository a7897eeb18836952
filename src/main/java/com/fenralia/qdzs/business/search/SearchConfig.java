package com.fenralia.qdzs.business.search;

/**
 * What a search screen shows and where it keeps its history: the box's hint, the text for no
 * result, and the history key's tag.
 */
public class SearchConfig {
    private final String hint;
    private final String emptyMessage;
    private final String historyKey;

    public SearchConfig(String hint, String emptyMessage, String historyKey) {
        this.hint = hint;
        this.emptyMessage = emptyMessage;
        this.historyKey = historyKey;
    }

    public String getHint() {
        return hint;
    }

    public String getEmptyMessage() {
        return emptyMessage;
    }

    public String getHistoryKey() {
        return historyKey;
    }
}
