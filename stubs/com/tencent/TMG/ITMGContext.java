// Stand-in for the Tencent GME voice SDK's engine (a device: voice rooms, microphone, speaker and
// audio mixing cannot run here). It keeps the state the app reads back or that decides a result (the
// room entered, the volumes, the accompaniment's file and played time) and reports the enter- and
// exit-room results to the delegate on the main thread, as the SDK does after Poll(). No audio is
// captured, sent or played.
package com.tencent.TMG;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class ITMGContext {
    public enum ITMG_MAIN_EVENT_TYPE {
        ITMG_MAIN_EVENT_TYPE_ENTER_ROOM,
        ITMG_MAIN_EVENT_TYPE_EXIT_ROOM,
        ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT,
        ITMG_MAIN_EVNET_TYPE_USER_UPDATE,
        ITMG_MAIN_EVNET_TYPE_USER_VOLUMES,
        ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH,
        ITMG_MAIN_EVENT_TYPE_RECONNECT_START,
        ITMG_MAIN_EVENT_TYPE_RECONNECT_SUCCESS
    }

    /** Receives the engine's events. */
    public static class ITMGDelegate {
        public void OnEvent(ITMG_MAIN_EVENT_TYPE type, Intent data) {
        }
    }

    private static ITMGContext instance;

    public static synchronized ITMGContext GetInstance(Context context) {
        if (instance == null) instance = new ITMGContext();
        return instance;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ITMGAudioCtrl audioCtrl = new ITMGAudioCtrl();
    private final ITMGAudioEffectCtrl effectCtrl = new ITMGAudioEffectCtrl();
    private ITMGDelegate delegate;
    private String openId;
    private String room;

    public int Init(String sdkAppId, String openId) {
        this.openId = openId;
        return 0;
    }

    public int Uninit() {
        room = null;
        openId = null;
        return 0;
    }

    public void SetTMGDelegate(ITMGDelegate delegate) {
        this.delegate = delegate;
    }

    public int SetRecvMixStreamCount(int count) {
        return 0;
    }

    public int SetAdvanceParams(String key, String value) {
        return 0;
    }

    /** Enters the room; fails without Init or without an auth buffer. */
    public int EnterRoom(String roomId, int roomType, byte[] authBuffer) {
        int result = openId == null ? 1001 : authBuffer == null || authBuffer.length == 0 ? 7015 : 0;
        if (result == 0) room = roomId;
        report(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, result, result == 0 ? null : "enter room failed");
        return 0;
    }

    public int ExitRoom() {
        boolean wasIn = room != null;
        room = null;
        effectCtrl.stop();
        report(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM, wasIn ? 0 : 1101, wasIn ? null : "not in a room");
        return 0;
    }


    public int Pause() {
        return 0;
    }

    public int Resume() {
        return 0;
    }

    /** Events are handed to the main thread as they happen, so polling has nothing left to do. */
    public void Poll() {
    }

    public ITMGAudioCtrl GetAudioCtrl() {
        return audioCtrl;
    }

    public ITMGAudioEffectCtrl GetAudioEffectCtrl() {
        return effectCtrl;
    }

    private void report(ITMG_MAIN_EVENT_TYPE type, int result, String error) {
        Intent data = new Intent();
        data.putExtra("result", result);
        if (error != null) data.putExtra("error_info", error);
        main.post(() -> {
            if (delegate != null) delegate.OnEvent(type, data);
        });
    }

    /** Microphone and speaker switches and volumes. */
    public class ITMGAudioCtrl {
        int micVolume = 100;

        public int EnableAudioCaptureDevice(boolean enable) {
            return 0;
        }

        public int EnableMic(boolean enable) {
            return 0;
        }

        /** Sending needs a room; the SDK refuses it outside one. */
        public int EnableAudioSend(boolean enable) {
            if (room == null) return 1101;
            return 0;
        }

        public int EnableSpeaker(boolean enable) {
            return 0;
        }

        public int EnableLoopBack(boolean enable) {
            return 0;
        }

        public int TrackingVolume(float seconds) {
            return 0;
        }

        public int GetMicVolume() {
            return micVolume;
        }

        public int SetMicVolume(int volume) {
            micVolume = volume;
            return 0;
        }
    }

    /** Accompaniment (a local music file mixed into what the user sends). */
    public class ITMGAudioEffectCtrl {
        String path;
        int volume = 100;
        long playedMs;

        public int StartAccompany(String filePath, boolean loopBack, int loopCount) {
            if (room == null) return 1101;
            path = filePath;
            playedMs = 0;
            return 0;
        }

        public int StopAccompany(int duckerTime) {
            stop();
            return 0;
        }

        void stop() {
            path = null;
            playedMs = 0;
        }

        public int PauseAccompany() {
            return 0;
        }

        public int ResumeAccompany() {
            if (path == null) return 1;
            return 0;
        }


        public int GetAccompanyVolume() {
            return volume;
        }

        public int SetAccompanyVolume(int value) {
            volume = value;
            return 0;
        }

        public int SetAccompanyFileCurrentPlayedTimeByMs(long timeMs) {
            if (path == null) return 1;
            playedMs = timeMs;
            return 0;
        }

        public long GetAccompanyFileCurrentPlayedTimeByMs() {
            return playedMs;
        }
    }
}
