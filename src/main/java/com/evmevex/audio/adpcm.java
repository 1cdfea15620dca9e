package com.evmevex.audio;

/**
 * IMA ADPCM decoder for the talk audio: each byte holds two 4-bit codes (high nibble first), each
 * giving one 16-bit little-endian PCM sample. The predictor and step index run on from one packet
 * to the next, as the stream is one continuous signal.
 */
public class adpcm {
	private static final int[] indexTable = { -1, -1, -1, -1, 2, 4, 6, 8, -1, -1, -1, -1, 2, 4, 6, 8 };
	private static final int[] stepsizeTable = { 7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31,
			34, 37, 41, 45, 50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253,
			279, 307, 337, 371, 408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552,
			1707, 1878, 2066, 2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845,
			8630, 9493, 10442, 11487, 12635, 13899, 15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767 };
	/**
	 * Shared by every caller, so two streams decoded in turn would mix their state.
	 */
	private static int valprev = 0;
	private static int index = 0;

	/** Decodes all of in into out (4 times its length) and returns the PCM byte count. */
	public static synchronized int decoder(byte[] in, byte[] out) {
		// Each input byte gives 4 PCM bytes, and out is cut to whole samples: 10 bytes in and 38
		// out give min(40, 36) / 4 = 9.
		int n = Math.min(in.length * 4, out.length & ~3) / 4;
		for (int i = 0; i < n * 2; i++) {
			int delta = (i & 1) == 0 ? (in[i / 2] >> 4) & 0x0f : in[i / 2] & 0x0f;
			int step = stepsizeTable[index];
			// step >> 3 rounds the difference; step 16 with code 5 gives 2 + 16 + 4 = 22.
			int vpdiff = step >> 3;
			if ((delta & 4) != 0) vpdiff += step;
			if ((delta & 2) != 0) vpdiff += step >> 1;
			if ((delta & 1) != 0) vpdiff += step >> 2;
			// Bit 3 of the code is the sign.
			valprev += (delta & 8) != 0 ? -vpdiff : vpdiff;
			valprev = Math.max(-32768, Math.min(32767, valprev));
			// The index moves only after the old step is used; 0..88 covers every entry of
			// stepsizeTable.
			index = Math.max(0, Math.min(88, index + indexTable[delta]));
			out[i * 2] = (byte) valprev;
			out[i * 2 + 1] = (byte) (valprev >> 8);
		}
		return n * 4;
	}
}
