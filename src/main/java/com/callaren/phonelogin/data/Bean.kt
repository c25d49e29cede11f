package com.callaren.phonelogin.data

/**
 * Marker for the module's own types.
 */
interface Bean
