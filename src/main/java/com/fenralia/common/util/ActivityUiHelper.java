/*
 * Shows progress dialogs, toasts and a single custom alert dialog for one activity held through a
 * WeakReference. Every method re-reads the activity and does nothing once it is gone. At most one
 * progress dialog and one CommonAlertDialog exist at a time, because each show call dismisses the
 * previous one first. All warning, yes/no and custom variants funnel into
 * showCustomDialogWithCancel. They differ only in their texts and in whether the click listeners
 * are wrapped to close the dialog.
 */
package com.fenralia.common.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.fenralia.common.R;
import com.fenralia.common.widget.CommonAlertDialog;
import com.melbetor.android.library.widget.progressdialog.MyProgressDialog;

import java.lang.ref.WeakReference;

public class ActivityUiHelper {
    private WeakReference<Activity> activityRef;
    private MyProgressDialog progressDialog; // 进度旋转动画
    private CommonAlertDialog customDialog; // 自定义dialog
    /**
     * One Toast is reused for every message, so a new text replaces the one showing instead of
     * queueing behind it.
     */
    private Toast toast = null; // for singleton

    public ActivityUiHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 各种progress
     ***********************************************************************************/

    /**
     * 展示progress dialog
     *
     * @param titleRes resource id
     */
    public void showProgress(int titleRes, final String... args) {
        showProgressDialog(titleRes, false, args);
    }

    /**
     * 展示progrss dialog
     *
     * @param titleRes   resource id
     * @param overridden 是否允许键盘取消
     */
    public void showProgressDialog(int titleRes, boolean overridden, final String... args) {
        Activity activity = activityRef.get();
        // Nothing is shown for a missing or finishing activity.
        if (activity != null && !activity.isFinishing()) {
            // dismissProgress always nulls the field, so the branch below always builds a fresh
            // dialog and an earlier one is never left on screen.
            dismissProgress();
            if (progressDialog == null) {
                progressDialog = MyProgressDialog.createDialog(activity);
                // Throws Resources.NotFoundException if titleRes is not a valid string resource.
                String s = activity.getString(titleRes);
                progressDialog.setMessage(s);
                progressDialog.setCanceledOnTouchOutside(false);
                // Unless overridden is true, the key listener consumes the back key by returning
                // true, so back never closes the dialog. With overridden set, the back key gets
                // the dialog's default handling.
                if (!overridden) {
                    progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            return keyCode == KeyEvent.KEYCODE_BACK;
                        }
                    });
                }
            }

            progressDialog.show();
        }
    }

    /**
     * 消失progress dialog
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The field is nulled even when it is already null, so repeated calls are harmless.
        progressDialog = null;
    }

    /**
     * 各种Toast
     ****************************************************************************************/

    /**
     * Short duration toast
     *
     * @param resId resource string id
     */
    public void showToast(int resId) {
        Activity activity = activityRef.get();
        if (activity != null) {
            showToast(activity.getString(resId));
        }
    }

    /**
     * Short duration toast
     *
     * @param content content String
     */
    public void showToast(final String content) {
        Activity activity = activityRef.get();
        if (activity != null) {
            showToastMessage(content, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Short duration toast; duration is not applied
     *
     * @param content content String
     */
    public void showToast(final String content, int duration) {
        showToastMessage(content, Toast.LENGTH_SHORT);
    }

    /**
     * 统一接口 show message
     *
     * @param content
     * @param duration
     */
    private void showToastMessage(String content, int duration) {
        Activity activity = activityRef.get();
        if (activity != null) {
            if (toast == null) {
                // The first call creates the toast with this activity. Later calls only change its
                // text and show it again.
                toast = Toast.makeText(activity, content, duration);
            } else {
                toast.setText(content);
            }
            toast.show();
        }
    }

    /**
     * 封装的dialogs
     **************************************************************************************/

    /**
     * 警告性dialog(模态框)
     *
     * @param content
     * @param listener
     */
    public void showWarningDialog(String content, DialogInterface.OnClickListener listener) {
        Activity activity = activityRef.get();
        if (activity != null) {
            // The title comes from R.string.warning.
            showWarningDialog(activity.getString(R.string.warning), content, listener);
        }
    }

    /**
     * 警告性dialog(模态框，单一设置题目)
     *
     * @param title
     * @param content
     * @param listener
     */
    public void showWarningDialog(String title, String content, DialogInterface.OnClickListener listener) {
        showWarningDialog(title, content, "", listener);
    }


    /**
     * 警告性dialog(模态框，可以设置btn)
     *
     * @param title
     * @param content
     * @param btn
     * @param listener
     */
    public void showWarningDialog(String title, String content, String btn, final DialogInterface.OnClickListener listener) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Adapts the DialogInterface listener to a button click: it receives a null
                    // dialog and a which value of 1, and then the dialog is dismissed.
                    listener.onClick(null, 1);
                }
                dismissCustomDialog();
            }
        };
        // The left button gets the text btn. The right button gets an empty text and no listener.
        showCustomDialogCancelable(title, content, btn, "", clickListener, null);
    }

    /**
     * 警告性dialog(模态框，题目和内容都可以改)
     *
     * @param title
     * @param content
     * @param listener
     */
    public void showYesNoDialog(String title, String content, View.OnClickListener listener, View.OnClickListener dismissListener) {
        Activity activity = activityRef.get();
        if (activity != null) {
            showCustomDialog(title, content, activity.getString(R.string.yes), activity.getString(R.string.no), listener, dismissListener);
        }
    }

    /**
     * 警告性dialog(模态框，题目和内容都可以改)
     *
     * @param title
     * @param content
     * @param leftText
     * @param rightText
     * @param leftListener
     * @param rightListener
     */
    public void showCustomDialog(String title, String content, String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // Wrapping makes either button run the caller's listener first and then close the dialog,
        // so the listener still sees the dialog open.
        leftListener = wrapClickListener(leftListener);
        rightListener = wrapClickListener(rightListener);
        showCustomDialogCancelable(title, content, leftText, rightText, leftListener, rightListener);
    }

    /**
     * 关闭警告性dialog
     */
    public void dismissWarningDialog() {
        dismissCustomDialog();
    }

    /**
     * 一个普通的确定 or 取消的dialog，可取消
     */
    public void showCustomDialogCancelable(String title, String content, String yesBtnText, String noBtnText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // Same dialog with cancel fixed to true.
        showCustomDialogWithCancel(title, content, yesBtnText, noBtnText, leftListener, rightListener, true);
    }


    public void showCustomDialogWithCancel(String title, String content, String yesBtnText, String noBtnText, View.OnClickListener leftListener, View.OnClickListener rightListener, boolean cancel) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // Only one custom dialog exists at a time: a showing one is dismissed before the new
            // one replaces it.
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
                customDialog = null;
            }
            // Any exception while building or filling the dialog is printed and swallowed, so
            // callers never see a failure.
            try {
                customDialog = new CommonAlertDialog(activity);
                customDialog.show();
                customDialog.setCancelable(cancel);
                customDialog.setTexts(title, content, yesBtnText, noBtnText);
                customDialog.setButtonListeners(leftListener, rightListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭上述dialog
     */
    public void dismissCustomDialog() {
        Activity activity = activityRef.get();
        // Dismisses only while the activity is alive and the dialog is showing. In every other
        // case the field is left as it is.
        if (activity != null && !activity.isFinishing() && customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
            customDialog = null;
        }
    }


    // 给按钮套一个dimiss的监听
    private View.OnClickListener wrapClickListener(final View.OnClickListener listener) {
        // A null listener still yields a button that just closes the dialog.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismissCustomDialog();
            }
        };
    }

}
