/*
 * Grid cell data: type 2 is the add-photo placeholder, type 1 a picked photo URI.
 */
package com.almefen.translate.business.complaint

data class ImageBean(
    val type: Int,
    val path: String
)
