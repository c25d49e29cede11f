package com.almefen.translate.bean;

/**
 * An EventBus event that carries only its code (4096: the user info changed).
 */
public class EventEmptyData {
    /**
     * The only payload; subscribers tell events apart by this code alone.
     */
    private final int code;

    public EventEmptyData(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
