package com.baidu.tts.chainofresponsibility.logger;

/**
 * Stand-in for the Baidu TTS SDK's LoggerProxy (the SDK is not served): only the switch the app
 * calls. The stand-in synthesizer logs nothing, so the switch is only kept.
 */
public final class LoggerProxy {

    private static volatile boolean sPrintable;

    private LoggerProxy() {
    }

    public static void printable(boolean printable) {
        sPrintable = printable;
    }
}
