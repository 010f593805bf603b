/*
 * Stores, loads and deep-copies objects through Java serialization. Loading reads one object from
 * a file or stream and returns null on any failure, while copyObject serializes into a byte buffer
 * and reads it back through the stream loader. saveObjectData serializes into memory first and
 * only then hands the bytes to FileUtils.saveAsFile, so a serialization error prints a stack trace
 * and never touches the target file. Every exception is caught here, so callers see only a null
 * result or an unchanged original.
 */
package com.galsalix.common.util;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectUtils {
    /**
     * Returns null when the name is null, when the file does not exist, or when opening or
     * deserializing fails.
     */
    public static Object loadObjectData(String fileName) {
        if (fileName == null) {
            return null;
        }
        File file = new File(fileName);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        Object obj = null;
        try {
            fis = new FileInputStream(file);
            obj = loadObjectData(fis);
            fis.close();
        } catch (Exception e) {
        }
        return obj;

    }

    /**
     * Reads exactly one object, and closing the ObjectInputStream also closes the stream passed
     * in. Any exception, including an unknown class or a stream with no object header, yields
     * null.
     */
    public static Object loadObjectData(InputStream in) {
        ObjectInputStream ois;
        Object obj = null;
        try {
            ois = new ObjectInputStream(in);
            obj = ois.readObject();
            ois.close();
        } catch (Exception e) {
        }
        return obj;
    }

    /**
     * 不影响原有对象
     */
    public static Object copyObject(Object object) {
        //序列化复制
        try {
            // Every object in the graph must be Serializable, or writeObject throws and the
            // original reference is returned. A null input also comes back as itself, because the
            // copy is null.
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(object);
            oo.close();
            Object copy = loadObjectData(new ByteArrayInputStream(bo.toByteArray()));
            if (copy != null) {
                return copy;
            }
        } catch (Exception e) {
        }
        return object;
    }

    /**
     * A null or empty path returns at once without serializing anything.
     */
    public static void saveObjectData(Object obj, String file) {
        if (TextUtils.isEmpty(file)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        InputStream sbs = new ByteArrayInputStream(baos.toByteArray());
        int length = 0;
        try {
            // On a ByteArrayInputStream, available() is the full count of serialized bytes, so
            // saving is skipped only when nothing was written.
            length = sbs.available();
        } catch (Exception ex) {
        }
        if (length > 0) {
            com.galsalix.common.util.FileUtils.saveAsFile(sbs, file);
        }
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sbs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
