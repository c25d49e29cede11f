package app.bluetooth

/**
 * Marker for handlers of SCO events that need none of HeadsetEventListener's callbacks.
 */
interface ScoEventListener
