/*
 * Declares an empty class in the video package with no members.
 */
package com.evmevex.video;

public class VideoDecoder {}
