package com.almefen.translate.business.tts.demo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One category of demo texts in assets/tts_demo.json: its title and its texts. Gson fills it by
 * field name.
 */
public class TextDemoBean implements Serializable {
    /**
     * Gson fills these by field name, so renaming a field stops it from being read from the JSON.
     */
    public String classify;
    public ArrayList<ItemData> list;

    /**
     * One demo text: its name and the text itself. Parcelable, as it travels in the page
     * fragments' arguments.
     */
    public static class ItemData implements Parcelable, Serializable {
        public String name;
        public String content;

        /**
         * Used when Gson builds items from the JSON.
         */
        public ItemData() {
        }

        /**
         * Reads in the same order writeToParcel writes: name, then content.
         */
        protected ItemData(Parcel in) {
            name = in.readString();
            content = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(content);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this through a public static field named CREATOR.
         */
        public static final Creator<ItemData> CREATOR = new Creator<ItemData>() {
            @Override
            public ItemData createFromParcel(Parcel in) {
                return new ItemData(in);
            }

            @Override
            public ItemData[] newArray(int size) {
                return new ItemData[size];
            }
        };
    }
}
