/*
 * Adds nothing to BaseActivity and serves as SystemMessageActivity's direct parent class.
 */
package com.fenralia.qdzs.business.message.Activity;

import com.fenralia.common.BaseActivity;

public class SystemMessageBaseActivity extends BaseActivity {
}
