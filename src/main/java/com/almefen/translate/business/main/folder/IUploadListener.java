/*
 * Marker interface with no methods; implementing it requires no code.
 */
package com.almefen.translate.business.main.folder;

public interface IUploadListener {
}
