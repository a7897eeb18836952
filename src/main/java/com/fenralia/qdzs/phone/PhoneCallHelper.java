/*
 * Asks the user to confirm a phone call, then passes url to PageRouter.openH5 and starts the
 * dialer. call picks one of two paths. One shows a confirm dialog and dials the given number
 * directly; the other first fetches a virtual number from the server, then confirms and dials that
 * number. Both paths share one static dialog reference, so at most one confirm dialog is tracked,
 * and a request made while it is showing gets no dialog.
 */
package com.fenralia.qdzs.phone;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.pingan.im.imlibrary.util.CommonUtil;
import com.fenralia.common.BaseActivity;
import com.fenralia.common.network.ApiCallback;
import com.fenralia.common.stat.StatUtil;
import com.fenralia.common.widget.CommonAlertDialog;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.api.http.VirtualPhoneRequest;
import com.fenralia.qdzs.api.http.VirtualPhoneResponse;
import com.fenralia.qdzs.intent.PageRouter;

public class PhoneCallHelper {
    /**
     * Holds the dialog currently shown; cleared once that dialog is dismissed.
     */
    private static CommonAlertDialog dialog;

    /**
     * eventId may be null or empty, in which case no stat event is logged when the user confirms.
     */
    public static void call(final BaseActivity activity, final String phone, final String url, boolean useVirtualPhone, final String eventId) {
        if (useVirtualPhone) {
            callVirtualPhone(activity, phone, url, eventId);
        } else {
            showConfirmDialog(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(eventId))
                        StatUtil.onEventPa(eventId);
                    PageRouter.openH5(activity, url);
                    // The dialer starts 100 ms later on a Handler bound to the clicking thread, so
                    // openH5 is issued first. The dialog is dismissed right away, before the
                    // delayed dial runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtil.tel(activity, phone);
                        }
                    },100);
                    dismissDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            }, phone);
        }
    }

    private static void showConfirmDialog(BaseActivity activity, View.OnClickListener confirm, View.OnClickListener cancel, String phone) {
        // Does nothing while a dialog is already showing, so the listeners and number passed in
        // are ignored in that case.
        if (dialog == null || !dialog.isShowing()) {
            try {
                dialog = new CommonAlertDialog(activity);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        // Clears the field only if it still points at the dialog being dismissed,
                        // so an older dialog that closes late cannot wipe out a newer one.
                        if (dialog == d) {
                            dialog = null;
                        }
                    }
                });
                // The texts and button listeners are set after show(). Any exception in this block
                // is caught and printed, which leaves no working confirm dialog for this call.
                dialog.show();
                dialog.setCancelable(true);
                dialog.setTexts("是否确认拨打电话", phone, "确定", "取消");
                dialog.setButtonListeners(confirm, cancel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            // Dialog.dismiss fires the listener set in showConfirmDialog, and that listener resets
            // the static field to null.
            dialog.dismiss();
        }

    }

    // 先请求虚拟号码，拿到后再弹出拨号确认框
    private static void callVirtualPhone(final BaseActivity activity, final String phone, final String url, final String eventId) {
        VirtualPhoneRequest request = new VirtualPhoneRequest();
        request.phone = phone;
        activity.getRequest(request, VirtualPhoneResponse.class, new ApiCallback(activity) {
            @Override
            public void onDataSuccess(BaseResponse response) {
                // Both success callbacks cast the reply and take the same path. This relies on the
                // activity delivering the VirtualPhoneResponse that was asked for with
                // VirtualPhoneResponse.class.
                handleVirtualPhone((VirtualPhoneResponse) response);
            }

            @Override
            public void onSuccess(Object o) {
                handleVirtualPhone((VirtualPhoneResponse) o);
            }

            public void handleVirtualPhone(final VirtualPhoneResponse response) {

                // Runs ApiCallback's own onDataSuccess handling before the dialog logic, on the
                // onSuccess path too.
                super.onDataSuccess(response);
                // With no virtual number only a toast is shown, and the real number passed in is
                // never dialed on this path.
                if (!TextUtils.isEmpty(response.getVirtualPhone())){
                    showConfirmDialog(activity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(eventId))
                                StatUtil.onEventPa(eventId);
                            // Unlike the direct path, the dialog is dismissed before openH5 and
                            // the dial follows after 10 ms. The virtual number, not phone, is both
                            // shown and dialed.
                            dismissDialog();
                            PageRouter.openH5(activity, url);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CommonUtil.tel(activity, response.getVirtualPhone());
                                }
                            },10);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                        }
                    },response.getVirtualPhone());

                }else{
                    activity.showToast("没有虚拟号码");
                }
            }
        });
    }
}
