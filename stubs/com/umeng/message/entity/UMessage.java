// Stand-in for Umeng push's message entity (com.umeng.message.entity.UMessage): only the fields
// PayPush reads.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public Map<String, String> extra;
    public String title;
    public String content;
}
