/*
 * Copies, reads and writes objects through Java serialization, in memory or through files, and
 * returns a fallback on failure instead of throwing. copyObject writes an object to bytes and
 * reads them back through loadObjectData. The path loader feeds a FileInputStream into that same
 * stream reader. saveObjectData serializes in memory first and then hands the bytes to
 * FileUtils.saveAsFile.
 */
package com.pelledor.mvpframe.util;

import android.text.TextUtils;

import com.galsalix.common.util.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectUtils {
    /**
     * replication class needs Serializable interface
     *
     * @param srcObj
     * @return
     */
    public static Object copyObject(Object srcObj) {
        try {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bao);
            oos.writeObject(srcObj);
            oos.close();

            ByteArrayInputStream bis = new ByteArrayInputStream(bao.toByteArray());
            // Reading the bytes back builds a new object graph, so for a Serializable object this
            // is a deep copy.
            Object desEntity = loadObjectData(bis);
            if (desEntity != null) {
                return desEntity;
            }
        } catch (Exception e) {
        }
        // If writing or reading fails, or the read gives null, the original reference is returned
        // instead of a copy.
        return srcObj;
    }

    public static Object loadObjectData(InputStream excelXmlIs) {
        Object obj = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(excelXmlIs);
            obj = ois.readObject();
            ois.close();
        } catch (Exception e) {
        }
        // Null when the stream does not hold a readable serialized object or its class cannot be
        // resolved.
        return obj;
    }

    public static Object loadObjectData(String srcFile) {
        File filePath = null;
        // A null path or a missing file returns null without opening anything.
        if (srcFile == null) return null;
        filePath = new File(srcFile);
        if (!filePath.exists()) return null;
        Object obj = null;
        try {
            FileInputStream fis = new FileInputStream(filePath);
            obj = loadObjectData(fis);
            fis.close();
        } catch (Exception e) {

        }
        return obj;
    }

    public static void saveObjectData(Object obj, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Serializing to memory first means a failed writeObject returns before any file is
        // touched.
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bao);
            oos.writeObject(obj);
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        InputStream is = new ByteArrayInputStream(bao.toByteArray());
        int available = 0;
        try {
            available = is.available();
        } catch (Exception e) {
        }

        // Writes the file only when serialization produced at least one byte.
        if (available > 0) {
            FileUtils.saveAsFile(is, path);
        }
        try {
            bao.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
