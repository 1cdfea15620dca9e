package com.evmevex.qysdk;

import java.nio.ByteBuffer;

/**
 * Packs an audio block for QYDeviceView.SendAudioData: voice type, sample rate, bits, channels,
 * block size (big-endian), then the samples.
 */
public class QYEncodeAudio {
    public static byte[] encode(QYMessageAudio audio) {
        byte[] data = audio.getAudioData();
        // The header is 1 + 2 + 1 + 1 + 2 = 7 bytes, so a 320-byte block becomes 327. Null audio
        // data throws a NullPointerException.
        return ByteBuffer.allocate(7 + data.length).put(audio.getVoiceType()).putShort(audio.getCyhz())
                .put(audio.getCylv()).put(audio.getChannelNum()).putShort(audio.getBlockSize()).put(data).array();
    }
}
