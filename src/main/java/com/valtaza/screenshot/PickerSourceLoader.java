/*
 * Serves two roles, depending on what source holds. As an audio loader it treats source as a
 * String and sets it on the MediaPlayer; as an Observable source it treats source as a
 * PictureSelectActivity that emits loaded media. Each method casts source, so the other role
 * throws ClassCastException.
 */
package com.valtaza.screenshot;

import android.media.MediaPlayer;

import com.valtaza.picselect.activity.PictureSelectActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import stark.common.basic.media.audio.AudioPlayerImpl;

public final class PickerSourceLoader implements ObservableOnSubscribe, AudioPlayerImpl.ISourceLoader {

    public final Object source;

    public PickerSourceLoader(Object src) {
        source = src;
    }

    @Override
    public void onLoadSource(MediaPlayer mediaPlayer) {
        AudioPlayerImpl.setDataSource((String) source, mediaPlayer);
    }

    @Override
    public void subscribe(ObservableEmitter observableEmitter) {
        PictureSelectActivity.loadMedia((PictureSelectActivity) source, observableEmitter);
    }
}
