package com.pingan.im.imlibrary.util;

import android.view.View;
import android.widget.ImageView;

import com.gotye.api.GotyeAPI;
import com.gotye.api.GotyeMessage;
import com.pingan.im.imlibrary.business.p2p.adapter.LibAbsChatPageAdapter;
import com.pingan.im.imlibrary.business.p2p.fragment.AbsBaseChatPageFragment;

/**
 * Tap on a voice row: plays it (the SDK marks it listened), or stops it when it is the one playing.
 * Only one voice plays at a time; the page draws the playing row from its playing id.
 */
public class IMVoicePlayClickPlayListener implements View.OnClickListener {

    public static boolean isPlaying;
    public static IMVoicePlayClickPlayListener currentPlayListener;

    private final GotyeMessage message;
    private final ImageView voiceIcon;
    private final LibAbsChatPageAdapter adapter;
    private final AbsBaseChatPageFragment fragment;

    public IMVoicePlayClickPlayListener(GotyeMessage message, ImageView voiceIcon, LibAbsChatPageAdapter adapter,
                                        AbsBaseChatPageFragment fragment) {
        this.message = message;
        this.voiceIcon = voiceIcon;
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean same = isPlaying && fragment.getPlayingId() == message.getDbId();
        if (isPlaying && currentPlayListener != null) {
            currentPlayListener.stopPlayVoice(true);
        }
        if (same) {
            return;
        }
        if (GotyeAPI.getInstance().playMessage(message) == 0) {
            isPlaying = true;
            currentPlayListener = this;
            fragment.setPlayingId(message.getDbId());
        }
    }

    /** Stops the playing voice; refresh redraws the list at once. */
    public void stopPlayVoice(boolean refresh) {
        GotyeAPI.getInstance().stopPlay();
        isPlaying = false;
        currentPlayListener = null;
        fragment.setPlayingId(-1);
        if (refresh) {
            adapter.notifyDataSetChanged();
        }
    }
}
