/*
 * Top-level shape of the parsed demo JSON, holding the list of groups in data.
 */
package com.almefen.translate.business.tts.demo;

import java.io.Serializable;
import java.util.List;

public class TextDemoResult implements Serializable {
    public List<TextDemoBean> data;
}
