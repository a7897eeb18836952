package com.fenralia.qdzs.widget.categroybar;

/**
 * A category bar entry that can be toggled; implementations report state changes through
 * OnCheckedChangeListener.
 */
public interface CategoryCheckable {
    /**
     * Sets an EventListener for when this component is checked/unchecked
     *
     * @param listener the listener to notify
     */
    void setOnCheckedChangedListener(OnCheckedChangeListener listener);

    /**
     * Returns if this component is currently checked or not
     *
     * @return true if component is checked
     */
    boolean isChecked();

    /**
     * Sets the checked state of this CategoryCheckable
     *
     * @param bChecked checked or not
     */
    void setChecked(boolean bChecked);

    /**
     * @return the id of this CategoryCheckable
     */
    int getViewId();

    /**
     * Sets the text of this CategoryCheckable
     *
     * @param text the text to show
     */
    void setText(String text);

    /**
     * Called with the component whose state changed and its new checked state.
     */
    interface OnCheckedChangeListener {
        void onCheckedChanged(CategoryCheckable category, boolean isChecked);
    }


}
