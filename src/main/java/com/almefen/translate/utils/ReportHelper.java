/*
 * Declares a class with no fields or methods; SingleEntryMap's constructor accepts one.
 */
package com.almefen.translate.utils;

public class ReportHelper {
}
