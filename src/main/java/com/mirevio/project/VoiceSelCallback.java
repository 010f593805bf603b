/*
 * Callback receiving the MusicInfo the user picked from the voice list.
 */
package com.mirevio.project;

import com.mirevio.project.entity.MusicInfo;

interface VoiceSelCallback {
    public void callback(MusicInfo musicInfo);
}
