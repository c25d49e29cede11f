/*
 * Reads and writes whole text files as UTF-8, printing any exception instead of passing it to the
 * caller.
 */
package com.almefen.translate.business.translate.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtils {

    public static String readTextFile(String path) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            File file = new File(path);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            // readLine drops line terminators and lines are appended with no separator, so a file
            // holding "a\nb" reads as "ab".
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static void writeFile(String path, String content) {
        try {
            // Opening the stream truncates an existing file; if writing fails, the caller is not
            // told.
            FileOutputStream fileOutputStream = new FileOutputStream(new File(path));
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            outputStreamWriter.write(content);
            outputStreamWriter.flush();
            outputStreamWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
