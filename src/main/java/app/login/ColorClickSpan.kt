package app.login

/**
 * A link span in one colour without underline: the same thing as app.sub.BaseLinkSpan.
 */
typealias ColorClickSpan = app.sub.BaseLinkSpan
