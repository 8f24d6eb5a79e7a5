/*
 * Converts any object to a byte array and back through Java serialization over in-memory streams.
 * Neither method throws: on failure each prints the stack trace and returns null, so callers must
 * check the result.
 */
package cn.bellevio.voiceroom.component.musicnew.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 字节数组相互转化的工具类
 */
public class ByteArrayUtils {
    //把序列化对象转换成字节数组
    public static <T> byte[] objectToBytes(T obj) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();// 用于缓存序列化的对象
        // Stays null if writeObject throws, for example a NotSerializableException for an object
        // that is not Serializable.
        byte[] bytes = null;
        try {
            ObjectOutputStream os = new ObjectOutputStream(byteArrayOutputStream);
            os.writeObject(obj);
            os.flush(); // 刷新以确保从该流中写入所有数据到输出流中
            bytes = byteArrayOutputStream.toByteArray(); // 取出序列化后的字节数组
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes; // 将转换后的字节数组返回
    }

    //将字节数组转换成序列化对象
    public static <T> T bytesToObject(byte[] bytes) {
        // A null array fails here, outside the try, so that NullPointerException does reach the
        // caller.
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        T obj = null;
        try {
            ObjectInputStream os = new ObjectInputStream(in);
            // The cast is unchecked, so a wrong T shows up later as a ClassCastException at the
            // caller's assignment.
            obj = (T) os.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
